package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;

/**
 * [タスク]位相キックバック　task.qu.PhaseKickback.java
 */
public class PhaseKickback extends Task {

	//////////////////////////////////////////////////////////////////
	/**
	 * [コンストラクタ] コンストラクタ。
	 */
	public PhaseKickback() {
	}

	/**
	 * [タスクの実行]
	 * 　　タスクを実行します。
	 */
	@Override
	public void runTask() {
		DJ._print( "・タスク開始日時：", TimeStamp.getTimeFormated() );
		// beginTime is a field inherited from Task; it is set here before any circuit work, so
		// whatever Task measures from it includes the whole walkthrough.
		beginTime = System.currentTimeMillis();
	    
		// Step mode is turned on before phaseKickback and turned on again at the start of each
		// later section.
		stepMode = true;	// ステップ実行モード
		phaseKickback();			// Code(x1)位相キックバックの量子回路
		
	}
	
	/**
	 * @function [Code(x1)位相キックバックの量子回路]
	 * 　　位相キックバックの量子回路を組み立てます。
	 */
    public void phaseKickback(){
    	DJ._print(  "PhaseKickback.phaseKickback() ========================" );
    	DJ.print(  "(1)位相キックバックの量子回路" );
    	DJ.print(  "(2)位相回転ゲートの固有値と固有ベクトル" );
    	DJ.print(  "(3)ユニタリ行列にZゲートを使用" );
    	DJ.print(  "(4)ユニタリ行列にXゲートを使用" );
    	DJ.print(  "(5)ユニタリ行列にSゲートを使用" );
    	DJ.print(  "(6)非固有ベクトルの場合" );

//Code(x1)位相キックバックの量子回路
    	DJ.printS(2, "PhaseKickback(1)", this );
    	DJ._print(    "Code(1)位相キックバックの量子回路" );
    	DJ.print(  "・位相キックバックはアダマール・ゲートHと、"
    			+"\n　ユニタリ行列Uで構成されるアルゴリズムです。" );
    	DJ.print(  "・補助量子ビットと入力量子ビットを与えると、"
    			+"\n　U行列の固有値が補助量子ビットに反映されます。" );
   	    DJ._print(    "・位相キックバックの量子回路"
   	    		+"\n               ┌-┐  ┌-┐  ┌-┐                  "
   	    		+"\nqb0 = [1 0]' ─┤H├─┤C├─┤M├ ← 補助量子ビット"
   	    		+"\n               ├-┤  ├|┤  └-┘                  "
   	    		+"\nqb1 = f  ───┤I├─┤U├─      ← 入力量子ビット"
   	    		+"\n               └-┘  └-┘                         "
   	    		+"\n全量子状態  qbf0   qbf1   qbf2     " );
    	DJ._print(    "・位相キックバックの量子回路の実行に必要な　量子ビットと量子回路を準備します。" );

//位相キックバックの量子回路　Code(x1)
  	    DJ.printS( 1, "PhaseKickback(1-1)", this );
    	DJ._print(    "Code(1-1)標準量子ビットe0QBとe1QBを生成" );
    	  // Both basis states are built once and used throughout as sources for copies, as
    	  // eigenvectors of Z and S, and as inputs to H when building the X eigenvectors.
    	  QuBit e0QB 
    	    = new QuBit( "std0QuBit" );		// 標準量子ビット0
    	  QuBit e1QB 
    	    = new QuBit( "std1QuBit" );		// 標準量子ビット1
    	  DJ.printF( "e0QB" , e0QB );
    	  DJ.printF( "e1QB" , e1QB );
//■補助量子ビット    
    	  
		DJ.printS( 1, "PhaseKickback(1-2)", this );
    	DJ.print(  "Code(1-2)補助量子ビットを生成" );
    	DJ._print(    "・標準量子ビットe0QBを、補助量子ビットqb0にコピーします。" );
    	  // The ancilla starts as a copy of |0⟩ and is never reassigned, so every run of the
    	  // circuit in sections 3 to 6 starts from the same ancilla state.
    	  QuBit qb0 
    	    = new QuBit( e0QB );						//補助量子ビットをQuBitオブジェクトにする
    	  DJ.printF( "qb0", qb0 );
	  
    	DJ.print("・Iゲート（恒等ゲート）を生成します。");
    	  QuGate iGate
    	    = new QuGate( "I_GATE" ); 					// Iゲート（恒等ゲート）生成
    	  DJ.printF( "iGate", iGate);

		DJ.printS( 1, "PhaseKickback(1-3)", this ); 
		DJ.print(  "Code(1-3)Hゲート（Hadamardゲート）を生成" );
	  	QuGate hQuGate
	      = new QuGate( "H_GATE" );			    	// Hゲート演算子 生成
	  	DJ.printF( "hQuGate", hQuGate );
	  	
    	DJ._print(  "Code(1-4)HIゲートを生成" );
    	DJ.print("・HゲートとIゲートを相互作用させ、２量子ゲート(H ⊗ I)を生成します。");
    	  QuGate hIQuGate 
    	    = hQuGate.interactQuGate( iGate );			// HゲートとIゲートが相互作用する
    	  DJ.printF( "hIQuGate", hIQuGate );
	  
//■入力量子ビット
    	stepMode = true;							// ステップ実行モード

    	DJ.printS( 2, "PhaseKickback(2)", this );
    	DJ.print(  "Code(2)位相回転ゲートの固有値と固有ベクトル" );
    	DJ._print(    "Code(2-1)①Zゲートを生成" );
    	
   	    DJ.print(  "・Zゲートを通常の生成子で生成します。" );
        // This plain Z gate is used only for the eigenvector check; the controlled gate in 2-2 is
        // built from r0Gate instead.
        QuGate zQuGate
  	      = new QuGate( "Z_GATE" );				// Zゲート生成
  	  	DJ.printF( "zQuGate", zQuGate );
  	    DJ.print(  "・Zゲートの固有値はv0=+1とv1=-1で、"
  	    		 +"\n  固有ベクトルはf0=[1 0]'とf1=[0 1]'です。" );
        
        DJ._print( "・固有値と固有ベクトルは次式を満たします。"
        		 +"\n  Z f = v f");
//Zゲートの固有値と固有ベクトルを確認
	    DJ.printS( 1, "PhaseKickback(2-1)②", this );
 		DJ._print( "Code(2-1)②Zゲートの固有値と固有ベクトルを確認" );
 	    DJ._print( "・固有ベクトルf0をZゲートに適用します。"
 	    		 +"\n  Z f0 = Z e0 = +1 [1 0]' = v0 f0" );
 	    	// Worked check: Z|0⟩ = +1·|0⟩ and Z|1⟩ = −1·|1⟩, so the printed z_e0QB should equal
 	    	// e0QB and z_e1QB should equal −e1QB.
 	    	QuBit z_e0QB
 	    	  = zQuGate.apply( e0QB );
 	      DJ.printF( "z_e0QB", z_e0QB );
 	    DJ.print(  "・固有ベクトルと固有値の関係を満たしています。" );

 	    DJ._print( "・固有ベクトルf1をZゲートに適用します。"
 	    		 +"\n  Z f1 = Z e1 = -1 [0 1]' = v1 f1" );
        
    	QuBit z_e1QB
  	      = zQuGate.apply( e1QB );
     	  DJ.printF( "z_e1QB", z_e1QB );
    	DJ.print(  "・固有ベクトルと固有値の関係を満たしています。" );

  	    DJ.printS( 1, "PhaseKickback(2-1)③", this );
    	DJ._print( "Code(2-1)③Zゲートを位相回転ゲートで生成" );
    	DJ.print(  "・R0ゲート(Rkゲートのk=0の場合)を生成します。" );
		// Per the printed text, k = 0 gives the same matrix as Z. Section 5 reuses k with the
		// value 1 to get S.
		int k = 0;			// kビットゲート
		DJ.print_( "k = ", k);
  	    QuGate r0Gate
            = new QuGate( "RK_GATE", k );		// Rkゲート生成
        DJ.printF( ",  r0Gate = zQuGate", r0Gate);
        DJ.print(  "・Zゲートはk=0のRkゲートR0と同じです。"
		 +"\n  Zゲートの固有値はv0=+1とv1=-1で、"
		 +"\n  固有ベクトルはf0=[1 0]'とf1=[0 1]'です。" );
	  	
	  	
//ユニタリ行列にZゲートを使用
	    DJ.printS( 1, "PhaseKickback(2-2)", this );
		DJ.print(   "Code(2-2)コントロール・ユニタリ・ゲートC-Uを生成" );
	    DJ.print(  "　ユニタリ行列Uとして" + "R0=Z行列を使います。");
	    // The controlled constructor takes a single-qubit gate, so the matrix of r0Gate is placed
	    // in a blank QuGate. The same pattern is repeated for X and S below.
	    QuGate targetGate = new QuGate();
	    targetGate.setGateMat( r0Gate.copyGateMat() );
 		// Index 0 is the ancilla and index 1 is the input, matching the circuit diagram. U
 		// therefore acts on the input only where the ancilla is |1⟩.
 		int numOfBits = 2;			// n bit 全体のビット数
 		int target = 1;				// 操作したい量子ビットのindex
 		int[] controlArray = new int[1];	// 状態を調べたい量子ビット群のindex
 		controlArray[0] = 0;

	    DJ.print_("targetGate = R0-Gate"
	    		+ "numOfBits = " + numOfBits
	    		+ ", target = " + target
	    		+ ", controlArray",controlArray );
        DJ.print(  "QuGate cR0Gate"
        		+" = new QuGate(targetGate, numOfBits, target, controlArray);");
 		QuGate cR0Gate = new QuGate( targetGate, numOfBits, target, controlArray);

	    DJ.printF( "cR0Gate", cR0Gate);
	  	
	    stepMode = true;							// ステップ実行モード
	    
	    // Z行列を位相キックバックに使う
		DJ.printS( 2, "PhaseKickback(3)", this );
		DJ.print( "Code(3)ユニタリ行列にZゲートを使用" );
	  	DJ._print( "Code(3-1)①入力量子ビットに固有ベクトルを使用" );
	    DJ.print(  "  入力量子ビットfに固有ベクトルf0=[1 0]'を使用し、"	
	    		+"\n  補助量子ビットqb0に入力量子ビットfを相互作用させ、"
	    		+"\n　２量子ビットの量子ビット状態qbf0を生成します。");
	    // 量子状態で生成
	    QuBit f0QB
	      = new QuBit( e0QB );	// 入力量子ビットの初期状態
	    // The ancilla is the first factor, so the state is |0⟩⊗f. With f = |0⟩ this gives |0⟩|0⟩.
	    QuBit qbf0			// 全量子状態
	        = qb0.interactQuBit( f0QB );
	    DJ.printF( "qbf0", qbf0 );
	    DJ._print( "・量子ビット状態qbf0を量子ゲートhiQuGateに適用します。" );

	    // hIQuGateをqbf0に適用
	    DJ.print("QuBit qbf1 = hiQuGate.apply(qbf0);");
		QuBit qbf1
			= hIQuGate.apply( qbf0 );
		DJ.printF( "qbf1", qbf1 );

	    DJ.printS( 1, "PhaseKickback(3-1)②", this );
        DJ._print( "Code(3-1)②量子ビット状態をユニタリ量子ゲートに適用" );
        DJ._print( "  量子ビット状態qbf1を量子ゲートcR0Gateに適用します。");
	    DJ.print("QuBit qbf2 = cR0Gate.apply(qbf1);");
	    // C-R0 applies Z to the input only in the |1⟩ ancilla branch. There Z|0⟩ = +|0⟩, so qbf2
	    // equals qbf1 and the ancilla keeps (|0⟩+|1⟩)/√2. That is kickback of v0 = +1.
	    QuBit qbf2
  			= cR0Gate.apply( qbf1 );
	    DJ.printF( "qbf2", qbf2 );
    	DJ.print(   "・入力量子ビットが固有ベクトルf0=[1 0]'ですので、"
    			+ "\n  補助量子ビットには固有値v0=+1が位相キックバックされます。");

        DJ._print( "・量子ビットごとの遷移確率を収集します。" );
 	    // Each qubit's probabilities come out as 0.5 and 0.5 here. The same happens in 3-2 even
 	    // though the ancilla sign differs, because a phase does not change squared magnitudes.
 	    double[][] result
          = qbf2.getTransProb();
        DJ.printF( "result", result );
     	DJ.print(  "・[1 0]'と[0 1]'への遷移確率は共に0.5になります。" );

	    DJ.printS( 1, "PhaseKickback(3-2)①", this );
    	DJ._print( "Code(3-2)①入力量子ビットに固有ベクトルを使用" );
    	DJ.print(  "・入力量子ビットfに固有ベクトルはf1=[0 1]'を使用し、"
        	    +"\n  補助量子ビットqb0に入力量子ビットfを相互作用させ、"
        	    +"\n  ２量子ビットの量子ビット状態qbf0を生成します。");
    	
    	// 任意量子ビットの状態を設定する。
    	QuBit f1QB
            = new QuBit( e1QB );
    	
  	    qbf0
	      = qb0.interactQuBit( f1QB );		// 補助量子ビットと相互作用させて、量子ビット状態を生成
  	    
		DJ.printF( "qbf0", qbf0 );
	  	DJ._print( "・量子ビット状態qbf0を量子ゲートhiQuGateに適用します。" );
	    DJ.print("QuBit qbf1 = hiQuGate.apply(qbf0);");
		qbf1		
			= hIQuGate.apply( qbf0 );
		DJ.printF( "qbf1", qbf1 );
	  	
	    DJ.printS( 1, "PhaseKickback(3-2)②", this );
		DJ._print(    "Code(3-2)②量子ビット状態をユニタリ量子ゲートに適用" );
		DJ.print(  "  量子ビット状態qbf1を量子ゲートcRk0Gateに適用します。");
	    // Z flips the sign of the |1⟩|1⟩ term, giving (|0⟩ − |1⟩)/√2 ⊗ |1⟩. The input is
	    // unchanged, and the eigenvalue −1 now sits as the relative phase of the ancilla.
	    qbf2
	    	= cR0Gate.apply( qbf1 );
	    DJ.printF( "qbf2", qbf2 );
    	DJ.print(  "・入力量子ビットが固有ベクトルf1=[0 1]'の場合には "
    			+" 補助量子ビットには固有値v1=-1が "
    			+" 位相キックバックされます。");

        DJ._print( "・量子ビットごとの遷移確率を収集します。" );
 	    result
  	      = qbf2.getTransProb();
        DJ.printF( "result", result );
     	DJ.print(  "・遷移確率は正の値なので確率は同じになります。" );
	  	
		stepMode = true;							// ステップ実行モード
		
		DJ.printS( 2, "PhaseKickback(4)", this );
		DJ.print(   "Code(4)ユニタリ行列にXゲートを使用" );
   	    DJ._print( "・位相キックバックの量子回路"
   	    		+"\n               ┌-┐  ┌-┐  ┌-┐                  "
   	    		+"\nqb0 = [1 0]' ─┤H├─┤C├─┤M├ ← 補助量子ビット"
   	    		+"\n               ├-┤  ├|┤  └-┘                  "
   	    		+"\nqb1 = f  ───┤I├─┤X├─      ← 入力量子ビット"
   	    		+"\n               └-┘  └-┘                         "
   	    		+"\n全量子状態  qbf0   qbf1   qbf2     " );
    	DJ._print( "・Xゲートを生成" );
    	  // X does not have the standard basis states as eigenvectors, so its eigenvectors are
    	  // built below instead of reusing e0QB and e1QB.
    	  QuGate xQuGate
    	    = new QuGate( "X_GATE" );		    	// Xゲートを生成
    	  DJ.printF( "xQuGate", xQuGate );
    	  
    	DJ.printS( 1, "PhaseKickback(4-1)", this );
       	DJ._print( "Code(4-1)Xゲートの固有値と固有ベクトル" );
       	DJ.print( "・Xゲートの固有値はv0=+1とv1=-1で、固有ベクトルは"
       			+"\n  f0=(1/√(2))[1 +1]'とf1=(1/√(2))[1 -1]'です。" );
    	DJ._print( "・固有ベクトルf0とf1を生成します。" );
      	  // H|0⟩ = (|0⟩+|1⟩)/√2 and H|1⟩ = (|0⟩−|1⟩)/√2, the eigenvectors of X for +1 and −1. From
      	  // here on, f0QB and f1QB no longer hold the standard basis states.
      	  f0QB = hQuGate.apply( e0QB );
      	  DJ.printF( "f0QB", f0QB );

      	  f1QB = hQuGate.apply( e1QB );
      	  DJ.printF( "f1QB", f1QB );
      	  
  	    DJ.printS( 1, "PhaseKickback(4-2)", this );
   	    DJ._print( "Code(4-2)固有値と固有ベクトルを確認" );
   	    DJ.print(  "・Xゲートに固有ベクトルf0を適用します。"
   	    		+"\n  X f0 = X (1/√(2))[1 +1]'=  (1/√(2))[1 +1]'= v0 f0" );
   	    
   	    // Worked check: X swaps the two amplitudes. It leaves (1/√2)[1 1]' unchanged, and it turns
   	    // (1/√2)[1 −1]' into (1/√2)[−1 1]', which is −1 times the input.
   	    QuBit x_f0QB
   	      = xQuGate.apply( f0QB );
      	DJ.printF( "x_f0QB", x_f0QB );

      	DJ.print(  "・固有値v0と固有ベクトルf0の関係を満たしています。" );
   	    DJ._print( "・Xゲートに固有ベクトルf1を適用します。"
   	    		+"\n  X f1 = X (1/√(2))[1 -1]'= -(1/√(2))[1 -1]'= v1 f1" );

   	    QuBit x_f1QB
   	      = xQuGate.apply( f1QB );
      	DJ.printF( "x_f1QB", x_f1QB );
      	
      	DJ.print( "・固有値v1と固有ベクトルf1の関係を満たしています。");
      	
    	DJ.printS( 1, "PhaseKickback(4-3)", this );
    	DJ.print( "Code(4-3)コントロールNotゲートを生成" );
    	targetGate = new QuGate();
    	targetGate.setGateMat( xQuGate.copyGateMat() );
 		numOfBits = 2;			// n bit 全体のビット数
 		target = 1;				// 操作したい量子ビットのindex
 		controlArray = new int[1];	// 状態を調べたい量子ビット群のindex
 		controlArray[0] = 0;

	    DJ.print( "targetGate = X-Gate"
	    		+ ", numOfBits = " + numOfBits
	    		+ ", target = " + target
	    		+ ", controlArray",controlArray );
	    DJ.print(  "QuGate cxQuGate"
	    		+" = new QuGate(targetGate, numOfBits, target, controlArray);");
	 	// Same layout as C-R0: control 0 (ancilla), target 1 (input), two qubits in total.
	 	QuGate cxQuGate
	 	  = new QuGate( targetGate, numOfBits, target, controlArray);
	 	DJ.printF( "cxQuGate", cxQuGate );

	    DJ.printS( 1, "PhaseKickback(4-4)", this );
	  	DJ.print(   "Code(4-4)HIゲートとC-Xゲートを合成" );
	 	QuGate cXhIGate
 	  	  = cxQuGate.innerProduct( hIQuGate );		
 	  	DJ.printF( "cXhIGate", cXhIGate );

 	    DJ.printS( 1, "PhaseKickback(4-5)①", this );
        DJ._print( "Code(4-5)①入力量子ビットに固有ベクトルf0を使用" );
 	    DJ.print( "・補助量子ビットqb0に入力量子ビットf0を相互作用させ、"
 	    		+"\n  ２量子ビットの量子ビット状態qbf0を生成します。");
   	    qbf0
   	      = qb0.interactQuBit( f0QB );		// 補助量子ビットと相互作用させて、量子ビット状態を生成
   	    DJ.printF( "qbf0", qbf0 );
   	    
   	    DJ.print(  "・量子ビット状態qbf0を合成ゲートcXhIGateに適用します。" );
	    qbf2
	    	= cXhIGate.apply( qbf0 );
	    DJ.printF( "qbf2", qbf2 );
   	    DJ.print(  "・入力量子ビットが固有ベクトルf0=[1 0]'の場合は"
   	    		+"\n  補助量子ビットに固有値v0=+1が位相キックバックされます。");
   	    
	    DJ.printS( 1, "PhaseKickback(4-5)②", this );
        DJ._print( "Code(4-5)②入力量子ビットに固有ベクトルf1を使用" );
        DJ.print( "  補助量子ビットqb0に入力量子ビットf1を相互作用させ、"
 	    		+"\n　２量子ビットの量子ビット状態qbf0を生成します。");
 	    // With f1 = H|1⟩, X f1 = −f1 in the |1⟩ ancilla branch. The ancilla therefore ends as
 	    // (|0⟩−|1⟩)/√2 while the input stays f1.
 	    qbf0
  	      = qb0.interactQuBit( f1QB );		// 補助量子ビットと相互作用させて、量子ビット状態を生成
 	    DJ.printF( "qbf0", qbf0 );
 	    
 	    DJ.print(  "・量子ビット状態qbf0を合成ゲートcXhIGateに適用します。" );
   	    qbf2
   	    	= cXhIGate.apply( qbf0 );
   	    DJ.printF( "qbf2", qbf2 );
  	    DJ.print(  "・入力量子ビットが固有ベクトルf1=[0 1]'の場合は"
  	    		+"\n  補助量子ビットに固有値v1=-1が位相キックバックされます。");
  	    
  	    
		stepMode = true;							// ステップ実行モード
		
		DJ.printS( 2, "PhaseKickback(5)", this );
		DJ.print(   "Code(5)ユニタリ行列にSゲートを使用" );
   	    DJ._print( "・位相キックバックの量子回路"
   	    		+"\n               ┌-┐  ┌-┐  ┌-┐                  "
   	    		+"\nqb0 = [1 0]' ─┤H├─┤C├─┤M├ ← 補助量子ビット"
   	    		+"\n               ├-┤  ├|┤  └-┘                  "
   	    		+"\nqb1 = f  ───┤I├─┤S├─      ← 入力量子ビット"
   	    		+"\n               └-┘  └-┘                         "
   	    		+"\n全量子状態  qbf0   qbf1   qbf2     " );
    	DJ._print( "Code(5-1)Sゲートを生成" );
    	DJ.print(  "・SゲートはR1ゲート(Rkゲートのk=1の場合)で生成します。" );

   	    // Per the printed text, k = 1 yields S. Its eigenvalue +i is complex, so the ancilla phase
   	    // in this section is not just a sign.
   	    k = 1;
		DJ.print_( "k = ", k);
 	    QuGate sQuGate
    	    = new QuGate( "RK_GATE", k );		// Sゲート生成
    	
    	DJ.printF( ", sQuGate=r1Gate", sQuGate );
   	    DJ.print(  "・Sゲート（R1ゲート）の固有値は"
   	    		+" v0=+1 と v1=+i で、"	
   	    		+"\n　固有ベクトルは f0=[1 0]' と f1=[0 1]'です。");

  	    DJ.printS( 1, "PhaseKickback(5-2)", this );
   	    DJ._print( "Code(5-2)固有値と固有ベクトルを確認" );
   	    DJ.print(  "・Sゲートに固有ベクトルf0を適用します。"
   	    		+"\n  S f0 = S [1 0]'= +1 [1 0]'= v0 f0" );
   	    
   	    // f0QB and f1QB are reset to |0⟩ and |1⟩ because section 4 left them as the X
   	    // eigenvectors, which are not eigenvectors of S.
   	    f0QB				// 任意の量子ビットの状態を設定する。
  	      = new QuBit( e0QB );
   	    QuBit s_f0QB
  	      = sQuGate.apply( f0QB );
   	    DJ.printF( "s_f0QB", s_f0QB );
   	    
   	    DJ.print( "・固有値v0と固有ベクトルf0の関係を満たしています。");

   	    DJ._print( "・Sゲートに固有ベクトルf1を適用します。"
   	    		+"\n  S f1 = S [0 1]'= +i [0 1]'= v1 f1" );
   	    
   	    // Worked check: S|1⟩ = +i|1⟩, so s_f1QB should show the amplitude i in the second
   	    // component.
   	    f1QB				// 任意の量子ビットの状態を設定する。
  	      = new QuBit( e1QB );
   	    QuBit s_f1QB
  	      = sQuGate.apply( f1QB );
   	    DJ.printF( "s_f1QB", s_f1QB );

 	    DJ.print( "・固有値v1と固有ベクトルf1の関係を満たしています。");
 	    

    	DJ.printS( 1, "PhaseKickback(5-3)", this );
    	DJ.print( "Code(5-3)コントロールSゲートC-Sを生成" );
        DJ._print( "・ユニタリ行列UとしてSゲートを使います。" );
    	// The controlled gate is built exactly as for R0 and X: two qubits, target 1, control 0.
    	targetGate = new QuGate();
    	targetGate.setGateMat( sQuGate.copyGateMat() );
 		numOfBits = 2;			// n bit 全体のビット数
 		target = 1;				// 操作したい量子ビットのindex
 		controlArray = new int[1];	// 状態を調べたい量子ビット群のindex
 		controlArray[0] = 0;

	    DJ.print( "targetGate = S_Gate"
	    		+ ", numOfBits = " + numOfBits
	    		+ ", target = " + target
	    		+ ", controlArray",controlArray );
	    DJ.print(  "QuGate csGate"
	    		+" = new QuGate(targetGate, numOfBits, target, controlArray);");
	 	QuGate csQuGate
	 	  = new QuGate( targetGate, numOfBits, target, controlArray);
	 	DJ.printF( "csQuGate", csQuGate );

	    DJ.printS( 1, "PhaseKickback(5-4)", this );
	  	DJ.print(   "Code(5-4)HIゲートとC-Sゲートを合成" );
	 	// innerProduct conjugate-transposes its receiver, and C-S is not Hermitian, so it is
	 	// conjugated first to give C-S・(H⊗I).
	 	QuGate cShIGate
 	  	  = csQuGate.conjugate().innerProduct( hIQuGate );		
 	  	DJ.printF( "cShIGate", cShIGate );

 	    DJ.printS( 1, "PhaseKickback(5-5)①", this );
        DJ._print( "Code(5-5)①入力量子ビットに固有ベクトルf0を使用" );
 	    DJ.print( "・補助量子ビットqb0に入力量子ビットf0を相互作用させ、"
 	    		+"\n  ２量子ビットの量子ビット状態qbf0を生成します。");
   	    // Input |0⟩ with S|0⟩ = |0⟩ leaves the ancilla at (|0⟩+|1⟩)/√2.
   	    qbf0
   	      = qb0.interactQuBit( f0QB );		// 補助量子ビットと相互作用させて、量子ビット状態を生成
   	    DJ.printF( "qbf0", qbf0 );
   	    
   	    DJ.print(  "・量子ビット状態qbf0を合成ゲートcShIGateに適用します。" );
	    qbf2
	    	= cShIGate.apply( qbf0 );
	    DJ.printF( "qbf2", qbf2 );
   	    DJ.print(  "・入力量子ビットが固有ベクトルf0=[1 0]'の場合は"
   	    		+"\n  補助量子ビットに固有値v0=+1が位相キックバックされます。");
   	    
	    DJ.printS( 1, "PhaseKickback(5-5)②", this );
        DJ._print( "Code(5-5)②入力量子ビットに固有ベクトルf1を使用" );
        DJ.print( "・補助量子ビットqb0に入力量子ビットf1を相互作用させ、"
 	    		+"\n  ２量子ビットの量子ビット状態qbf0を生成します。");
 	    // Input |1⟩ picks up +i in the |1⟩ ancilla branch, so the ancilla ends as (|0⟩ + i|1⟩)/√2.
 	    // The kicked-back phase is 90 degrees rather than a sign.
 	    qbf0
  	      = qb0.interactQuBit( f1QB );		// 補助量子ビットと相互作用させて、量子ビット状態を生成
 	    DJ.printF( "qbf0", qbf0 );
 	    
 	    DJ.print(  "・量子ビット状態qbf0を合成ゲートcShIGateに適用します。" );
   	    qbf2
   	    	= cShIGate.apply( qbf0 );
   	    DJ.printF( "qbf2", qbf2 );
  	    DJ.print(  "・入力量子ビットが固有ベクトルf0=[0 1]'の場合は"
  	    		+"\n  補助量子ビットに固有値v1=+iが位相キックバックされます。");
  	    
  	    
		stepMode = true;							// ステップ実行モード
		
		DJ.printS( 2, "PhaseKickback(6)", this );
		DJ.print(   "Code(6)非固有ベクトルの場合" );
		DJ.print(  "・入力量子ビットfに非固有ベクトルを使い、"
				+"\n  位相キックバックを調べます。" );
		DJ._print( "Code(6-1)入力量子ビットf0を角度θ=π/6で設定" );

        // θ = π/6 is passed to rotateRadianQuBit to get an input that is not an eigenvector of X.
        double theta = Math.PI/6;
        f0QB		// 任意の量子ビットの状態を設定する。
          = QuBit.rotateRadianQuBit( theta );
        DJ.printF( "f0QB", f0QB );
        
        DJ.print(  "・補助量子ビットqb0に入力量子ビットf0を"
        		+"\n  相互作用させ、２量子ビットqbf0を生成します。" );
        
	    // The same qb0 ancilla is reused, so this run differs from section 4 only in the input
	    // state.
	    qbf0
	      = qb0.interactQuBit( f0QB );		// 補助量子ビットと相互作用させて、量子ビット状態を生成
	    DJ.printF( "qbf0", qbf0 );
	    
	  	DJ.printS( 1, "PhaseKickback(6-2)", this );
	    DJ.print( "Code(6-2)量子ビット状態qbf0を合成ゲートcXhIGateに適用" );
	    // cXhIGate from 4-4 is reused. For an input a|0⟩+b|1⟩ the result is (|0⟩⊗f + |1⟩⊗Xf)/√2
	    // with Xf = b|0⟩+a|1⟩. Unless a = ±b, Xf is not a multiple of f, so the two qubits stay
	    // entangled and the ancilla does not take a single phase.
	    qbf2
	    	= cXhIGate.apply( qbf0 );
	    DJ.printF( "qbf2", qbf2 );
  	    DJ.print(  "・入力量子ビットが非固有ベクトルf0=[√(3/2)  1/2]'の"
  	    		+"\n  場合は、補助量子ビットに(1/√2)が位相キックバックされます。");

  	    // This marks the end of the walkthrough; nothing is returned, and the states built here
  	    // live only as locals of this method.
  	    DJ._print( "位相キックバックの処理を終了します。");

  	    DJ.print(  "PhaseKickback.phaseKickback() ===========================" );
    }	  
}
