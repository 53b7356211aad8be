package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;

/*
 * 位相推定
 * 
 * ユニタリ演算子Uの固有値（位相）を推定します。
 */
public class PhaseEstimation extends Task {
	public PhaseEstimation() {
	}

	/**
	 * 位相推定
	 */
	@Override
	public void runTask() {
		// Prints the start timestamp; beginTime and stepMode are inherited from Task and are set
		// here before any gate is built.
		DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
		beginTime = System.currentTimeMillis(); // 開始時刻の取得
		stepMode = true;
		// The whole demonstration runs synchronously inside this one call; nothing is returned,
		// all results go to the DJ output.
		phaseEstimation();
	}

	/**
	 * 位相推定
	 */
	public void phaseEstimation() {
		DJ._print("PhaseEstimation.phaseEstimation() ========================");
		DJ.print("(1)量子位相推定の量子回路");
		DJ.print("(2)アダマール・ゲート");
		DJ.print("(3)コントロール・ユニタリ・ゲート");
		DJ.print("(4)逆量子フーリエ変換");
		DJ.print("(5)量子位相推定を実行：３量子ビット");
		DJ.print("(6)量子位相推定を実行：５量子ビット");
		//======================================================================
		DJ.printS(2, "PhaseEstimation(1)", this);
		DJ._print("Code(1)量子位相推定の量子回路");
		DJ.print("・ユニタリ行列Uの固有値（位相）を推定します。");
		DJ.print("・アダマール・ゲートHとユニタリ行列U、逆量子フーリエ変換QFT'で構成されます。");
		DJ._print("・量子位相推定の量子回路、m:入力量子ビット数、n:補助量子ビット数  \n"
				+ " qb0     ┌-┐┌-─┐  ┌-───┐┌─┐┌-┐                     \n"
				+ "  =[1 0]'┤H├┤ I ├…┤   C   ├┤Q'├┤M├ ←補助量子ビット0   \n"
				+ "     :   │:││ : │  │   |   ││F ││:│     r0              \n"
				+ " qbn-1   │:││ : │  │   |   ││T ││:│      :              \n"
				+ "  =[1 0]'┤H├┤ C ├…┤   |   ├┤  ├┤M├ ←補助量子ビットn-1 \n"
				+ "         ├-┤├ | ┤  ├─ | ─┤└─┘└-┘     rn-1            \n"
				+ " f0QB──┤I├┤ | ├…┤   |   ├─────  ←入力量子ビット0   \n"
				+ "  :      │:││U^1│  │ U^k+1 │                 :              \n"
				+ " fkQB──┤I├┤   ├…┤k=2^m-1├─────  ←入力量子ビットn   \n"
				+ " k=2^m-1 └-┘└-─┘  └-───┘                                \n"
				+ "       qbf  qbf0   qbf1         qbfn  qbfn+1  ←全量子状態        ");
		//======================================================================
		DJ.printS(1, "PhaseEstimation(2)", this);
		DJ.print("Code(2)アダマール・ゲート");
		DJ._print("Code(2-1)Hゲート（Hadamardゲート）を生成");
		QuGate hQuGate = new QuGate("H_GATE");
		DJ.printF("hQuGate", hQuGate);
		//
		DJ.print("・Iゲート（恒等ゲート）を生成します。");
		QuGate iQuGate = new QuGate("I_GATE");
		DJ.printF("iQuGate", iQuGate);
		//======================================================================
		DJ.printS(1, "PhaseEstimation(2-2)", this);
		DJ.print("Code(2-2)HHIゲートを生成");
		DJ.print("・HHゲート(H⊗H)を生成します。");
		// hhGate is kept because section (6-1) extends it with one more H to get the three-ancilla
		// layer instead of rebuilding it.
		QuGate hhGate = hQuGate.interactQuGate(hQuGate);
		DJ.printF("hhGate", hhGate);
		//
		DJ.print("・HHIゲート(H⊗H⊗I)を生成します。");
		QuGate hhiGate = hhGate.interactQuGate(iQuGate);
		DJ.printF("hhiGate", hhiGate);
		//----------------------------------------------------------------------
		stepMode = true;
		DJ.printS(2, "PhaseEstimation(3)", this);
		DJ.print("Code(3)コントロール・ユニタリ・ゲート");
		DJ.print("　Sゲートを生成し、コントロールSゲートC-Sにします。\n"
				+ "　Tゲートを生成し、コントロールTゲートC-Tにします。");
		DJ._print("Code(3-1)Sゲート（R1）をRk行列k=1で生成");
		DJ._print("　固有値v=1,i、固有ベクトル|f>=[1 0]',[0 1]'です。");
		// k is the parameter passed to RK_GATE; the printed text calls the k=1 gate S, with
		// eigenvalues 1 and i for eigenvectors [1 0]' and [0 1]'.
		int k = 1;
		DJ.print_("k = ", k); // Rkゲートのテスト
		QuGate sQuGate = new QuGate("RK_GATE", k);
		DJ.printF(",  sQuGate = r1Gate", sQuGate);
		//
		DJ.printS(1, "PhaseEstimation(3-1)", this);
		DJ._print("Code(3-2)コントロールSゲートC-Sを生成");
		QuGate targetGate = new QuGate();
		targetGate.setGateMat(sQuGate.copyGateMat());
		// In this two-qubit controlled gate, qubit index 0 is the control and index 1 receives the
		// S matrix.
		int numOfBits = 2; // ゲートの量子ビット数:2
		int target = 1;
		int[] controlArray = { 0 };
		DJ.print_("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = "
				+ target + ", controlArray", controlArray);
		DJ.print("QuGate cSGate = new QuGate(\ntargetGate, numOfBits, target, controlArray);");
		QuGate cSGate = new QuGate(targetGate, numOfBits, target, controlArray);
		DJ.printF("cSGate", cSGate);
		//======================================================================
		DJ.printS(1, "PhaseEstimation(3-3)", this);
		DJ._print("Code(3-3)Tゲート(R2)をRk行列k=2で生成");
		// The same RK_GATE constructor with k=2 gives the gate the output labels T.
		k = 2;
		DJ.print_("k = ", k); // Rkゲートのテスト
		QuGate tQuGate = new QuGate("RK_GATE", k);
		DJ.printF(",  tQuGate = r2Gate", tQuGate);
		//----------------------------------------------------------------------
		DJ._print("Code(3-4)コントロールTゲートC-Tを生成");
		targetGate = new QuGate();
		targetGate.setGateMat(tQuGate.copyGateMat());
		numOfBits = 2; // ゲートの量子ビット数:2
		target = 1;
		controlArray = new int[] { 0 };
		DJ.print("targetGate = T-Gate, numOfBits = " + numOfBits + ", target = "
				+ target + ", controlArray", controlArray);
		QuGate cTGate = new QuGate(targetGate, numOfBits, target, controlArray);
		DJ.printF("cTGate", cTGate);
		//======================================================================
		stepMode = true;
		DJ.printS(2, "PhaseEstimation(4)", this);
		DJ.print("Code(4)逆量子フーリエ変換");
		DJ.print("  量子フーリエ変換Wを２量子ビットで生成し、共役転置により逆行列にします。\n"
				+ "  １量子ビットの単位ゲートと相互作用させ、３量子ビットにします。");
		DJ._print("(4-1)２量子ビットのフーリエ変換を生成");
		int numOfQuBit = 2;
		DJ.print("numOfQuBit = ", numOfQuBit);
		DJ.print("QuGate w2Gate = new QuGate(QuGate.W_GATE, numOfQuBit);");
		// W_GATE with numOfQuBit = 2 builds the two-qubit Fourier transform, a 4x4 matrix since
		// two qubits have four basis states.
		QuGate w2Gate = new QuGate("W_GATE", numOfQuBit);
		DJ.printF("w2Gate", w2Gate);
		//
		DJ.printS(1, "PhaseEstimation(4-2)", this);
		DJ.print("(4-2)逆量子フーリエ変換を算出");
		DJ.print("・フーリエ変換w2Gateを逆行列にします。");
		// conjugate() gives the gate the printed text describes as the conjugate transpose, which
		// serves as the inverse because W is unitary.
		QuGate w2InvGate = w2Gate.conjugate();
		DJ.printF("w2InvGate", w2InvGate);
		//
		DJ.printS(1, "PhaseEstimation(4-3)", this);
		DJ.print("(4-3)逆量子フーリエ変換QFT'を生成");
		DJ.print("・逆行列w2InvGateとIゲートを相互作用させ、３量子ゲートを生成します。");
		DJ.print("  w2Inv_I = w2InvGate⊗I");
		DJ.print("  QuGate w2InvIGate = w2InvGate.interactQuGate(iQuGate)");
		QuGate w2InvIGate = w2InvGate.interactQuGate(iQuGate);
		DJ.printF("w2InvIGate", w2InvIGate);
		//======================================================================
		stepMode = true;
		DJ.printS(2, "PhaseEstimation(5)", this);
		DJ.print("Code(5)量子位相推定を実行：３量子ビット");
		DJ._print("・例題の実装では、補助量子ビットを２個、入力量子ビットを１個として、\n　全体で３量子ビットの量子回路を構成します。");
		DJ._print("・１量子ビットのユニタリ行列は、Sゲートを使用します。");
		DJ._print("・量子位相推定の量子回路、入力量子ビット数:1、補助量子ビット数:2 \n"
				+ " qb0     ┌-┐┌-─┐  ┌-─┐┌─┐┌-┐                       \n"
				+ "  =[1 0]'┤H├┤ I ├…┤ C ├┤Q'├┤M├ ←補助量子ビット0：r0 \n"
				+ " qbn-1   ├-┤│ | │  │ | ││F ││ │                       \n"
				+ "  =[1 0]'┤H├┤ C ├…┤ I ├┤T ├┤M├ ←補助量子ビット1：r1 \n"
				+ "         ├-┤├ | ┤  ├ | ┤└─┘└-┘                       \n"
				+ " qb=f──┤I├┤U^1├…┤U^2│            ←入力量子ビット0     \n"
				+ "         └-┘└-─┘  └-─┘                                  \n"
				+ "       qbf  qbf0    qbf1     qbfn  qbfn+1 ←全量子状態          ");
		//----------------------------------------------------------------------
		DJ.printS(1, "PhaseEstimation(5-1)", this);
		DJ.print("Code(5-1)コントロールSゲートICSを生成");
		DJ.print("・コントロールSゲートICSを３量子ビットで生成します。");
		targetGate = new QuGate();
		targetGate.setGateMat(sQuGate.copyGateMat());
		// icSGate: ancilla index 1 controls S on input index 2; it is applied once, giving the U^1
		// stage of the diagram.
		numOfBits = 3; // ゲートの量子ビット数:3
		target = 2;
		controlArray = new int[] { 1 }; // コントロール・ビット:1
		DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = "
				+ target + ", controlArray", controlArray);
		DJ.print("QuGate icSGate = new QuGate(targetGate, numOfBits, target, controlArray);");
		QuGate icSGate = new QuGate(targetGate, numOfBits, target, controlArray);
		DJ.printF("icSGate", icSGate);
		//
		DJ.printS(1, "PhaseEstimation(5-2)", this);
		DJ.print("Code(5-2)コントロールSゲートCISを生成");
		DJ.print("・コントロールSゲートCISを３量子ビットで生成します。");
		targetGate = new QuGate();
		targetGate.setGateMat(sQuGate.copyGateMat());
		numOfBits = 3; // ゲートの量子ビット数:3
		target = 2;
		// ciSGate: ancilla index 0 controls S on input index 2; the (5-3) loop applies it twice to
		// realise U^2, so the lower-index ancilla carries the higher power.
		controlArray = new int[] { 0 }; // コントロール・ビット:0
		DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = "
				+ target + ", controlArray", controlArray);
		DJ.print("QuGate ciSGate = new QuGate(\ntargetGate, numOfBits, target, controlArray);");
		QuGate ciSGate = new QuGate(targetGate, numOfBits, target, controlArray);
		DJ.printF("ciSGate", ciSGate);
		//----------------------------------------------------------------------
		DJ.printS(1, "PhaseEstimation(5-3)", this);
		DJ.print("Code(5-3)量子位相推定を実行");
		DJ.print("・入力量子ビットの量子状態を実行毎に変化させます。");
		// Reset from 2, the value left by the Fourier section, because the starting state must
		// have three qubits to match hhiGate and the controlled gates.
		numOfQuBit = 3;
		DJ.print("QuBit qbf0 = QuBit.unitQuBit(numOfQuBit, paId);");
		DJ.print("numOfQuBit = " + numOfQuBit);
		DJ.print("");
		// Two patterns, paId 0 and 1, each giving a different starting state from QuBit.unitQuBit;
		// every pass rebuilds the state from scratch.
		for (int i = 0; i < 2; i++) { // パターン数ループ
			int paId = i + 0; // パターンID
			DJ._print_("paId = ", paId);
			QuBit qbf0 = QuBit.unitQuBit(numOfQuBit, paId);
			DJ.printF(",  qbf0", qbf0);
			//
			DJ.print("①入力量子ビットqbf0を量子ゲートhhiGateに適用します。");
			DJ.print("QuBit qbf1 = hhiGate.apply(qbf0);");
			QuBit qbf1 = hhiGate.apply(qbf0); // 量子ゲートの適用
			DJ.printF("qbf1", qbf1);
			//
			DJ.print("②量子ビットqbf1を量子ゲートicSGateに１回適用します。");
			// qbfg holds the evolving state from here on; each apply returns a new state that is
			// assigned back to it.
			QuBit qbfg = icSGate.apply(qbf1); // 量子ゲートの適用
			DJ.printF("qbf2", qbfg);
			//
			DJ.print("③量子ビットqbf2を量子ゲートciSGateに２回適用します。");
			// Two passes equal one application of U^2 controlled by ancilla 0; with icSGate above
			// this gives powers 1 and 2 on ancillas 1 and 0.
			for (int j = 0; j < 2; j++) { // ループ
				qbfg = ciSGate.apply(qbfg); // 量子ゲートの適用
			}
			DJ.printF("qbfn", qbfg);
			//
			DJ.print("④量子ビットqbfnを逆量子フーリエ変換w2InvIGateに適用します。");
			// The inverse transform comes last, after all controlled powers, so the phase
			// collected on the ancillas is turned into basis-state amplitudes before measuring.
			qbfg = w2InvIGate.apply(qbfg); // 量子ゲートの適用
			DJ.printF("qbfn+1", qbfg);
			//
			DJ.print("⑤３量子ビットqbfn+1の遷移確率を求めます。");
			// Transition probabilities are read from the final state; the ancilla part of the
			// likely outcomes is what phase estimation reads as the phase estimate.
			double[][] result = qbfg.getTransProb();// 遷移確率を取得
			DJ.printF("result", result);
		} // i-loop end
		DJ._print("・３量子ビット量子位相推定の実行完了");
		//======================================================================
		stepMode = true;
		DJ.printS(2, "PhaseEstimation(6)", this);
		DJ.print("Code(6)量子位相推定を実行：５量子ビット");
		DJ._print("・例題の実装では、入力量子ビット２個、補助量子ビット３個として、\n"
				+ "  全体で５量子ビットの量子回路を構成します。");
		DJ.print("・２量子ビットのユニタリ行列には、SゲートとTゲートを使用します。");
		DJ._print("・量子位相推定の量子回路、入力量子ビット数２個、補助量子ビット数３個\n"
				+ " qb0     ┌-┐┌-─┐┌-─┐┌-─┐┌─┐┌-┐                    \n"
				+ "  =[1 0]'┤H├┤ I ├┤ I ├┤ C ├┤Q'├┤M├ ←補助量子ビットr0 \n"
				+ " qb1     ├-┤├-─┤├-─┤├ | ┤│F ││:│      :             \n"
				+ "  =[1 0]'┤H├┤ I ├┤ C ├┤ | ├┤T ├┤M├ ←補助量子ビットr1 \n"
				+ " qb2     ├-┤├-─┤├ | ┤├ | ┤│  ││:│      :             \n"
				+ "  =[1 0]'┤H├┤ C ├┤ | ├┤ | ├┤  ├┤M├ ←補助量子ビットr2 \n"
				+ "         ├-┤├ | ┤├ | ┤├ | ┤└─┘└-┘                    \n"
				+ " f0QB──┤I├┤ | ├┤ | ├┤ | ├─────  ←入力量子ビット0  \n"
				+ "  :      ├-┤│U^1││U^2││U^4│                 :             \n"
				+ " f1QB──┤I├┤   ├┤   ├┤   ├─────  ←入力量子ビット1  \n"
				+ "         └-┘└-─┘└-─┘└-─┘                               \n"
				+ "       qbf  qbf0   qbf1   qbf2  qbfn    qbfn+1 ←全量子状態       ");
		//----------------------------------------------------------------------
		DJ.printS(1, "PhaseEstimation(6-1)", this);
		DJ.print("Code(6-1)①HHHゲート(H⊗H⊗H)を生成");
		DJ._print("・HHHゲート(H⊗H⊗H)を生成します。");
		// Extending hhGate by one more H gives the three-ancilla Hadamard layer for the five-qubit
		// circuit.
		QuGate hhhGate = hhGate.interactQuGate(hQuGate);
		DJ.printF("hhhGate", hhhGate);
		//
		DJ.printS(1, "PhaseEstimation(6-1)②", this);
		DJ.print("Code(6-1)②HHHIIゲートを生成");
		DJ._print("・HHHIIゲート(H⊗H⊗H⊗I⊗I)を生成します。");
		QuGate hhhiiGate = new QuGate();
		hhhiiGate.setGateMat(hhhGate.copyGateMat());
		for (int i = 0; i < 2; i++) { // Iゲートを２回相互作用させる
			hhhiiGate = hhhiiGate.interactQuGate(iQuGate);
		}
		DJ.printF("hhhiiGate", hhhiiGate);
		//======================================================================
		DJ.printS(2, "PhaseEstimation（6-2）", this);
		DJ.print("Code(6-2)コントロール・ユニタリ・ゲートC-U0を作成");
		DJ._print("Code(6-2)①C-SゲートIICSIを生成");
		targetGate = new QuGate();
		targetGate.setGateMat(sQuGate.copyGateMat());
		// Ancilla index 2 controls S on input index 3; together with the T gate on input 4 under
		// the same control, the pair forms one controlled U on both inputs, the U^1 stage.
		numOfBits = 5; // ゲートの量子ビット数:5
		target = 3;
		controlArray = new int[] { 2 }; // コントロール・ビット:2
		DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = "
				+ target + ", controlArray", controlArray);
		QuGate iicSiGate = new QuGate(targetGate, numOfBits, target, controlArray);
		//
		DJ._print("Code(6-2)②C-TゲートIICITを生成");
		targetGate = new QuGate();
		targetGate.setGateMat(tQuGate.copyGateMat());
		numOfBits = 5; // ゲートの量子ビット数:5
		// Same control index 2 as iicSiGate, but target index 4 with the T matrix, so S and T act
		// on different input qubits.
		target = 4;
		controlArray = new int[] { 2 };
		DJ.print("targetGate = T-Gate, numOfBits = " + numOfBits + ", target = "
				+ target + ", controlArray", controlArray);
		QuGate iiciTGate = new QuGate(targetGate, numOfBits, target, controlArray);
		//
		DJ.printS(1, "PhaseEstimation（6-3）", this);
		DJ.print("Code(6-3)コントロール・ユニタリ・ゲートC-U1を作成");
		DJ._print("Code(6-3)①C-SゲートICISIを生成します。");
		targetGate = new QuGate();
		targetGate.setGateMat(sQuGate.copyGateMat());
		numOfBits = 5; // ゲートの量子ビット数:5
		target = 3;
		// Control moves to ancilla index 1 for the U^2 stage; targets stay at 3 for S and 4 for T.
		controlArray = new int[] { 1 }; // コントロール・ビット:1
		DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = "
				+ target + ", controlArray", controlArray);
		QuGate iciSiGate = new QuGate(targetGate, numOfBits, target, controlArray);
		//
		DJ._print("Code(6-3)②C-TゲートICIITを生成します。");
		targetGate = new QuGate();
		targetGate.setGateMat(tQuGate.copyGateMat());
		numOfBits = 5; // ゲートの量子ビット数:5
		target = 4;
		controlArray = new int[] { 1 };
		DJ.print("targetGate = T-Gate, numOfBits = " + numOfBits + ", target = "
				+ target + ", controlArray", controlArray);
		QuGate iciiTGate = new QuGate(targetGate, numOfBits, target, controlArray);
		//
		DJ.printS(1, "PhaseEstimation（6-4）", this);
		DJ.print("Code(6-4)コントロール・ユニタリ・ゲートC-U2を作成");
		DJ._print("Code(6-4)①コントロールSゲートCIISIを生成します。");
		targetGate = new QuGate();
		targetGate.setGateMat(sQuGate.copyGateMat());
		numOfBits = 5; // ゲートの量子ビット数:5
		target = 3;
		// Ancilla index 0 controls the U^4 stage, so powers double as the control index falls:
		// index 2 gives 1, index 1 gives 2, index 0 gives 4.
		controlArray = new int[] { 0 }; // コントロール・ビット:0
		DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = "
				+ target + ", controlArray", controlArray);
		QuGate ciiSiGate = new QuGate(targetGate, numOfBits, target, controlArray);
		//
		DJ._print("Code(6-4)②コントロールTゲートCIIITを生成します。");
		targetGate = new QuGate();
		targetGate.setGateMat(tQuGate.copyGateMat());
		numOfBits = 5; // ゲートの量子ビット数:5
		target = 4;
		controlArray = new int[] { 0 };
		DJ.print("targetGate = T-Gate, numOfBits = " + numOfBits + ", target = "
				+ target + ", controlArray", controlArray);
		QuGate ciiiTGate = new QuGate(targetGate, numOfBits, target, controlArray);
		//
		stepMode = true;
		DJ.printS(2, "PhaseEstimation(6-5)", this);
		DJ.print("Code(6-5)逆量子フーリエ変換");
		DJ.print("　量子フーリエ変換行列Wを３量子ビットで生成し、\n"
				+ "共役転置により逆行列にします。\n" + "　２量子ビットの単位ゲートと相互作用させ、５量子ビットにします。");
		//----------------------------------------------------------------------
		DJ._print("Code(6-5)①３量子ビットの量子フーリエ変換行列Wを生成");
		numOfQuBit = 3;
		DJ.print("numOfQuBit = ", numOfQuBit);
		DJ.print("QuGate wGate = new QuGate(QuGate.W_GATE, numOfQuBit);");
		// Three qubits here because the inverse transform acts only on the three ancillas.
		QuGate w3Gate = new QuGate("W_GATE", numOfQuBit);
		DJ.printF("w3Gate", w3Gate);
		//
		DJ.printS(1, "PhaseEstimation(6-5)②", this);
		DJ._print("Code(6-5)②逆量子フーリエ変換行列を算出");
		QuGate w3InvGate = w3Gate.conjugate();
		DJ.printF("w3InvGate", w3InvGate);
		//
		DJ.printS(1, "PhaseEstimation(6-6)", this);
		DJ.print("Code(6-6)逆量子フーリエ変換を生成");
		DJ.print("・行列wInvGateとIIゲートを相互作用させ、\n"
				+ "５量子ゲートを生成します。");
		DJ.print("  w3Inv_I2 = w3InvGate⊗I2");
		//----------------------------------------------------------------------
		DJ._print("Code(6-6)①２量子ビットの単位ゲートを生成");
		numOfQuBit = 2;
		// The two-qubit identity pads the inverse transform over inputs 3 and 4.
		QuGate iiQuGate = new QuGate(numOfQuBit);
		DJ.printF("iiQuGate", iiQuGate);
		//
		DJ.printS(1, "PhaseEstimation(6-6)②", this);
		DJ.print("Code(6-6)②行列WInvIIを生成");
		DJ.print("・行列w3InvGateとIIゲートを相互作用させます。");
		DJ.print("  w3Inv_II = w3InvGate⊗II");
		DJ.print("  QuGate w3InvIiGate = w3InvGate.interactQuGate(iiQuGate)");
		// The three-qubit inverse with the two-qubit identity gives 3 + 2 = 5 qubits, matching the
		// state size.
		QuGate w3InvIiGate = w3InvGate.interactQuGate(iiQuGate);
		//======================================================================
		DJ.printS(1, "PhaseEstimation(6-7)", this);
		DJ.print("Code(6-7)量子位相推定を実行");
		DJ.print("・ターゲット量子ビットの量子状態を実行毎に変化させます。");
		DJ.print("QuBit e30_fQB = QuBit.unitQuBit(numOfQuBit, paId);");
		// Must be reset to 5, since (6-6) left it at 2; a two-qubit start state would not match
		// the five-qubit gates.
		numOfQuBit = 5;
		DJ.print("numOfQuBit = " + numOfQuBit);
		DJ.print("");
		// Four patterns, paId 0 to 3, each building a fresh five-qubit starting state.
		for (int i = 0; i < 4; i++) { // パターン数ループ
			int paId = i + 0; // パターンID
			DJ._print("paId = ", paId);
			QuBit qbf0 = QuBit.unitQuBit(numOfQuBit, paId);
			DJ.print("qbf0", qbf0);
			//
			DJ.print("QuBit qbf1 = hhhiiGate.apply(qbf0);");
			// After the Hadamard layer, the state gets one controlled S and one controlled T under
			// ancilla 2, the U^1 stage, before the loops below.
			QuBit qbf1 = hhhiiGate.apply(qbf0); // 量子ゲートの適用
			//
			QuBit qbfg = iicSiGate.apply(qbf1); // C_S_Uk
			//
			qbfg = iiciTGate.apply(qbfg); // C_T_Uk
			//
			for (int j = 0; j < 2; j++) { // ループ
				// Each of the two passes applies S then T under ancilla 1, so ancilla 1 controls
				// U^2: S twice on input 3 and T twice on input 4.
				qbfg = iciSiGate.apply(qbfg); // C_S_Uk
				qbfg = iciiTGate.apply(qbfg); // C_T_Uk
			}
			//
			for (int j = 0; j < 4; j++) { // ループ
				// Four passes under ancilla 0 give U^4; with the stages above that makes 1 + 2 + 4
				// = 7 pairs, 14 controlled applications in all.
				qbfg = ciiSiGate.apply(qbfg); // C_S_Uk
				qbfg = ciiiTGate.apply(qbfg); // C_T_Uk
			}
			// The padded inverse transform acts on ancillas 0 to 2 and leaves inputs 3 and 4
			// unchanged, turning the collected phases into ancilla basis states.
			qbfg = w3InvIiGate.apply(qbfg); // 量子ゲートの適用
			DJ.printF("qbfn+1", qbfg);
			//
			double[][] result = qbfg.getTransProb();// 遷移確率を取得
			DJ.printF("result", result);
		} // i-loop end
		DJ._print("・５量子ビット量子位相推定の実行完了");
		//======================================================================
		DJ._print("量子位相推定（QPE）の処理を終了します。");
		//
		DJ.print("PhaseEstimation.phaseEstimation() ===========================");
	} // method end
} // class end
