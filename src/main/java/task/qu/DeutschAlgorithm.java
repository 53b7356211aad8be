package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;

/***************************************************************
 *   Class Name: DeutschAlgorithm <br>
 *   ドイチュのアルゴリズムをJavaで実装し、<br>
 *   オラクルの量子ゲート表現を呼び出して分析する。<br>
 ***************************************************************/
public class DeutschAlgorithm extends Task{
	
	//-------------------------------------
	// 属性
	//-------------------------------------
	int dataNum=1000;

	//-------------------------------------
	// 特別メソッド ------------------------------------
	//-------------------------------------
	/*****************************************************
	 *   process <br>   
	 *****************************************************/
	@Override
	public void runTask()
	{
		DJ._print ("・タスク開始日時：", TimeStamp.getTimeFormated());
	
		// beginTime is inherited from Task; it is set before any pattern allocation so the
		// recorded time covers the whole task.
		beginTime = System.currentTimeMillis();	// タスク開始時間の記録
	
		//パターンの設定
		this.patternViewerFlag = true;
		// Both buffers have 5 rows and dataNum (1000) columns; they are handed to DJ.pattern on
		// the next line, so they must exist before the viewer is launched.
		this.patternData0 = new double[5][dataNum];
		this.patternData1 = new double[5][dataNum];
		patternViewerLauncher = DJ.pattern(6, patternData0,"DeutschAlgorithm",6,patternData1,"DeutschAlgorithm");
		
		// stepMode is inherited from Task and is set again at the start of deutschAlgorithm and of
		// sections (3) and (4).
		stepMode = true;
	
		// All computation and output happen in this single call; runTask returns once it finishes.
		deutschAlgorithm();
	
	}
	
	
	/*****************************************************
	 *   deutschAlgorithm <br> 
	 *****************************************************/
	public void deutschAlgorithm()
	{
		this.stepMode = true;
		DJ._print("DeutschAlgorithm.deutschAlgorithm() ========================");
		DJ.print("■量子計算の開始");
		DJ._print("(1)ドイチュのアルゴリズムの概要");
		DJ.print("(2)オラクル");
		DJ.print("(3)ドイチュのアルゴリズム");
		DJ.print("(4)関数別オラクル");
	
		//-------------
		// (1)
		// ドイチュのアルゴリズムの概要
		//-------------
		DJ.printS(1,"DeutschAlgorithm(1)",this);
		DJ.print("Code(1)ドイチュのアルゴリズムの概要");
		DJ._print("・ドイチュのアルゴリズムは関数ｆのタイプが、\n　定数型か均衡型かを判定するアルゴリズムです。\n　定数型は、入力が変化しても出力は定まった一方のみで\n　均衡型は、入力が変化すると、出力も変化します。）");
		DJ._print("・関数ｆの入力は０か１の２通り、出力も０か１の２通りで\n"
				+ "  その組み合わせは４通りになります。\n"
				+ "  関数f0：入力が０でも１でも出力は０→f1(0)=f1(1)=0\n"
				+ "  関数f1：入力が０でも１でも出力は１→f2(0)=f2(1)=1\n"
				+ "  関数f2：入力が０なら出力は０→f3(0)=0、入力が１なら出力は１→f3(1)=1\n"
				+ "  関数f3：入力が０なら出力は１→f4(0)=1、入力が１なら出力は０→f4(1)=0");
		DJ._print("・関数f0と関数f1は入力が変化しても出力は変わらないので定数型Constantです。\n"
				+ "  関数f2と関数f3は入力が変化すると出力も変わるので均衡型Balancedです。");
	
		//-------------
		// (2)
		// オラクル
		//-------------
		DJ.printS(1,"DeutschAlgorithm(2)",this);
		DJ.print("Code(2)オラクル");
		DJ._print("・一般に関数ｆはブラック・ボックスとして扱われ、\n"
				+ "  その実装については問いません。つまり入力を与えると\n"
				+ "  出力を返す便利な関数ｆとして導入されるため、\n"
				+ "  オラクルoracle（神託、神託機械）と呼ばれます。");
		DJ._print("※ここでは量子ゲートクラスQuGateのメソッドとして\n  実装しますが、本来の量子ゲートではありません。");
		
		DJ._print("Code(2-1)関数fiの検証");
		// Four types, f0 to f3, cover every mapping from one input bit to one output bit, so
		// funcType stays in 0..3 in every loop that uses this count.
		int numOfFuncType = 4;	// 関数タイプの数
		for (int funcType = 0; funcType < numOfFuncType; funcType++ ) {	
			DJ.print_("・関数タイプ：f", funcType);
			for (int i = 0; i< 2; i++) {
				DJ.print_(",  in = ", i);
				// Queries the classical function directly, without qubits, giving the reference
				// table the oracle outputs are later compared against; for example f2 gives 0 for
				// input 0 and 1 for input 1.
				int out = QuGate.deutschFunction(funcType, i);
				DJ.print_(" → out = ", out);
			}
			DJ.print("");
		}
		
		DJ.printS(2,"DeutschAlgorithm(2-2)①",this);		
		DJ.print("Code(2-2)①オラクル（疑似的な量子ゲートUf）の検証");
		DJ.print("・ドイチュのアルゴリズムに対応する疑似的な量子ゲートUf\n"
				+ "  public QuBit deutschGate(int functionType, QuBit inputQuBit)\n"
				+ "  @param functionType int // 関数タイプ \n"
				+ "  @param inputQuBit QuBit // 入力量子ビット（２量子ビット） \n"
				+ "  @return outputQuBit QuBit // 出力量子ビット（２量子ビット）");
		DJ._print("・オラクルの入力量子ビットinQuBitと出力量子ビットoutQuBitに対応する\n"
				+ "  古典ビットをそれぞれ入力inputCBと出力outputCBとします。\n"
				+ "                                                         \n"
				+ "  inQuBit[i]           ┌───┐   outQuBit             \n"
				+ "  第０入力量子ビット ─┤Oracle├─ 第０出力量子ビット   \n"
				+ "    inputCB[i][0]      │      │     outputCB[i][0]     \n"
				+ "  第１入力量子ビット ─┤  Uf  ├─ 第１出力量子ビット   \n"
				+ "    inputCB[i][1]      └───┘     outputCB[i][1]     \n"
				+ "  インデックスi = 0,1は入力の２パターンを表わします。    ");
		
		DJ.printS(2,"DeutschAlgorithm(2-2)②",this);		
		DJ.print("Code(2-2)②入力古典ビットと出力古典ビットの関係");
		DJ.print("・オラクル（疑似的な量子ゲートUf）の               \n"
				+ "  入力古典ビットinputCBと出力古典ビットoutputCBの関係    \n"
				+ "    outputCB[i][0] = inputCB[i][0]                       \n"
				+ "    outputCB[i][1] = inputCB[i][1] ⊕ fi(inputCB[i][0])   \n"
				+ "  演算子⊕：排他的論理和EX-OR                             \n"
				+ "  入力inputCBは 00 と 10 の２パターン（input0のみ変化）  \n"
				+ "  ゲートUfの入出力特性                                   \n"
				+ "  関数    :f0        :f1         :f2         :f3         \n"
				+ "  inputCB :  00  10  :  00   10  :  00   10  :  00   10  \n"
				+ "  outputCB:  00  10  :  01   11  :  00   11  :  01   10  ");
		
		DJ.printS(2,"DeutschAlgorithm(2-3)",this);		
		DJ.print("Code(2-3)オラクルへの入力を生成");
		int numOfInPattern = 2;	// 入力パターンの数
		// Each row holds one input pattern as two classical bits, index 0 for the first qubit and
		// index 1 for the second.
		int[][] inputCB = new int[numOfInPattern][2];
		QuBit e0 = new QuBit("std0QuBit");	// 標準量子ビット０
		QuBit e1 = new QuBit("std1QuBit");	// 標準量子ビット１
		QuBit inputQB[][] = new QuBit[numOfInPattern][2];
		QuBit inQuBit[] = new QuBit[2];
		// Indexing this array with a classical bit picks the matching basis qubit, so bit 0
		// selects e0 and bit 1 selects e1.
		QuBit[] e = {e0, e1};
		for (int i = 0; i < numOfInPattern; i++) {
			// With two patterns, i=0 gives bits 0,0 and i=1 gives bits 1,0; i/2 is 0 for both, so
			// only the first bit varies, matching the 00 and 10 inputs in the printed table.
			inputCB[i][0] = i%2;
			inputCB[i][1] = i/2;
			DJ._print("入力パターン:",i+", 古典ビット（２進数）" + inputCB[i][0] + inputCB[i][1]);
			
			DJ.print("　１量子ビット２個での入力");
			// Both entries reference the shared e0 or e1 objects, so the same QuBit instance can
			// appear in several slots.
			inputQB[i][0] = e[inputCB[i][0]];
			inputQB[i][1] = e[inputCB[i][1]];
			DJ.print_("  inputQB0 ", inputQB[i][0],false);
			DJ.print(",  inputQB1 ", inputQB[i][1],false);
			
			DJ.print("　２量子ビット１個での入力");
			// Joins the two one-qubit inputs into one two-qubit state, first qubit first; inQuBit
			// has length 2, so numOfInPattern cannot go above 2 without resizing it.
			inQuBit[i] = inputQB[i][0].interactQuBit(inputQB[i][1]);		
			DJ.print("  inQuBit ", inQuBit[i],false);
		}
		
		DJ.printS(2,"DeutschAlgorithm(2-4)",this);		
		DJ.print("Code(2-4)オラクルに質問：４タイプ × ２パターン");
		int[] outputCB = new int[2];
		QuBit outQuBit;
		double[][] outTransProb;
		for (int funcType = 0; funcType < numOfFuncType; funcType++) {	
			DJ._print("・関数タイプ：f" + funcType);
			for (int i = 0; i < numOfInPattern; i++) {
				DJ._print("　入力パターン：inputType = ", i);
				
				DJ.print("・オラクルへの入力量子ビット（２量子ビット）：");
				DJ.print("  inQuBit ", inQuBit[i],false);
				
				// Each call uses a fresh output from the oracle for the given function type;
				// inQuBit[i] is passed again for every funcType, so the same inputs serve all four
				// types.
				outQuBit = QuGate.deutschGate(funcType, inQuBit[i]);
				
				DJ.print("・オラクルの出力量子ビット（２量子ビット１個）");
				DJ.print("  outQuBit",outQuBit,false);
				
				DJ.print("・オラクルの入力と出力を古典ビットで表示します。");
				DJ.print("　出力量子ビットを古典ビットに変換します。");
				
				// The transition probabilities are the only route from the output qubit back to
				// classical bits in this method.
				outTransProb = outQuBit.getTransProb();
				DJ.printF("outTransProb", outTransProb);
				// Entry [0][0] decides the first output bit and entry [0][1] the second; only an
				// exact 1.0 gives bit 0, and any other value gives 1. Both entries of outputCB are
				// overwritten on each pass, so nothing carries over from the previous pattern.
				if (outTransProb[0][0] == 1.) {
					outputCB[0] = 0;
				} else {
					outputCB[0] = 1;
				}
				if (outTransProb[0][1] == 1.) {
					outputCB[1] = 0;
				} else {
					outputCB[1] = 1;
				}
				
				DJ._print("・オラクルの入力古典ビット（２進数）" + inputCB[i][0] + inputCB[i][1]);
				DJ.print("・オラクルの出力古典ビット（２進数）" + outputCB[0] + outputCB[1]);
			}
			// The step marker is skipped after the last function type, because section (3) prints
			// its own marker next.
			if (funcType < numOfFuncType - 1) {
				DJ.printS(1, "DeutschAlgorithm(2-4)", this);		
			}
		}
	
		//-------------
		// (3)
		// ドイチュのアルゴリズム
		//-------------
		this.stepMode=true;
		DJ.printS(3,"DeutschAlgorithm(3)",this);		
		DJ.print("Code(3)ドイチュのアルゴリズムの量子回路");
		DJ.print("・量子回路は量子ゲートとオラクルOracleで構成される\n"
				+ "                  ┌-┐┌───┐┌-┐┌-┐  \n"
				+ "QB0 = [1 0]'-─-─┤H├┤Oracle├┤H├┤M├  \n"
				+ "             ┌-┐│ ││      ││ │└-┘  \n"
				+ "QB1 = [1 0]'-┤X├┤H├┤  Uf  ├┤I├──-  \n"
				+ "             └-┘└-┘└───┘└-┘       ");
		DJ.print("  関数ｆによる疑似的な量子ゲートUfはオラクルと呼ばれます。");
		DJ._print("・この量子回路の出力の２量子ビットの第０量子ビットが、\n"
				+ "　[1 0]'（古典ビット０）なら関数は定数型Constantで、\n"
				+ "　[0 1]'（古典ビット１）なら関数は均衡型Balancedです。");
		DJ._print("・量子回路への入力");
		DJ.print("  ２個の量子ビットQB0とQB1の初期値はどちらも[1 0]'ですが、\n"
				+ "  QB1はXゲートで反転され、[0 1]'になります。");
	
		DJ.printS(1,"DeutschAlgorithm(3-1)",this);		
		DJ.print("Code(3-1)入力量子ビットの生成とXゲートで反転");
		DJ._print("・２個の標準量子ビットQB0とQB1を生成します。");
		// Both qubits start as the standard state [1 0]', as the printed circuit shows.
		QuBit qb0 = new QuBit();
		QuBit qb1 = new QuBit();
		DJ.printF("qb0", qb0);
		
		DJ.print("・Xゲートを生成します。");
		QuGate xGate = new QuGate("X_GATE");
		DJ.printF("xGate", xGate);
		
		DJ.print("・量子ビットQB1をXゲートで反転します。");
		// Only qb1 is flipped, giving [0 1]'; qb1 is printed right after to show the flipped
		// state, and that state feeds the product on the next lines.
		qb1.apply(xGate);
		DJ.printF("qb1", qb1);
		
		DJ.print("　量子ビットQB0とQB1相互作用させます。QB0 ⊗ QB1");
		// The order qb0 then qb1 fixes the basis order of the two-qubit state: [1 0]' ⊗ [0 1]'
		// gives [0 1 0 0]'.
		QuBit qb0_1 = qb0.interactQuBit(qb1);
		DJ.printF("qb0_1", qb0_1);
	
		
		DJ.printS(1,"DeutschAlgorithm(3-2)",this);		
		DJ._print("Code(3-2)Hゲート（Hadamardゲート）を生成");
		QuGate hGate = new QuGate("H_GATE");
		DJ.printF("hGate", hGate);
		DJ.print("　Hゲート同士を相互作用させます。H ⊗ H");
		// One H is built and combined with itself, so H⊗H applies a Hadamard to each qubit at
		// once.
		QuGate h_hGate = hGate.interactQuGate(hGate);
		DJ.printF("h_hGate", h_hGate);
		DJ._print(" 量子ビットQB0_1を量子ゲートH_Hに適用します。");
		// Worked example: H⊗H applied to [0 1 0 0]' gives 1/2[1 -1 1 -1]'. This same inputQuBit is
		// passed to every oracle in sections (3) and (4), so those results rely on it staying
		// unchanged.
		QuBit inputQuBit = h_hGate.apply(qb0_1);
		DJ.printF("inputQuBit", inputQuBit);
		
		DJ.printS(2,"DeutschAlgorithm(3-3)",this);		
		DJ._print("Code(3-3)H_Iゲートを準備");
		DJ._print("・Iゲートを生成します。");
		QuGate iGate = new QuGate("I_GATE");
		DJ.printF("iGate", iGate);
		DJ.print("・HゲートとIゲートを相互作用させ、H_Iゲートを生成します。");
		QuGate h_iGate = hGate.interactQuGate(iGate);
		DJ.printF("h_iGate", h_iGate);		
	
		DJ.printS(2,"DeutschAlgorithm(3-4)",this);		
		DJ._print("Code(3-4)仮想ゲートを呼び出し\n"
				+ "  public QuBit deutschGate(int functionType, QuBit inputQuBit)\n"
				+ "  @param functionType int // 関数タイプ \n"
				+ "  @param inputQuBit QuBit // 入力量子ビット（２量子ビット） \n"
				+ "  @return outputQuBit QuBit // 出力量子ビット（２量子ビット）");
		DJ._print("　測定後の第０量子ビットの遷移確率は１か０になります。\n"
				+ "  遷移確率が[1 0]'ならば第０基底軸に遷移し、\n"
				+ "  古典ビットは０になり、関数は定数型Constantです。\n"
				+ "  遷移確率が[0 1]'ならば第１基底軸に遷移し、\n"
				+ "  古典ビットは１になり、関数は均衡型Balancedです。");
	
		numOfFuncType = 4;
		for (int funcType = 0; funcType < numOfFuncType; funcType++) {
			DJ._print("funcType", funcType);
			// The same superposed input goes through each of the four oracles in turn, and only
			// funcType changes between iterations.
			QuBit outputQuBit = QuGate.deutschGate(funcType, inputQuBit);
			DJ._printF("outputQuBit", outputQuBit);
			DJ.print("・オラクルを通過した２量子ビットoutputQuBitを"
					+"  H_Iゲートに適用します。");
			// The first qubit's transition probability then separates the cases: constant f0 and
			// f1 give [1 0]', balanced f2 and f3 give [0 1]'.
			QuBit resultQB = h_iGate.apply(outputQuBit);
			DJ.printF("resultQB", resultQB);
			
			DJ.print("・２量子ビットresultQBはもつれておらず、\n"
					+ "　第０量子ビットを分離できます。");
			DJ._print("・２量子ビットresultQBの遷移確率を求めます。");
			// Unlike section (2-4), no classical bits are derived here; the probabilities are only
			// printed.
			double[][] resultTransProb = resultQB.getTransProb();
			DJ.printF("resultTransProb", resultTransProb);
			DJ.print("　測定後の第０量子ビットの遷移確率は１か０になります。");
			if (funcType < numOfFuncType -1) {
				DJ.printS(1, "DeutschAlgorithm(3-4)", this);	
			}
		}
		
		//-------------
		// (4)
		// 関数別オラクル
		//-------------
		this.stepMode=true;
		DJ.printS(3,"DeutschAlgorithm(4)",this);		
		DJ.print("Code(4)関数別オラクル");
		
		DJ._print("Code(4-0)①関数f0のオラクル");
		DJ.print("  f0(0) = f0(1) = 0：入力が０でも１でも出力は０");
		DJ._print("・関数f0は２個のIゲートにより次のように構成されます。");
		DJ.print("  関数f0のオラクル \n"
				+ "    ┌-┐ \n"
				+ "    ┤I├ \n"
				+ "    ├-┤ \n"
				+ "    ┤I├ \n"
				+ "    └-┘ ");
		DJ.print("          ┌   ┐ ┌   ┐ ┌       ┐ \n"
				+ "  I ⊗ I = │1 0│⊗│1 0│=│1 0 0 0│ \n"
				+ "          │0 1│ │0 1│ │0 1 0 0│ \n"
				+ "          └   ┘ └   ┘ │0 0 1 0│ \n"
				+ "                          │0 0 0 1│ \n"
				+ "                          └       ┘ ");
		QuGate oracleF0Gate = iGate.interactQuGate(iGate);
		DJ.printF("oracleF0Gate", oracleF0Gate);
	
		DJ.printS(1,"DeutschAlgorithm(4-0)②",this);		
		DJ.print("Code(4-0)②関数f0のオラクルを検証");
		DJ._print("・関数タイプ：f0");
		DJ.print("  オラクルの入力と出力を古典ビットで表示します。");
		for (int i = 0; i < numOfInPattern; i++) {
			DJ._print("　入力パターン：inputType = ", i);
			
			// Applies the built matrix gate to the classical inputs from (2-3), so its outputs can
			// be checked against the f0 column of the table in (2-2).
			outQuBit = oracleF0Gate.apply(inQuBit[i]);
			outTransProb = outQuBit.getTransProb();
			if (outTransProb[0][0] == 1.) {
				outputCB[0] = 0;
			} else {
				outputCB[0] = 1;
			}
			if (outTransProb[0][1] == 1.) {
				outputCB[1] = 0;
			} else {
				outputCB[1] = 1;
			}
				
			DJ.print("  オラクルの入力古典ビット（２進数）" + inputCB[i][0] + inputCB[i][1]);
			DJ.print("  オラクルの出力古典ビット（２進数）" + outputCB[0] + outputCB[1]);
		}

		DJ.printS(1,"DeutschAlgorithm(4-0)③",this);		
		DJ.print("Code(4-0)③　関数f0のオラクルに入力量子ビットを適用");
		DJ.print("QuBit outF0QuBit = oracleF0Gate.apply(inQuBit);");
		QuBit outF0QuBit = oracleF0Gate.apply(inputQuBit);
		DJ.printF("outF0QuBit", outF0QuBit);
	
		
		DJ.print("・オラクルを通過した量子ビットをH_Iゲートに適用します。");
		// h_iGate from (3-3) is reused unchanged for all four oracles in this section.
		QuBit resultQB = h_iGate.apply(outF0QuBit);
		DJ.printF("resultQB", resultQB);
	
		DJ.printS(1,"DeutschAlgorithm(4-0)④",this);		
		DJ.print("Code(4-0)④２量子ビットresultQBの遷移確率");
		DJ.print("       ┌ ┐ ┌ ┐   ┌ ┐   ┌ ┐    \n"
				+ " 1/√2(│1│-│0│+ 0│0│+ 0│0│) = \n"
				+ "       │0│ │1│   │0│   │0│    \n"
				+ "       │0│ │0│   │1│   │0│    \n"
				+ "       │0│ │0│   │0│   │1│    \n"
				+ "       └ ┘ └ ┘   └ ┘   └ ┘    \n"
				+ "                                     \n"
				+ "       ┌ ┐ ┌ ┐          ┌ ┐ ┌ ┐   \n"
				+ " 1/√2(│1│⊗│1│) - 1/√2(│1│⊗│0│)  \n"
				+ "       │0│ │0│          │0│ │1│   \n"
				+ "       └ ┘ └ ┘          └ ┘ └ ┘   \n"
				+ "         ↑    ↑            ↑    ↑     \n"
				+ "         │    第１量子ビット│    第１量子ビット \n"
				+ "         第０量子ビット      第０量子ビット       \n");
		// resultTransProb is declared here and reassigned for f1, f2 and f3 below, as is resultQB.
		double[][] resultTransProb = resultQB.getTransProb();
		DJ.printF("resultTransProb", resultTransProb);
		DJ.print("　第０量子ビットの遷移確率は[1 0]'になり,\n"
				+ "  測定により得られる古典ビットは０なので、\n"
				+ "  関数f0は定数型Constantであると判定されます。");
	
	
		DJ.printS(2,"DeutschAlgorithm(4-1)①",this);		
		DJ._print("Code(4-1)①関数f1のオラクル");
		DJ.print("　f1(0) = f1(1) = 1：入力が０でも１でも出力は１");
		DJ._print("・関数f1はIゲートとXゲートにより構成されます。");
		DJ._print("  関数f1のオラクル \n"
				+ "  ┌-┐ \n"
				+ "  ┤I├ \n"
				+ "  ├-┤ \n"
				+ "  ┤X├ \n"
				+ "  └-┘ ");
		DJ._print("  I ⊗ X = \n"
				+ " ┌   ┐ ┌   ┐ ┌       ┐  ┌   ┐  \n"
				+ " │1 0│⊗│0 1│=│0 1 0 0│= │X O│  \n"
				+ " │0 1│ │1 0│ │1 0 0 0│  │O X│  \n"
				+ " └   ┘ └   ┘ │0 0 0 1│  └   ┘  \n"
				+ "                 │0 0 1 0│           \n"
				+ "                 └       ┘           ");
		DJ.print("I ⊗ X");
		// I⊗X flips only the second qubit, matching f1 which XORs it with 1: 00 becomes 01 and 10
		// becomes 11.
		QuGate oracleF1Gate = iGate.interactQuGate(xGate);	
		DJ.printF("oracleF1Gate", oracleF1Gate);
	
		DJ.printS(1,"DeutschAlgorithm(4-1)②",this);		
		DJ.print("Code(4-1)②　関数f1のオラクルを検証");
		DJ._print("・関数タイプ：f1");
		DJ.print("  オラクルの入力と出力を古典ビットで表示します。");
		for (int i = 0; i < numOfInPattern; i++) {
			DJ._print("　入力パターン：inputType = ", i);
			
			// The same bit-conversion rule as in (2-4) is repeated here and for f2 and f3, so a
			// change to that rule must be made in every copy.
			outQuBit = oracleF1Gate.apply(inQuBit[i]);
			outTransProb = outQuBit.getTransProb();
			if (outTransProb[0][0] == 1.) {
				outputCB[0] = 0;
			} else {
				outputCB[0] = 1;
			}
			if (outTransProb[0][1] == 1.) {
				outputCB[1] = 0;
			} else {
				outputCB[1] = 1;
			}
				
			DJ.print("・オラクルの入力古典ビット（２進数）" + inputCB[i][0] + inputCB[i][1]);
			DJ.print("・オラクルの出力古典ビット（２進数）" + outputCB[0] + outputCB[1]);
		}
		
		DJ.printS(1,"DeutschAlgorithm(4-1)③",this);		
		DJ.print("Code(4-1)③　関数f1のオラクルに入力量子ビットを適用");
		DJ.print("QuBit outF1QuBit = oracleF1Gate.apply(inQuBit);");
		// The f1 oracle also sees the superposed input; because f1 is constant, the printed
		// outcome for the first qubit is [1 0]', as for f0.
		QuBit outF1QuBit = oracleF1Gate.apply(inputQuBit);
		DJ.printF("outF1QuBit", outF1QuBit);
	
		DJ.print("・オラクルを通過した量子ビットをH_Iゲートに適用する。");
		resultQB = h_iGate.apply(outF1QuBit);
		DJ.printF("resultQB", resultQB);
		
		DJ._print("・２量子ビットresultQBの遷移確率を求めます。");
		resultTransProb = resultQB.getTransProb();
		DJ.printF("resultTransProb", resultTransProb);
		DJ.print("　第０量子ビットの遷移確率は[1 0]'になり,\n"
				+ "  測定により得られる古典ビットは０なので、\n"
				+ "  関数f1は定数型Constantであると判定されます。");
	
		
		DJ.printS(2,"DeutschAlgorithm(4-2)①",this);	
		DJ._print("Code(4-2)①関数f2のオラクル");
		DJ.print("  f2(0) = 0, f2(1) = 1：\n"
				+ "  入力が０なら出力は０、入力が１なら出力は１");
		DJ._print("・関数f2はCXゲート(control-notゲート)により構成されます。");
		DJ._print("  関数f2のオラクル \n"
				+ "  ┌-┐ \n"
				+ "  ┤C├ \n"
				+ "  │|│ \n"
				+ "  ┤X├ \n"
				+ "  └-┘ ");
		DJ._print(" ＣＸゲート = \n"
				+ " ┌       ┐  ┌   ┐  \n"
				+ " │1 0 0 0│= │I O│  \n"
				+ " │0 1 0 0│  │O X│  \n"
				+ " │0 0 0 1│  └   ┘  \n"
				+ " │0 0 1 0│           \n"
				+ " └       ┘           ");
		int _numOfBits = 2;
		int _target = 1;	// 目標量子ビット indexで指定 0,1,2,...
		int[] _controlArray = {0};	// 制御量子ビットの配列 index
		// Two qubits, with qubit 0 as control and qubit 1 as target, so the second bit flips only
		// when the first is 1: 00 stays 00 and 10 becomes 11, as f2 requires.
		QuGate cxGate = new QuGate("CX_GATE", _numOfBits, _target, _controlArray);
		QuGate oracleF2Gate = new QuGate(_numOfBits);
		// oracleF2Gate is created with the same qubit count and given the CX matrix; cxGate itself
		// stays in use and is combined again in (4-3).
		oracleF2Gate.setGateMat(cxGate.copyGateMat());	// オラクルのゲート行列を設定
		DJ.printF("oracleF2Gate", oracleF2Gate);
	
		DJ.printS(1,"DeutschAlgorithm(4-2)②",this);		
		DJ.print("Code(4-2)②関数f2のオラクルを検証");
		DJ._print("・関数タイプ：f2");
		DJ.print("・オラクルの入力と出力を古典ビットで表示します。");
		for (int i = 0; i < numOfInPattern; i++) {
			DJ._print("　入力パターン：inputType = ", i);
			
			outQuBit = oracleF2Gate.apply(inQuBit[i]);
			outTransProb = outQuBit.getTransProb();
			if (outTransProb[0][0] == 1.) {
				outputCB[0] = 0;
			} else {
				outputCB[0] = 1;
			}
			if (outTransProb[0][1] == 1.) {
				outputCB[1] = 0;
			} else {
				outputCB[1] = 1;
			}
				
			DJ.print("・オラクルの入力古典ビット（２進数）" + inputCB[i][0] + inputCB[i][1]);
			DJ.print("・オラクルの出力古典ビット（２進数）" + outputCB[0] + outputCB[1]);
		}
		
		DJ.printS(1,"DeutschAlgorithm(4-2)③",this);		
		DJ.print("Code(4-2)③関数f2のオラクルに入力量子ビットを適用");
		DJ.print("QuBit outF2QuBit = oracleF2Gate.apply(inQuBit);");
		QuBit outF2QuBit = oracleF2Gate.apply(inputQuBit);
		DJ.printF("outF2QuBit", outF2QuBit);
		
		DJ.print("・オラクルを通過した量子ビットをH_Iゲートに適用します。");
		resultQB = h_iGate.apply(outF2QuBit);
		DJ.printF("resultQB", resultQB);
		
		DJ._print("・２量子ビットresultQBの遷移確率を求めます。");
		resultTransProb = resultQB.getTransProb();
		DJ.printF("resultTransProb", resultTransProb);
		DJ.print("　第０量子ビットの遷移確率は[0 1]'になり,\n"
				+ "  測定により得られる古典ビットは１なので、\n"
				+ "  関数f2は均衡型Balancedであると判定されます。");
		
		
		DJ.printS(2,"DeutschAlgorithm(4-3)①",this);	
		DJ._print("Code(4-3)①関数f3のオラクル\n"
				+ "  f3(0) = 1, f3(1) = 0：");
		DJ.print("　入力が０なら出力は１、入力が１なら出力は０");
		DJ._print("・関数f3は以下に示すXI_CX_XIゲートにより構成されます。");
		DJ._print("  関数f3のオラクル：XI_CX_XIゲート \n"
				+ "  ┌-┐┌-┐┌-┐ \n"
				+ "  ┤X├┤C├┤X├ \n"
				+ "  ├ ┤├|┤├ ┤ \n"
				+ "  ┤I├┤X├┤I├ \n"
				+ "  └-┘└-┘└-┘ ");
	
		DJ.printS(1,"DeutschAlgorithm(4-3)②",this);		
		DJ.print("Code(4-3)②XゲートとIゲートにより構成されるX_Iゲート");
		DJ._print("XIゲート \n"
				+ " ┌-┐ \n"
				+ " │X│ \n"
				+ " ├ ┤ \n"
				+ " │I│ \n"
				+ " └-┘ ");
		DJ._print("  X ⊗ I = \n"
				+ " ┌   ┐ ┌   ┐ ┌       ┐  ┌   ┐  \n"
				+ " │0 1│⊗│1 0│=│0 0 1 0│= │O I│  \n"
				+ " │1 0│ │0 1│ │0 0 0 1│  │I O│  \n"
				+ " └   ┘ └   ┘ │1 0 0 0│  └   ┘  \n"
				+ "                 │0 1 0 0│           \n"
				+ "                 └       ┘           ");
		DJ.print("X ⊗ I");
		QuGate xiGate = xGate.interactQuGate(iGate);
		DJ.printF("xiGate", xiGate);
		
		DJ.printS(1,"DeutschAlgorithm(4-3)③",this);
		DJ.print("Code(4-3)③CX_XIゲート");
		DJ.print("cxGate = \n"
				+ " ┌       ┐  ┌   ┐  \n "
				+ "│1 0 0 0│= │I O│  \n"
				+ " │0 1 0 0│  │O X│  \n"
				+ " │0 0 0 1│  └   ┘  \n"
				+ " │0 0 1 0│           \n"
				+ " └       ┘           ");
		DJ.printF("cxGate", cxGate);
		DJ._print("・CXゲートとX_Iゲートの内積によりCX_XIゲートを生成する。");
		DJ._print("  CX・XI = \n"
				+ " ┌       ┐' ┌       ┐ ┌       ┐  ┌   ┐  \n"
				+ " │1 0 0 0│・│0 0 1 0│=│0 0 1 0│= │O X│  \n"
				+ " │0 1 0 0│  │0 0 0 1│ │0 0 0 1│  │I O│  \n"
				+ " │0 0 0 1│  │1 0 0 0│ │0 1 0 0│  └   ┘  \n"
				+ " │0 0 1 0│  │0 1 0 0│ │1 0 0 0│           \n"
				+ " └       ┘  └       ┘ └       ┘           ");
		QuGate cx_xiGate = cxGate.innerProduct(xiGate);
		DJ.printF("cx_xiGate", cx_xiGate);
		
		DJ.printS(1,"DeutschAlgorithm(4-3)④",this);	
		DJ._print("Code(4-3)④X_IゲートとCX_XIゲートの内積によりXI_CX_XIゲートを生成");
		DJ.print("  XI_CX・XI  = \n"
				+ " ┌       ┐' ┌       ┐ ┌       ┐  ┌   ┐  \n"
				+ " │0 0 1 0│・│0 0 1 0│=│0 1 0 0│= │X O│  \n"
				+ " │0 0 0 1│  │0 0 0 1│ │1 0 0 0│  │O I│  \n"
				+ " │1 0 0 0│  │0 1 0 0│ │0 0 1 0│  └   ┘  \n"
				+ " │0 1 0 0│  │1 0 0 0│ │0 0 0 1│           \n"
				+ " └       ┘  └       ┘ └       ┘           ");

		DJ._print("・オラクルoracleF3Gate：XI_CX_XIゲート");
		// Trace for f3: input 00 goes through X on the first qubit to 10, CX flips the target to
		// 11, X again gives 01; input 10 goes 00, 00, 10. These match the f3 column 01 and 10 in
		// the (2-2) table.
		QuGate oracleF3Gate = xiGate.innerProduct(cx_xiGate);
		DJ.printF("oracleF3Gate", oracleF3Gate);
		
		DJ.printS(1,"DeutschAlgorithm(4-3)⑤",this);		
		DJ.print("Code(4-3)⑤関数f3のオラクルを検証");
		DJ._print("・関数タイプ：f3");
		DJ.print("・オラクルの入力と出力を古典ビットで表示します。");
		for (int i = 0; i < numOfInPattern; i++) {
			DJ._print("　入力パターン：inputType = ", i);
			
			// Both outputs should match the f3 column from (2-2), that is 01 for input 00 and 10
			// for input 10.
			outQuBit = oracleF3Gate.apply(inQuBit[i]);
			outTransProb = outQuBit.getTransProb();
			if (outTransProb[0][0] == 1.) {
				outputCB[0] = 0;
			} else {
				outputCB[0] = 1;
			}
			if (outTransProb[0][1] == 1.) {
				outputCB[1] = 0;
			} else {
				outputCB[1] = 1;
			}
				
			DJ.print("・オラクルの入力古典ビット（２進数）" + inputCB[i][0] + inputCB[i][1]);
			DJ.print("・オラクルの出力古典ビット（２進数）" + outputCB[0] + outputCB[1]);
		}
	
		DJ.printS(1,"DeutschAlgorithm(4-3)⑥",this);		
		DJ.print("Code(4-3)⑥関数f3のオラクルに入力量子ビットを適用");
		DJ.print("QuBit outF3QuBit = oracleF3Gate.apply(inQuBit);");
		// Per the printed product, 1/2[1 -1 1 -1]' becomes 1/2[-1 1 1 -1]' here, and this vector
		// then goes through H⊗I.
		QuBit outF3QuBit = oracleF3Gate.apply(inputQuBit);
		DJ._print("  oracleF3Gate'・inQuBit= \n"
				+ " ┌       ┐'    ┌  ┐     ┌  ┐  \n"
				+ " │0 1 0 0│・1/2│ 1│= 1/2│-1│  \n"
				+ " │1 0 0 0│     │-1│     │ 1│  \n"
				+ " │0 0 1 0│     │ 1│     │ 1│  \n"
				+ " │0 0 0 1│     │-1│     │-1│  \n"
				+ " └       ┘     └  ┘     └  ┘  ");
		DJ.printF("outF3QuBit", outF3QuBit);
	
		DJ.print("・オラクルを通過した量子ビットをH_Iゲートに適用します。");
		resultQB = h_iGate.apply(outF3QuBit);
		DJ.printF("resultQB", resultQB);
		
		DJ._print("・２量子ビットresultQBの遷移確率を求めます。");
		resultTransProb = resultQB.getTransProb();
		DJ.printF("resultTransProb", resultTransProb);
		DJ.print("　第０量子ビットの遷移確率は[0 1]'になり,\n"
				+ "  測定により得られる古典ビットは１ですので、\n"
				+ "  関数f3は均衡型Balancedであると判定されます。");
		
		// Nothing is returned or stored; every result in this method exists only as printed
		// output.
		DJ._print("ドイチュのアルゴリズムの処理を終了します。");
		
		DJ.print("DeutschAlgorithm.deutschAlgorithm() ===========================");
		
	}

}
