package task.qu;

import quan.QuBasis;
import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;
import util.comp.CompVec;
import util.comp.Complex;

/**
 * ベルの不等式
 * 量子計算によりベルの不等式が破られることを示します。
 * 
 *  b0 : θ = 0π  &  π/2 =  0 &  90deg
 *  b1 : θ = π/3 & 5π/6 = 60 & 150deg
 *  b2 : θ = π/6 & 2π/3 = 30 & 120deg
 * 
 * 後半では基底角度θをdelta度ずつ変化させ、各辺の確率をパターンビューワに表示します。
 */
public class BellsInequality extends Task {

	/**
	 * Upper bound of the sweep index, inclusive. The field is overwritten during a run: it is
	 * clamped to iMax, which turns the default 6 into 4 when delta is 30, and it is set to the
	 * current index on abort.
	 */
	int epoch = 6; // エポックの回数
	/**
	 * A point is drawn when i % interval equals interval - 1, or at the last epoch. With 1, every
	 * epoch draws. The value is used as a modulus, so 0 would throw ArithmeticException.
	 */
	int interval = 1; // 経過表示間隔
	/**
	 * Step between sweep angles in degrees. It also divides 90 to give iMax, so 0 throws
	 * ArithmeticException. With 30 the sweep visits 0, 30, 60, 90 and 120 degrees.
	 */
	int delta = 30; // 基底角度の増分（度）

	/**
	 * Column count of every pattern row. The loop writes column i, and i never exceeds iMax =
	 * 90/delta + 1, which is at most 91 for delta 1, so 200 columns are enough for any positive
	 * delta.
	 */
	int dataNum = 200; // グラフのデータ数
	
	/**
	 * 実行のスタートです。
	 *@see task.Task#runTask()
	 */
	@Override	
	public void runTask(){
		DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());

		// Read again at the very end to report the whole task duration, including all printing and
		// step pauses.
		beginTime = System.currentTimeMillis(); //-----< Measure start time

// Pattern Viewer as output device
		patternViewerFlag = true; // true: 確率パターンを記録する
		
		// Each row is filled column by column in the sweep. Row 0 holds θ in radians, row 1 the
		// left side and row 2 the sum of the right-side terms. Rows 3 and 4 hold the constant 10.0
		// in this first pattern, and the two right-side terms separately in the second one.
		patternData0 = new double[5][dataNum];
		patternData1 = new double[5][dataNum];
		
		// The launcher is read back in section 2 to obtain the viewer. The loop writes into these
		// same two array objects, not new ones, before each updatePattern call.
		patternViewerLauncher = DJ.pattern( 6, patternData0, "Bell's Inequality", 
				                              6, patternData1, "Bell's Inequality" );


		stepMode = true;

		// The whole demonstration and the angle sweep run inside this call and return only when
		// the loop ends or is aborted.
		bellsInequality();
	}	
	/**
	 * ベルの不等式の処理
	 */
	public void bellsInequality(){
DJ._print("BellsInequality.bellsInequality() ========================");
		
DJ.print("■ベルの不等式：Bell's Inequality");
DJ.print("  局所実在論を仮定して得られるベルの不等式は、\n"
		    +"  実験により成立しないことが証明されました。\n"
		    +"  本タスクでは、量子計算によりベルの不等式が\n"
		    +"  破られることを示します。");
		
DJ._print("・ベルの実験\n"
		+"　織姫Vegaと彦星Altairは互いの測定結果が相手に伝わらないように、\n"
		+"　十分に離れた距離（天の川の両岸、およそ１５光年）を隔てて、\n"
		+"　もつれた２個の量子ビットのそれぞれ一方を測定します。\n"
		+"　測定に使う基底は３個(b0, b1, b2)有りますが、織姫は基底b0とb2から、\n"
		+"　彦星は基底b1とb2から測定ごとにどちらかをランダムに選んで使います。\n"
		+"　先に織姫が測定します。量子ビットは測定に使った基底に従って遷移します。\n"
		+"　織姫の測定により、もつれている彦星の量子ビットも織姫の量子ビットと\n"
		+"　同じ量子状態に遷移します。その量子ビットを彦星が後から測定します。\n"
		+"　選んだ基底のどの基底に遷移するかの確率が定まります。\n");

		
DJ._print("・局所存在論（局所性と存在性）を仮定すると次の不等式が成立します。\n"
		+"　Bellの不等式：P(b0_0, b1_1) <= P(b0_0, b2_1) + P(b2_0, b1_1)\n"
		+"　ここで、P()は発生確率を表します。末尾の_0と_1は、それぞれ、\n"
		+"　測定結果が選んだ基底の第０基底に遷移した場合を表し、\n"
		+"　測定結果が選んだ基底の第０基底以外に遷移した場合を表します。\n\n"
				
		+"　P(b0_0, b1_1)は織姫が基底b0で測定した結果が第０基底に遷移し、\n"
		+"　　　彦星がb1で測定した結果が第１基底に遷移した場合の確率です。\n\n"
		+"　P(b0_0, b2_1)は織姫が基底b0で測定した結果が第０基底に遷移し、\n"
		+"　　　彦星がb2で測定した結果が第１基底に遷移した場合の確率です。\n\n"
				
		+"　P(b2_0, b1_1)は織姫が基底b2で測定した結果が第０基底に遷移し、\n"
		+"　　　彦星がb1で測定した結果が第１基底に遷移した場合の確率です。");
				
DJ._print("・局所存在論では結果は測定する前から実在し、離れた場所での測定\n"
		+"　結果は互いに他方には影響しない（相対論的に光の早さ以上の速さでは\n"
		+"　情報は伝わらない）と考えて、確率は以下の集合に置き換えられます。");
	

DJ._print("・測定結果を集合（ベン図：Venn Diagram）で表します。\n"
		+"　ベン図は基底b0,b1,b2による全ての測定結果を含んでいます。");
DJ._print("  左辺　　　P(b0_0, b1_1)は集合(b0_0,b1_1,b2_0)+(b0_0,b1_1,b2_1)\n"
		+"  右辺第１項P(b0_0, b2_1)は集合(b0_0,b1_0,b2_1)+(b0_0,b1_1,b2_1)\n"
		+"  右辺第２項P(b2_0, b1_1)は集合(b0_0,b1_1,b2_0)+(b0_1,b1_1,b2_0)");
	  	
    
DJ._print("    ┌───────────────────────────┐     \n"
		+"    │      　            (b0_0,b1_1,b2_1)                  │     \n"
		+"    │                    左辺・右辺第１項                  │     \n"
		+"    │      　          ┌─────────────────┼─┐ \n"
		+"┌─┼─────────┼────────┐                │　│ \n"
		+"│  │      　          │                │                │  │ \n"
		+"│  │(b0_0,b1_0,b2_1)  │(b0_0,b1_0,b2_0)│(b0_0,b1_1,b2_0)│  │ \n"
		+"│  │   右辺第１項     │　              │左辺・右辺第２項│  │ \n"
		+"│  └─────────┼────────┼────────┘  │ \n"
		+"│                      │                │  (b0_1,b1_1,b2_0)  │ \n"
		+"│  (b0_1,b1_0,b2_1)    │(b0_1,b1_0,b2_0)│    右辺第２項      │ \n"
		+"│                      └────────┼──────────┘ \n"
		+"└────────────────────┘                       ");

	
DJ._print("・以上のように、左辺の２個の要素は全て右辺の集合に\n"
		+"  含まれるので、Bellの不等式が導出されます。\n\n"
		
		+"  P(b0_0, b1_1) <= P(b0_0, b2_1) + P(b2_0, b1_1)");
    
DJ.printS( 3, "BellsInequality(0)", this );//----------------------------------------------------------------

DJ.print("Code(0)タスク実行パラメータ");		
DJ._print("・タスク実行パラメータ");
DJ.print("  エポックの回数：epoch = ", epoch);
DJ.print("  経過表示間隔：interval = ", interval);
DJ.print("・量子計算のパラメータ");
DJ.print("  基底角度の増分（度）：delta = ", delta);
	
DJ.printS( 1, "BellsInequality(1)", this );//----------------------------------------------------------------
	
DJ.print("Code(1)測定用基底の角度を固定した場合");
    
DJ._print("Code(1-1)①測定用基底角度を0度、60度、30度に固定");
DJ.print("・織姫と彦星は以下の３個の基底(b0, b1, b2)から、\n"
		+"  それぞれ２個の基底(b0, b2)と(b1, b2)を使って測定します。\n"
		+"                                       \n"
		+"  b0 : θ = 0π  &  π/2 =  0 &  90deg \n"
		+"  b1 : θ = π/3 & 5π/6 = 60 & 150deg \n"
		+"  b2 : θ = π/6 & 2π/3 = 30 & 120deg \n"
		+"                                       \n"
		+"　先に織姫が測定し、測定により遷移した量子ビットを\n"
		+"  彦星が後から測定します。\n"
);

DJ.printS( 2, "BellsInequality(1-1)②", this );//----------------------------------------------------------------
	
DJ.print("Code(1-1)②ベルの実験の量子回路");

DJ._print("・ベルの実験回路はHゲート(Hadamard Gate)と、\n"
		+"　CXゲート(C-Notゲート)で構成されます。\n"
		+"　HとCXゲートにより織姫と彦星の量子ビットqb0とqb1はもつれます。\n"
		+"　織姫が第０量子ビットqb0をM0で測定すると、測定に使用した基底に\n"
		+"　従って遷移します。織姫の測定と同時に彦星の量子ビットも遷移し、\n"
		+"　織姫と彦星の量子ビットqb0とqb1のもつれも解消します。その後で、\n"
		+"　彦星は選択した基底を使い第１量子ビットqb1をM1で測定します。\n"
		+"              ┌-┐  ┌-┐  ┌─┐          \n"
		+"qb0 = [1 0]'─┤H├─┤C├─┤M0│          \n"
		+"              ├-┤  │|│  ├─┤  ┌─┐  \n"
		+"qb1 = [1 0]'─┤I├─┤X├─┤I ├─┤M1│  \n"
		+"              └-┘  └-┘  └─┘  └─┘  ");

DJ.printS( 1, "BellsInequality(1-1)③", this );//----------------------------------------------------------------
	
DJ.print("Code(1-1)③入力量子ビットの生成");

DJ.print("・織姫と彦星の量子ビットqb0=[1 0]'とqb1=[1 0]'を生成します。");
		QuBit qb0 = new QuBit(); // 量子ビット 0
DJ.printF("qb0", qb0);
		QuBit qb1 = new QuBit(); // 量子ビット 1
DJ.printF("qb1", qb1);
DJ.print("・二個の量子ビットqb0=qb1=[1 0]'を相互作用させ、\n"
	   + "  ２量子ビットqb0_1=[1 0 0 0]'を生成します。");
		// The tensor order makes qb0 the first factor. The joint bases below are combined in the
		// same order, so amplitude index k stands for 2*first + second: index 1 means the first
		// qubit gives 0 and the second gives 1.
		QuBit qb0_1 = qb0.interactQuBit( qb1 );
DJ.printF("qb0_1", qb0_1);

DJ.printS( 2, "BellsInequality(1-2)", this );//----------------------------------------------------------------
	
DJ.print("Code(1-2)量子ゲートの生成");
	
DJ._print("Code(1-2)①Hゲート（Hadamardゲート）の生成");
DJ.print("Hゲート \n"
		+"          ┌      ┐ \n"
		+ " H = 1/√2│ 1   1│ \n"
		+ "          │ 1  -1│ \n"
		+ "          └      ┘ ");
		QuGate hadamardGate = new QuGate( "H_GATE" ); // Hadamard ゲート
DJ.printF("hadamardGate", hadamardGate);
	
DJ.printS( 1, "BellsInequality(1-2)②", this );//----------------------------------------------------------------
	
DJ.print("Code(1-2)②Iゲート（恒等ゲート）の生成");
DJ.print("Iゲート \n"
		+ "     ┌      ┐ \n"
		+ " I = │ 1   0│ \n"
		+ "     │ 0   1│ \n"
		+ "     └      ┘ ");
		QuGate iGate = new QuGate( "I_GATE" ); // I ゲート
DJ.printF("iGate", iGate);
	
DJ.printS( 1, "BellsInequality(1-2)③", this );//----------------------------------------------------------------
	
DJ.print("Code(1-2)③HゲートとIゲートを相互作用させ、２量子ゲートを生成");
DJ.print("H_Iゲート:H⊗I \n"
		+ "            ┌     ┐ \n"
		+ " H⊗I = 1/√2│ I  I│ \n"
		+ "            │ I -I│ \n"
		+ "            └     ┘ ");
        // H acts on the first qubit and the identity on the second, matching the factor order of
        // qb0_1.
        QuGate h_iGate = hadamardGate.interactQuGate( iGate ); // H⊗I ゲート
DJ.printF("h_iGate", h_iGate);

DJ.printS( 1, "BellsInequality(1-2)④", this );//----------------------------------------------------------------

DJ.print("Code(1-2)④CXゲート（C-Notゲート）の生成");
DJ.print("CXゲート \n"
		+ "      ┌              ┐ \n"
		+ " CX = │ 1   0   0   0│ \n"
		+ "      │ 0   1   0   0│ \n"
		+ "      │ 0   0   0   1│ \n"
		+ "      │ 0   0   1   0│ \n"
		+ "      └              ┘ ");
        
DJ.print("・CXゲートの生成には、量子ビット数、および\n"
	   + "ターゲット量子ビット、制御量子ビット配列を指定します。");
DJ.print(" QuGate cxGate = new QuGate( QuGate.CX_GATE, numOfBits, target, controlArray)");
	       int numOfBits = 2;
	       int target = 1;
DJ.print_("numOfBits = " + numOfBits + ", target = " + target);
		// 制御エントリで測定結果が１の場合にターゲットエントリの基底を切り替える
	       int[] controlArray = new int[numOfBits-1];
DJ.print(", controlArray", controlArray);
DJ.print("controlArray", controlArray);

		QuGate cxGate = new QuGate( "CX_GATE", numOfBits, target, controlArray); // CX ゲート
DJ.printF("cxGate", cxGate);
		
DJ.printS( 2, "BellsInequality(1-3)", this );//----------------------------------------------------------------
	
DJ.print("Code(1-3)測定対象となる量子ビットtargetQuBitの生成");
		
DJ._print("Code(1-3)①入力量子ビットをHゲートで重ね合わせ状態に");
		// H must precede CX. Applied to [1 0 0 0]', CX alone changes nothing because the control
		// is 0. After H, CX yields (|00> + |11>)/√2, the entangled state measured throughout.
		QuBit qbH01 = h_iGate.apply( qb0_1 ); // Hadamard ゲート
DJ.printF("qbH01", qbH01);
		
DJ.printS( 1, "BellsInequality(1-3)②", this );//----------------------------------------------------------------
		
DJ.print("Code(1-3)②入力量子ビットをCXゲートでもつれ状態に");
DJ.print("・量子ビットqbH01を量子ゲートcxGateに適用し、\n"
		+"  測定対象のもつれた量子ビットtargetQuBitを生成します。");
DJ.print("targetQuBit = cxGate.apply(qbH01");
		QuBit targetQuBit = cxGate.apply( qbH01 ); // CX ゲート
DJ.printF("targetQuBit", targetQuBit);

DJ.printS( 1, "BellsInequality(1-3)③", this );//----------------------------------------------------------------
	
DJ.print("Code(1-3)③測定対象の量子ビットのもつれ状態を判定");
		// The result is only printed; nothing below branches on it.
		boolean checked = targetQuBit.entangleDetails(); 
DJ._print("もつれ状態：", Boolean.toString(checked));

DJ.printS( 2, "BellsInequality(1-4)", this );//----------------------------------------------------------------
		
DJ.print("Code(1-4)測定用の３種類の基底b0,b1,b2を生成");
		
		// θ starts at 30 degrees: b1 is built at 2θ = 60 degrees and b2 at θ = 30 degrees. The
		// loop in section 2 reassigns θ every epoch.
		double theta = Math.PI / 6.0; // 同一基底の回転角 度（ラジアンで）30度
		int numOfQuBit = 1;  // 量子ビット数
	
		// Used as the second factor of b0_e and b2_e, so those joint bases measure only the first
		// qubit.
		QuBasis eQuBasis = new QuBasis( numOfQuBit ); // 恒等基底 e
DJ.printF("eQuBasis", eQuBasis);    // 基底の内容を表示
		
DJ._print("Code(1-4)①基底b0を生成（回転角θを0度で指定）");
		// Built with the same int constructor as eQuBasis; the printed text presents it as the
		// 0-degree basis.
		QuBasis b0QuBasis = new QuBasis( numOfQuBit ); // 基底0

DJ.print("・基底b0QuBasisと恒等基底eQuBasisを相互作用させ、\n"
		+"２量子ビット基底b0_eQuBasisを生成");
		QuBasis b0_eQuBasis = b0QuBasis.interactQuBasis( eQuBasis );
DJ.printF("b0_eQuBasis", b0_eQuBasis);
	
DJ.printS( 1, "BellsInequality(1-4)②", this );//----------------------------------------------------------------
		
DJ.print("Code(1-4)②基底b1を生成（回転角θを60度で指定）");
  
		QuBasis b1QuBasis = new QuBasis( theta * 2.0 ); // 2θ = 60度
DJ.printF("b1QuBasis", b1QuBasis);
  
DJ.print("・基底b1QuBasisと恒等基底eQuBasisを相互作用させ、\n"
		+"  ２量子ビット基底b1_eQuBasisを生成します。");
		QuBasis b1_eQuBasis = b1QuBasis.interactQuBasis( eQuBasis );
DJ.printF("b1_eQuBasis", b1_eQuBasis);
	
DJ.print("・織姫は測定に基底（偏光板）b0とb2を使用するので、\n"
		+"  この２量子ビット基底b1_eQuBasisは使われません。");

DJ.printS( 1, "BellsInequality(1-4)③", this );//----------------------------------------------------------------
		
DJ.print("Code(1-4)③基底b2を生成（回転角θを30度で指定）");
   
		QuBasis b2QuBasis = new QuBasis( theta );
DJ.printF("b2QuBasis", b2QuBasis);
      
DJ.print("・基底b2QuBasisと恒等基底eQuBasisを相互作用させ、\n"
		+"  ２量子ビット基底b2_eQuBasisを生成します。");
		QuBasis b2_eQuBasis = b2QuBasis.interactQuBasis( eQuBasis );	
DJ.printF("b2_eQuBasis", b2_eQuBasis);
		
DJ.printS( 2, "BellsInequality(1-5)", this );//--------------------------------------------------
		
DJ.print("Code(1-5)ベルの不等式の左辺の確率 P(b0_0, b1_1)");
	
DJ.print("Code(1-5)①織姫が対象量子ビットを基底b0_eで測定");
DJ._print("・複数回測定し、各基底軸への遷移回数と古典ビットを求めます。");
		final int tryalNo = 100;  // 試行回数
DJ.print("　countQuBasisルーチンの内部で試行回数回測定されます。");
		// countQuBasis runs tryalNo measurements on this basis. getSelectedQuBits and
		// getClassicBit, called on the same basis object, read back this run's results, so they
		// must follow it. With two qubits the classic bits range over 0 to 3. count is reassigned
		// for b1 and b2 below, replacing these counts.
		int count[] = b0_eQuBasis.countQuBasis( targetQuBit, tryalNo );
DJ._print("・各基底軸への遷移回数を表示します。");
DJ.print("count = ", count);		

DJ.printS( 1, "BellsInequality(1-5)②", this );//----------------------------------------------------------------
		
DJ._print("Code(1-5)②測定により量子ビットが遷移した基底軸");			
DJ.print("・各測定で遷移した基底軸を表示します。");
		QuBit[] selectedQBArray = b0_eQuBasis.getSelectedQuBits();
DJ.print( QuBit.toFormat("selectedQBArray", selectedQBArray) );			

DJ._print("・遷移した基底軸に対応する古典ビットを表示します。\n"
		+"　２量子ビットなので古典ビットは0,1,2,3になります。");	
		int[] classicBitArray = b0_eQuBasis.getClassicBit();
DJ.print("classicBitArray = ", classicBitArray);			

DJ.printS( 1, "BellsInequality(1-5)③", this );//----------------------------------------------------------------
		
DJ._print("Code(1-5)③量子ビットが各基底軸に遷移する確率");

		// ２量子ビットの測定・射影
		QuBit qbb0e = b0_eQuBasis.basisChang( targetQuBit );
DJ.printF("qbb0e", qbb0e);
DJ.print("　基底b0_eの第０,１項、に遷移する確率は共に(1/√2)^2=1/2です。");

DJ._print("・全量子ビットの遷移確率を求めます。");
		double tpb0e[][] = qbb0e.getTransProb();
DJ.printF("tpb0e", tpb0e);
DJ.print("　基底b0_eの第０項に遷移する確率P(b0_0)は1/2です。");
		
DJ.printS( 1, "BellsInequality(1-5)④", this );//----------------------------------------------------------------
		
DJ._print("Code(1-5)④織姫の測定により遷移した量子ビット");
	  
DJ.print("・遷移した量子ビットqbb0e_0を基底b0から取り出します。\n"
		+"　取り出す基底軸は吸収軸である第０基底軸なので、\n"
		+"　インデックスQuBasis.BASIS_0で指定します。");
		// Instead of taking a sampled result, outcome 0 is imposed: axis 0 of b0 stands for the
		// second qubit after the first measurement. Every later b0 probability is therefore
		// conditional on b0_0 and is multiplied by P(b0_0) in section 1-8.
		QuBit qbb0e_0 = b0QuBasis.getBasisQuBit( 0 ); // 基底軸 0
DJ.printF("qbb0e_0", qbb0e_0);

DJ.printS( 1, "BellsInequality(1-5)⑤", this );//----------------------------------------------------------------
		
DJ._print("Code(1-5)⑤遷移した量子ビットを彦星が基底b1で測定");
DJ.print("・複数回測定し、各基底軸への遷移回数と古典ビットを求めます。");
DJ.print("tryalNo = ", tryalNo);
		// Measures the conditioned single qubit. The selected qubits and classic bits read next
		// belong to b1's own run, not to b0_e's.
		count = b1QuBasis.countQuBasis( qbb0e_0, tryalNo );
DJ.print("count = ", count);	
DJ._print("・各測定で遷移した基底を表示します。");
		selectedQBArray = b1QuBasis.getSelectedQuBits();
DJ.print( QuBit.toFormat("selectedQBArray", selectedQBArray) );
DJ._print("・遷移した基底軸に対応する古典ビットを表示します。\n"
		+"　１量子ビットなので古典ビットは0,1です。");	
		classicBitArray = b1QuBasis.getClassicBit();
DJ.print("classicBitArray = ", classicBitArray);	
		
DJ.printS( 1, "BellsInequality(1-5)⑥", this );//----------------------------------------------------------------
		
DJ._print("Code(1-5)⑥基底b1の第１基底軸への遷移確率");
		// Row 1 of the probabilities from this state is P(b1_1 | b0_0). The printed value 3/4
		// times 1/2 gives the left side, 3/8.
		QuBit qbb0eb1 = b1QuBasis.basisChang( qbb0e_0 );
DJ.printF("qbb0eb1", qbb0eb1);
DJ.print("　彦星の測定では第１基底軸へ遷移する確率なので、\n"
		+"　第１確率振幅の自乗が遷移確率になります。");
DJ._print("・各軸への遷移確率を求めます。");
		double tpb0eb1[][] = qbb0eb1.getTransProb();
DJ.printF("tpb0eb1", tpb0eb1);
DJ.print("　第１確率振幅より遷移確率はP(b1_1) = (-√3/2)^2 = 3/4");
DJ.print("　左辺P(b0_0, b1_1) = P(b0_0)*P(b1_1) = 1/2 * 3/4 = 3/8");
		
DJ.printS( 1, "BellsInequality(1-5)⑦", this );//----------------------------------------------------------------
		
DJ._print("Code(1-5)⑦織姫と彦星が同時に測定する場合");
DJ.print("・基底b0QuBasisと基底b1QuBasisを相互作用させ、\n"
		+"２量子ビット基底b0_b1QuBasisを生成");
		// A joint b0⊗b1 basis on the entangled state gives the same left side in one step, as a
		// cross-check on the conditional product.
		QuBasis b0_b1QuBasis = b0QuBasis.interactQuBasis( b1QuBasis );	
DJ.printF("b0_b1QuBasis", b0_b1QuBasis );
		
DJ._print("・基底b0_b1の各基底軸に遷移する確率");
		QuBit qbb0_b1 = b0_b1QuBasis.basisChang( targetQuBit );	
DJ.printF("qbb0_b1", qbb0_b1);
DJ.print("  織姫の量子ビットが[1 0]'へ遷移する確率は、\n"
		+"  量子ビットqbb0_b1の第０項あるいは１項に\n"
		+"  遷移する確率の和は(1/√2)^2=1/2です。");
DJ._print("・全量子ビットの遷移確率を求めます。");
		double tpb0b1[][] = qbb0_b1.getTransProb();
DJ.printF("tpb0b1", tpb0b1);
		
DJ.print("　基底b0_b1の第０項に遷移する確率P(0_0)は1/2です。");
		
DJ._print("・左辺の確率P(b0_0, b1_1) は、第１確率振幅の自乗");
		// Index 1 is the pair (b0_0, b1_1) under the 2*first + second ordering.
		Complex qbb0b1pa1= qbb0_b1.getProbAmp( 1 ); 
		Complex tpb0b1pa1= qbb0b1pa1.product( qbb0b1pa1 ); 
DJ.printF("P(b0_0, b1_1)", tpb0b1pa1);
		
DJ._print("・基底b0とb1で同時に測定した場合の遷移確率P(b0, b1)");
		CompVec b0_b1CompVec = qbb0_b1.copyProbAmpVec(); // 複素ベクトルVのコピー
		b0_b1CompVec.product( b0_b1CompVec ); // 複素ベクトルVの要素の自乗
DJ.printF("P(b0, b1)", b0_b1CompVec);
		
DJ.print("　左辺P(b0_0, b1_1) = 3/8");

DJ.printS( 2, "BellsInequality(1-6)", this );//----------------------------------------------------------------
		
DJ._print("Code(1-6)ベルの不等式の右辺第０項の確率P(b0_0, b2_1)");
DJ.print("・織姫が対象量子ビットtargetQuBitを基底b0_eで測定し、\n"
	    +"　もつれ状態が解消した単独の量子ビットqbb0e_0が\n"
	    +"　得られるまでの過程は(1-5)の④までと同様です。");
DJ.print("Code(1-6)①遷移した量子ビットを彦星が基底b2で測定");
DJ._print("・彦星が量子ビットqbb0e_0を基底b2QuBasisで測定します。");
DJ.print("　量子ビットqbb0e_0を基底b2QuBasisで複数回測定し、\n"
		+"　各基底軸への遷移回数と古典ビットを求めます。");
DJ.print("tryalNo = ", tryalNo);
		// Reuses qbb0e_0, because the left side and the first right-side term share the condition
		// b0_0.
		count = b2QuBasis.countQuBasis( qbb0e_0, tryalNo );
DJ.print("count = ", count);

DJ.printS( 1, "BellsInequality(1-6)②", this );//----------------------------------------------------------------
		
DJ.print("Code(1-6)②彦星の測定で遷移した基底");
DJ._print("・各測定で遷移した基底を表示します。");
		selectedQBArray = b2QuBasis.getSelectedQuBits();
DJ.print( QuBit.toFormat("selectedQBArray", selectedQBArray) );	
DJ._print("・遷移した基底軸に対応する古典ビットを表示します。\n"
		+"　１量子ビットなので古典ビットは0,1です。");	
		classicBitArray = b2QuBasis.getClassicBit();
DJ.print("classicBitArray = ", classicBitArray);	
		
DJ.printS( 1, "BellsInequality(1-6)③", this );//----------------------------------------------------------------
		
DJ.print("Code(1-6)③基底b2の第１基底軸への遷移確率");
		// Row 1 is P(b2_1 | b0_0). The printed value 1/4 times 1/2 gives 1/8.
		QuBit qbb0eb2 = b2QuBasis.basisChang( qbb0e_0 );
DJ.printF("qbb0eb2", qbb0eb2);
DJ.print("　彦星の測定では透過軸方向へ遷移する確率なので、\n"
		+"　第１基底に遷移する場合の確率になります。");
DJ.print("　第１確率振幅より遷移確率はP(b2_1) = (-1/2)^2 = 1/4");
DJ._print("・各軸への遷移確率を求めます。");
		double tpb0eb2[][] = qbb0eb2.getTransProb();
DJ.printF("tpb0eb2", tpb0eb2);
DJ.print("　第１要素より遷移確率はP(b2_1) = 1/4");
DJ.print("　右辺P(b0_0, b2_1) = P(b0_0)*P(b2_1) = 1/2*1/4 = 1/8");

DJ.printS( 1, "BellsInequality(1-6)④", this );//----------------------------------------------------------------
		
DJ._print("Code(1-6)④織姫と彦星が同時に測定する場合");
DJ.print("・基底b0とb2を相互作用させ、２量子基底b0_2を生成");
		QuBasis b0_b2QuBasis = b0QuBasis.interactQuBasis( b2QuBasis );	
DJ.printF("b0_b2QuBasis", b0_b2QuBasis );	
		
DJ._print("・基底b0_2の各基底軸に遷移する確率");
		QuBit qbb0_b2 = b0_b2QuBasis.basisChang( targetQuBit );	
DJ.printF("qbb0_b2", qbb0_b2);
DJ.print("  織姫の量子ビットが[1 0]'へ遷移する確率は、\n"
		+"  量子ビットqbb0_b2の第０項あるいは１項に\n"
		+"  遷移する確率は共に(1/√2)^2=1/2です。");
DJ._print("・全量子ビットの遷移確率を求めます。");		
		double tpb0b2[][] = qbb0_b2.getTransProb();
DJ.printF("tpb0b2", tpb0b2);
		
DJ.print("　基底b0_b2の第０項に遷移する確率P(0_0)は1/2です。");

DJ._print("・右辺P(b0_0, b2_1) の確率は、qbb0_b2の第１確率振幅の自乗");
		// Index 1 of the b0⊗b2 joint state is the pair (b0_0, b2_1).
		Complex b0b2pa1 = qbb0_b2.getProbAmp( 1 ); 
		Complex tpb0b2pa1= b0b2pa1.product( b0b2pa1 ); 
DJ.printF("P(b0_0, b2_1)", tpb0b2pa1);
		
DJ._print("・基底b0とb2で同時に測定した場合の、\n"
		+"  各基底への遷移確率P(b0, b2) を求めます。");
		CompVec b0_b2CompVec = qbb0_b2.copyProbAmpVec(); // 複素ベクトルVのコピー
		b0_b2CompVec.product( b0_b2CompVec ); // 複素ベクトルVの要素の自乗		
DJ.printF("P(b0, b2)", b0_b2CompVec);

DJ.print("　右辺第０項P(b0_0, b2_1) = 1/8");
		
DJ.printS( 2, "BellsInequality(1-7)", this );//----------------------------------------------------------------
		
DJ._print("Code(1-7)ベルの不等式の右辺第１項の確率P(b2_0, b1_1)");
		
DJ._print("Code(1-7)①織姫が測定対象量子ビットを基底b2_eで測定");
DJ.printF("targetQuBit", targetQuBit );
DJ.printF("b2_eQuBasis", b2_eQuBasis );
	// The first qubit is now measured in b2_e, because the second right-side term conditions on
	// b2_0 instead of b0_0.
	QuBit qbb2e = b2_eQuBasis.basisChang( targetQuBit );
DJ.printF("qbb2e", qbb2e);
	
DJ.print("・織姫の測定で織姫の量子ビットが０になる、すなわち\n"
		+"  基底b2の第０基底軸か第１基底軸に遷移する確率は、\n"
		+"  (√3/(2√2))^2 + (1/2√2)^2 = 3/8 +1/8 = 1/2 です。");

DJ.printS( 1, "BellsInequality(1-7)②", this );//----------------------------------------------------------------
		
DJ._print("Code(1-7)②測定で量子ビットが各基底軸に遷移する確率");
		double tpb2e0[][] = qbb2e.getTransProb();
DJ.printF("tpb2e0", tpb2e0);
	
DJ._print("基底b2の第０基底軸に遷移する確率P(b2_0)は0.5です。");
		
DJ.printS( 1, "BellsInequality(1-7)③", this );//----------------------------------------------------------------
		
DJ.print("Code(1-7)③織姫の測定により遷移した量子ビット");
		
DJ._print("・織姫の測定で基底b2の第０基底軸に遷移した\n"
		+"　量子ビットqbb2e_0をb2QuBasisから取り出します。");
DJ.printF("b2QuBasis", b2QuBasis);
	
DJ._print("・取り出す基底軸は吸収軸である第０基底軸なので、\n"
	     +"　インデックスQuBasis.BASIS_0で指定します。");
		// Axis 0 of b2 is imposed as the post-measurement state, mirroring the b0 case in section
		// 1-5.
		QuBit qbb2e_0 = b2QuBasis.getBasisQuBit( 0 ); // 基底軸 0
DJ.printF("qbb2e_0", qbb2e_0);

DJ.printS( 1, "BellsInequality(1-7)④", this );//----------------------------------------------------------------
		
DJ._print("Code(1-7)④遷移した量子ビットを彦星が基底b1で測定");
		
DJ.printF("b1QuBasis", b1QuBasis);
		// Row 1 of this result's probabilities is P(b1_1 | b2_0).
		QuBit qbb2eb1 = b1QuBasis.basisChang( qbb2e_0 );
DJ.printF("qbb2eb1", qbb2eb1);
DJ.print("　彦星の測定では透過軸方向へ遷移する確率なので、\n"
		+"　第１基底に遷移する場合の確率になります。");
DJ.print("　第１確率振幅より遷移確率はP(b1_1) = (-1/2)^2 = 1/4");

DJ.printS( 1, "BellsInequality(1-7)⑤", this );//----------------------------------------------------------------
		
DJ._print("Code(1-7)⑤基底b1の第１基底軸への遷移確率");
		double tpb2eb1[][] = qbb2eb1.getTransProb();
DJ.printF("tpb2eb1", tpb2eb1);
DJ.print("　第１軸への遷移確率はP(b1_1) = 1/4");
DJ.print("　よって、右辺第１項P(b2_0, b1_1) = 1/2 * 1/4 = 1/8");
DJ._print("・以上によりBellの不等式が導出されました。\n\n"
		+"　P(b0_0, b1_1) <= P(b0_0, b2_1) + P(b2_0, b1_1)");
	
DJ.printS( 2, "BellsInequality(1-7)⑥", this );//----------------------------------------------------------------
		
DJ._print("Code(1-7)⑥織姫と彦星が同時に測定する場合");

DJ.print("・基底b2とb1を相互作用させ、２量子基底b2_b1を生成");
		// The factor order b2 then b1 makes index 1 the pair (b2_0, b1_1); reversing it would
		// index a different pair.
		QuBasis b2_b1QuBasis = b2QuBasis.interactQuBasis( b1QuBasis );	
DJ.printF("b2_b1QuBasis", b2_b1QuBasis);
		
DJ._print("・基底b2_b1の各基底軸に遷移する確率");
		QuBit qbb2_b1 = b2_b1QuBasis.basisChang( targetQuBit );	
DJ.printF("qbb2_b1", qbb2_b1);
DJ.print("  織姫の量子ビットが[1 0]'へ遷移する確率は、\n"
		+"  量子ビットqbb2_b1の第０項あるいは１項に\n"
		+"  遷移する確率は(1/√2)^2=1/2です。");
DJ._print("・全量子ビットの遷移確率を求めます。");
		double tpb2b1[][] = qbb2_b1.getTransProb();
DJ.printF("tpb2b1", tpb2b1);
		
DJ.print("　基底b2_b1の第０項に遷移する確率P(2_0)は1/2です。");
		
DJ._print("・右辺の確率P(b2_0, b1_1) は、第１確率振幅の自乗");
		Complex qbb2b1pa1= qbb2_b1.getProbAmp( 1 ); 
		Complex tpb2b1pa1= qbb2b1pa1.product( qbb2b1pa1 ); 
DJ.printF("P(b2_0, b1_1)", tpb2b1pa1);
		
DJ._print("・基底b2とb1で同時に測定した場合の、\n"
		+"  各基底への遷移確率P(b2, b1) を求めます。");
		CompVec b2_b1CompVec = qbb2_b1.copyProbAmpVec(); // 複素ベクトルVのコピー
		b2_b1CompVec.product( b2_b1CompVec ); // 複素ベクトルVの要素の自乗
DJ.printF("P(b2, b1)", b2_b1CompVec);
		
DJ.print("　右辺第１項P(b2_0, b1_1) = 1/8");

DJ.printS( 2, "BellsInequality(1-8)", this );//----------------------------------------------------------------
DJ.print("Code(1-8)測定結果のまとめ");
	
DJ.print("Code(1-8)①各辺の確率");
// The summary recombines the arrays from sections 1-5 to 1-7. With the printed values it gives a
// left side of 1/2 × 3/4 = 0.375 and a right side of 1/2 × 1/4 + 1/2 × 1/4 = 0.25.
double tpb0e_0 = tpb0e[0][0]; // P(b0_0) : 量子ビットqbb0eの第０項の確率

double tpb0eb1_1 = tpb0eb1[ 1 ][0];
double tpb0e_0b1_1 = tpb0e_0 * tpb0eb1_1; // 左辺の確率
		DJ.printF("・左辺の確率 P(b0_0, b1_1)=", tpb0e_0b1_1);

double tpb0eb2_1 = tpb0eb2[ 1 ][0];
double tpb0e_0b2_1 = tpb0e_0 * tpb0eb2_1; // 右辺の確率第０項
		DJ.printF("・右辺第０項確率 P(b0_0, b2_1)=", tpb0e_0b2_1);
		
double tpb2e0_0 = tpb2e0[ 0 ][0];
double tpb2eb1_1 = tpb2eb1[ 1 ][0];
double tpb2_0b1_1 = tpb2e0_0 * tpb2eb1_1; // 右辺の確率第１項
		DJ.printF("・右辺第１項確率 P(b2_0, b1_1)=", tpb2_0b1_1);
	
DJ._print("・測定結果");
DJ.printF_("　左辺の確率 (", tpb0e_0b1_1);
DJ.printF_(") >= 右辺の確率(", tpb0e_0b2_1 + tpb2_0b1_1);
DJ.print(")");

DJ._print("・このように、基底の回転角度が３０度と６０度の場合は、\n"
	     +"  ベルの不等式が成立しません。\n"
	     +"  実際の実験結果は量子論的に導かれた結果と一致し、\n"
	     +"  局所実在論的に導かれる結果にはなりません。");
	
DJ.print("・その理由は局所実在論での仮定（局所性と実在性）が誤っている\n"
		+"  為と考えられます。おそらく、相対論的な局所性は満たされている\n"
		+"  でしょうから、実在性に誤りがあるのではないかと推測されます。");
	
DJ.printS( 1, "BellsInequality(1-8)②", this );//----------------------------------------------------------------
		
DJ._print("Code(1-8)②計算過程の確認");

DJ._print("    ┌───────────────────────────┐     \n"
		+"    │      　            (b0_0,b1_1,b2_1)                  │     \n"
		+"    │                    左辺・右辺第１項                  │     \n"
		+"    │      　          ┌─────────────────┼─┐ \n"
		+"┌─┼─────────┼────────┐                │　│ \n"
		+"│  │      　          │                │                │  │ \n"
		+"│  │(b0_0,b1_0,b2_1)  │(b0_0,b1_0,b2_0)│(b0_0,b1_1,b2_0)│  │ \n"
		+"│  │   右辺第１項     │　              │左辺・右辺第２項│  │ \n"
		+"│  └─────────┼────────┼────────┘  │ \n"
		+"│                      │                │  (b0_1,b1_1,b2_0)  │ \n"
		+"│  (b0_1,b1_0,b2_1)    │(b0_1,b1_0,b2_0)│    右辺第２項      │ \n"
		+"│                      └────────┼──────────┘ \n"
		+"└────────────────────┘                       ");

DJ._print("・計算過程の変数");

DJ.printF("　tpb0e_0", tpb0e_0);	
DJ.printF("　tpb0eb1_1", tpb0eb1_1);	
DJ.printF("　tpb0eb2_1", tpb0eb2_1);	
DJ.printF("　tpb2e0_0", tpb2e0_0);	
DJ.printF("　tpb2eb1_1", tpb2eb1_1);	

stepMode = true;

DJ.printS( 3, "BellsInequality(2)", this );//----------------------------------------------------------------

DJ._print("Code(2)測定用基底角度θを変化させて、確率をグラフ表示");

		// Relies on the launcher created in runTask.
		patternViewer = this.patternViewerLauncher.getPatternViewer();

DJ._print("・グラフ表示用変数の準備します。");
		// Integer division: a delta of 30 gives 90/30 + 1 = 4, and 40 gives 3.
		final int iMax = (90 / delta) + 1;
		// After clamping, the loop runs epoch + 1 times, 5 with the defaults.
		if( epoch > iMax ) epoch = iMax;
DJ.print("　エポックの回数：epoch = ", epoch);	
DJ.print("　計算の繰り返し回数：iMax = ", iMax);	
DJ.print("　経過表示間隔：interval = ", interval);

DJ.print("・基底b0は変化しないのでグラフ表示中は生成しません。");	
DJ.printF("b0QuBasis", b0QuBasis);

DJ._print("・基底b0と恒等基底eを相互作用させ、  ２量子ビット基底b0_eを生成します。");		
DJ.print("  基底b0_eを 使うのは２量子ビットを測定する織姫だけです。");
DJ.printF("b0_eQuBasis", b0_eQuBasis);

DJ.printS( 0, "BellsInequality(2-1)", this );//----------------------------------------------------------------

DJ._print("Code(2-1)確率グラフの描画ループ開始");

		for( int i = 0; i <= epoch; i++ ){ // エポック

			startTime = System.nanoTime(); //++++++++++<start tiem
			
			// Example with interval 2 and epoch 4: i = 1 and 3 pass the modulus test, and i = 4
			// passes as the last epoch.
			intervalFlag = ( (( i % interval )== ( interval - 1 )) | ( i == epoch ) );

// 角度θを変える		
DJ.print_("===== 角度θを変えて計算：i=", i);

// 角度
			final int angle = i * delta;
DJ.print_(", angle[deg]=", angle);

			// Example: at i = 2 with delta 30, angle 60 becomes θ ≈ 1.0472 rad.
			theta = Math.PI * angle / 180.0; // ラジアン
DJ.printF_(", theta[rad]=", theta);
DJ.print(" =====");

// 基底
			b1QuBasis = new QuBasis( theta * 2.0 ); // 基底b1は2θ
			// b1 is always built at twice b2's angle, keeping the 2:1 ratio used in section 1.
			b2QuBasis = new QuBasis( theta );

		// b2_e must be rebuilt from the new b2 before qbb2e is computed, and qbb2e_0 must come
		// from the new b2 before qbb2eb1. Otherwise the previous epoch's angle would leak in.
		b2_eQuBasis = b2QuBasis.interactQuBasis( eQuBasis );	
		qbb2e_0 = b2QuBasis.getBasisQuBit( 0 );
		qbb2e = b2_eQuBasis.basisChang( targetQuBit );	
		qbb2eb1 = b1QuBasis.basisChang( qbb2e_0 );	

// ベルの不等式の各辺の確率を計算

		tpb0e = qbb0e.getTransProb();
		// qbb0e and b0 are not rebuilt in the loop, so P(b0_0) and qbb0e_0 take the same values
		// every epoch; only b1 and b2 rotate.
		tpb0e_0 = tpb0e[0][0];
	
		qbb0e_0 = b0QuBasis.getBasisQuBit( 0 );	
		
		qbb0eb1 = b1QuBasis.basisChang( qbb0e_0 );
		tpb0eb1 = qbb0eb1.getTransProb();
		tpb0eb1_1 = tpb0eb1[ 1 ][0];
		// Left side for this angle: P(b0_0) times P(b1_1 | b0_0).
		tpb0e_0b1_1 = tpb0e_0 * tpb0eb1_1; // 左辺の確率
		
		qbb0eb2 = b2QuBasis.basisChang( qbb0e_0 );	
		tpb0eb2 = qbb0eb2.getTransProb();
		tpb0eb2_1 = tpb0eb2[ 1 ][0];

		tpb0e_0b2_1 = tpb0e_0 * tpb0eb2_1; // 右辺第０項の確率

		tpb2e0 = qbb2e.getTransProb();
		tpb2e0_0 = tpb2e0[ 0 ][0];
		tpb2eb1 = qbb2eb1.getTransProb();
		tpb2eb1_1 = tpb2eb1[ 1 ][0];
		// Second right-side term: P(b2_0) times P(b1_1 | b2_0).
		tpb2_0b1_1 = tpb2e0_0 * tpb2eb1_1; // 右辺第１項の確率

DJ.printF_("　左辺の確率 (", tpb0e_0b1_1);
			final double tpb0b2_b2b1 = ( tpb0e_0b2_1 + tpb2_0b1_1 );
// A strict comparison: only a left side above the sum marks a violation, and equality prints as
// <=.
if( tpb0e_0b1_1 > tpb0b2_b2b1 ){
	DJ.printF_(") > (", tpb0b2_b2b1);
}else 
	DJ.printF_(") <= (", tpb0b2_b2b1);
			
DJ.print(") 右辺の確率");
		endTime = System.nanoTime();
		// Converts nanoseconds to milliseconds. A zero reading leaves lapTime at its previous
		// value, which totalTime then adds again.
		double lapTime_ = ( endTime - startTime ) / 1000000.0; // msec
		if( lapTime_ > 0.0 ) lapTime = lapTime_;
		totalTime += lapTime;
		
		// Data goes into column i, not a compacted index. With interval above 1, the skipped
		// columns keep Java's default 0.0.
		if( intervalFlag ){

// 第０パターンのデータ
			 patternData0[0][i] = theta;
			 patternData0[1][i] = tpb0e_0b1_1;
			 patternData0[2][i] = tpb0b2_b2b1;
			 patternData0[3][i] = 10.0;
			patternData0[4][i] = 10.0;

// 第１パターンのデータ
			 patternData1[0][i] = theta;
			 patternData1[1][i] = tpb0e_0b1_1;
			 patternData1[2][i] = tpb0b2_b2b1;
			 // Unlike the first pattern, the two right-side terms are stored separately alongside
			 // their sum.
			 patternData1[3][i] = tpb0e_0b2_1;
			 patternData1[4][i] = tpb2_0b1_1;

			updatePattern();
			
			// wait requires owning this object's monitor; without the block it throws
			// IllegalMonitorStateException.
			synchronized( this ) {
				   try{

					   // Gives roughly 100 ms between drawn points, but a notify on this object
					   // can end it sooner.
					   wait(100); // <<<< sleepTime
					   
					  if(pauseFlag){
						  // Blocks until another thread notifies this object. pauseFlag is checked
						  // only once per drawn point.
						  wait(); // スレッドを止める
					  }
				      }catch(InterruptedException e){
					    	   // The interrupt is only logged; the loop goes on to its abort check
					    	   // and next epoch.
					    	   DJ.print("***** ERROR ***** " + this.getClass().getName() + "\n"
					    		  		+" Exception occur in wait(sleepTime):" + e.toString() );
				      }
			} //---< End of synchronized block
		} // End of if(intervalFlag)
		
		if( abortFlag ){
DJ._print("##### Abort action requested");		
			// Setting epoch to the current i makes the loop condition fail after this pass. The
			// abort therefore takes effect at the end of the current epoch, and the average time
			// below counts only the epochs that ran.
			epoch = i;
		}


String id = Integer.toString( i+1 );	
DJ.printS( 0, "BellsInequality(2-" + id + ")", this );//----------------------------------------------------------------

			} // End of for( int i = 0; i <= epoch; i++ )

DJ._print("グラフ表示終了");

DJ._print_("・総実行時間：" + totalTime/1000.0 + " [sec]");
// epoch + 1 equals the number of iterations run, because epoch is clamped before the loop and
// lowered on abort. totalTime is in milliseconds, so the average is in ms per epoch, while the
// total above is divided into seconds.
double aveTime = totalTime/(epoch + 1);
DJ.print(", 平均実行時間：" + aveTime + " [msec/epoch]");
		
		finishTime = System.currentTimeMillis(); //-----< Measure finish time
DJ.print_("・タスク処理時間：" + (finishTime - beginTime)/1000.0 + " [sec]");//-----< end tiem
DJ.print(", タスク終了日時：", TimeStamp.getTimeFormated());		
DJ._print("ベルの不等式の処理を終了します。");

DJ.print("BellsInequality.bellsInequality() =============================");
	}//---------------------------
	
}
