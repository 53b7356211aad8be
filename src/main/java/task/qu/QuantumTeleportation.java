package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;
import util.comp.CompVec;
import util.comp.Complex;

public class QuantumTeleportation extends Task {

	/**
	 * Column count of each pattern-viewer row; both 5-row buffers built in runTask are this wide.
	 */
	int dataNum = 200;

	@Override
	public void runTask() {
		DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
		beginTime = System.currentTimeMillis();

		patternViewerFlag = true;
		// Both buffers must exist before DJ.pattern is called, since they are passed to it
		// directly.
		patternData0 = new double[5][dataNum];
		patternData1 = new double[5][dataNum];

		patternViewerLauncher = DJ.pattern(
			6, patternData0, "Quantum Teleportation",
			6, patternData1, "Quantum Teleportation"
		);

		stepMode = true;

		quantumTeleportation();


	} // end of runTask()

	/**
	 * Control flows straight down the circuit stages P0 to P6, each result feeding the next gate;
	 * there are no branches, and all four measurement outcomes are worked through in turn.
	 */
	public void quantumTeleportation() {
		DJ._print("QuantumTeleportation.quantumTeleportation() " +
			"==================");
		DJ.print("■量子テレポーテーション：Quantum Teleportation");
		DJ.print("  量子状態を転送する技術");
		DJ.print("(1)量子テレポーテーション");
		DJ.print("(2)初期値を設定");
		DJ.print("(3)量子もつれ状態");
		DJ.print("(4)逆ベル回路に適用");
		DJ.print("(5)量子の測定と復元");

		DJ._print("・量子テレポーテーションは量子もつれ (Quantum entanglement)と\n"
			+ "　古典的な情報伝達手段を複合的に利用して行われます。");

		DJ._print("・量子もつれの関係にある2つの粒子のうち一方の状態を観測すると\n"
			+ "　観測と同時に離れた位置にあるもう一方の粒子の状態が確定します。\n"
			+ "　状態の確定はもつれた量子がどんなに離れていても瞬時に伝わることが、\n"
			+ "　実験により証明されています。光の速さを超越しているこの現象は、\n"
			+ "　相対論的な局所性を破るため、量子力学における非局所性と呼ばれています。");
		DJ.printS(3, "QuantumTeleportation(1)", this);

		DJ._print("Code(1)量子テレポーテーション");
		DJ.print("Code(1-1)織姫Vegaはメッセージ（量子ビットの状態）を、  \n"
			+ "　彦星Altairに量子テレポーテーションで伝えます。            \n"
			+ "　量子ビットはたった１個でも無限の状態を表すことができます。\n"
			+ "　あらかじめもつれた量子ビットの各々を双方が持つことにより、\n"
			+ "　２個の古典ビットで、１量子ビットを再現します。");

		DJ._print("Code(1-2)量子テレポーテーションを実現する量子回路");
		DJ.print("・量子テレポーテーションの量子回路は、         \n"
			+ "　Hゲート(Hadamard Gate)とC-Notゲート(CX Gate)、    \n"
			+ "　Xゲート、Zゲート、測定ゲートM1、M2で構成されます。");

		DJ._print("               ┌-┐┌-┐┌-┐┌-┐┌─┐                        \n"
			+ " sQB = [s0 s1]'┤I├┤I├┤C├┤H├┤M1┝━━━━┓              \n"
			+ "               ├-┤├-┤│|│├-┤├─┤        ┃              \n"
			+ " vQB = [1 0]'─┤H├┤C├┤X├┤I├┤M2┝━┓    ┃              \n"
			+ "               ├-┤│|│├-┤├-┤└─┘┌┸┐┌┸┐            \n"
			+ " aQB = [1 0]'─┤I├┤X├┤I├┤I├───┤X ├┤Z ├ [s0~ s1~]' \n"
			+ "               └-┘└-┘└-┘└-┘      └─┘└─┘            \n"
			+ "    量子状態  P0   P1   P2   P3    P4   P5          P6           ");
		DJ._print("  sQB:織姫が彦星に送りたい量子ビットの状態 \n"
			+ "      sQB = [s0 s1]' = s0[1 0]' + s1[0 1]' \n"
			+ "  vQB:織姫の入力量子ビット：[1 0]'  　　   \n"
			+ "  aQB:彦星の入力量子ビット：[1 0]'         \n"
			+ "※太い線は古典ビットによるコントロールを表します。");

		DJ.printS(2, "QuantumTeleportation(2)", this);
		DJ.print("（Code(2)P0:初期値を設定");

		DJ._print("・織姫は彦星に伝えたい量子状態の量子ビットsQBと、\n"
			+ "　初期値 [1 0]'の量子ビットvQBを用意します。\n"
			+ "　彦星も 初期値[1 0]'の量子ビットaQBを用意します。");
		double pi = Math.PI;
		// The message angle in degrees. With 30 the real amplitude s0 is cos(π·30/180) ≈ 0.86603,
		// i.e. √3/2, which the printed derivations below take as the first component.
		int sDeg = 30;
		double s0Real = Math.cos(pi * sDeg / 180.0);
		Complex s0PA = new Complex(s0Real, 0.0);
		DJ.print_("s0PA", s0PA);

		// The second amplitude comes from QuBit.getOtherPA rather than being computed here; the
		// later printed text expects it to be 1/2.
		Complex s1PA = QuBit.getOtherPA(s0PA);
		DJ.print(", s1PA", s1PA);
		DJ.print("QuBit sQB = new QuBit(s0PA, s1PA);");
		QuBit sQB = new QuBit(s0PA, s1PA);
		DJ.printF("sQB", sQB);

		// Built from the same angle in radians so it can be printed beside sQB for comparison; it
		// is not used afterwards.
		QuBit _sQB = new QuBit(pi * sDeg / 180.0);
		DJ.printF("_sQB", _sQB);

		QuBit vQB = new QuBit();
		DJ.printF("vQB", vQB);

		QuBit aQB = new QuBit("std0QuBit");
		DJ.printF("aQB", aQB);

		stepMode = true;

		DJ.printS(2, "QuantumTeleportation(3)", this);
		DJ.print("Code(3)量子もつれ状態の生成");
		DJ.print("  織姫と彦星は量子ビットvQBとaQBをもつれさせます。\n"
			+ "  量子もつれ状態の生成にHゲート（アダマール・ゲート）と\n"
			+ "  CXゲート（コントロールNOTゲート）を使います。");

		DJ._print("Code(3-1)①Hゲート（アダマール・ゲート）");
		QuGate hGate = new QuGate("H_GATE");
		DJ.printF("hGate", hGate);

		DJ._print("Code(3-1)②P1:量子ビットvQBをHゲートに適用します。");
		DJ.print("QuBit hV = hGate.apply(vQB);");
		QuBit hvQB = hGate.apply(vQB);
		DJ.printF("hvQB", hvQB);


		DJ.printS(1, "QuantumTeleportation(3-2)", this);
		DJ._print("Code(3-2)量子ビットaQBとhvQBを２量子ビットに拡張\n"
			+ "  量子ビットhvQBにCXゲートを適用するため、量子ビットhvQBと\n"
			+ "  量子ビットaQBと相互作用させ、２量子ビットに拡張します。");
		DJ.print("QuBit hv_aQB = hvQB.interactQuBit(aQB);");
		// The hvQB qubit comes first, so in the two-qubit state it is qubit 0 (the CX control
		// below) and aQB is qubit 1.
		QuBit hv_aQB = hvQB.interactQuBit(aQB);
		DJ.printF("hv_aQB", hv_aQB);

		DJ.printS(2, "QuantumTeleportation(3-3)①", this);
		DJ._print("Code(3-3)①CXゲート（コントロールNOTゲート）");
		int numOfBit = 2;
		int target = 1;
		// A new int array is zero-filled, so the single control index is 0; with target 1 this
		// matches the diagram, where vQB controls aQB.
		int[] control = new int[1];
		QuGate cxGate = new QuGate("CX_GATE", numOfBit, target, control);
		DJ.printF("cxGate = ", cxGate);

		DJ.printS(1, "QuantumTeleportation(3-3)②", this);
		DJ._print("Code(3-3)②P2:２量子ビットhv_aQBをCXゲートに適用");
		DJ.print("QuBit hv_aQB = cxGate.apply(hv_aQB);");
		QuBit cxHv_aQB = cxGate.apply(hv_aQB);
		DJ.printF("cxHv_aQB", cxHv_aQB);




		DJ._print("Code(3-3)③２量子ビットのもつれ状態を判定");
		// Only the boolean result is used here; it is printed as the entanglement verdict.
		boolean checked = cxHv_aQB.entangleDetails();
		DJ._print("もつれ状態：", Boolean.toString(checked));


		stepMode = true;

		DJ.printS(2, "QuantumTeleportation(4)", this);
		DJ.print("Code(4)量子ビットsQBとcx_hvaQBを逆ベル回路に適用");
		DJ._print("  織姫は量子ビットsQBとcx_hvaQB３量子ビットに拡張し、\n"
			+ "  CXゲートに適用してもつれを解消させます。");

		DJ._print("Code(4-1)量子ビットcxHv_aQBBをCXゲートに適用するため、\n"
			+ "　量子ビットsQBと相互作用させ、３量子ビットに拡張します。");
		// sQB is placed in front, so the three-qubit order is sQB, vQB, aQB and Altair's qubit is
		// the last, lowest-order one.
		QuBit s_v_aQB = sQB.interactQuBit(cxHv_aQB);
		DJ.printF("s_v_aQB", s_v_aQB);

		DJ.printS(1, "QuantumTeleportation(4-2)①", this);
		DJ._print("Code(4-2)①CXゲートを３量子ゲートに拡張");
		QuGate iGate = new QuGate("I_GATE");
		DJ.printF("iGate", iGate);

		DJ._print("・IゲートをCXゲートに相互作用させ、３量子ゲートに拡張します。");
		DJ.print("QuGate cx_iGate = cxGate.interactQuGate(iGate);");
		QuGate cx_iGate = cxGate.interactQuGate(iGate);
		DJ.printF("cx_iGaet", cx_iGate);

		DJ.printS(1, "QuantumTeleportation(4-2)②", this);
		DJ._print("Code(4-2)②P3:量子ビットs_v_aQBをCX_Iゲートに適用");
		QuBit cXsvaQB = cx_iGate.apply(s_v_aQB);
		DJ.printF("cXsvaQB = ", cXsvaQB);

		DJ._print("Code(4-2)③３量子ビットcXsvaQBの遷移確率");
		// Probabilities are only printed, to show the state before the H step.
		double[][] cXsvaTransProb = cXsvaQB.getTransProb();
		DJ.printF("cXsvaTransProb", cXsvaTransProb);


		DJ.printS(2, "QuantumTeleportation(4-3)①", this);
		DJ._print("Code(4-3)①２量子ビットの単位ゲートを生成");
		int numOfQuBit = 2;
		DJ.print("QuGate i_iGate = new QuGate(numOfQuBit); // numOfQuBit=2");
		// Identity gate for the two qubits that H must not touch.
		QuGate i_iGate = new QuGate(numOfQuBit);
		DJ.printF("i_iGate", i_iGate);


		DJ._print("Code(4-3)②Hゲートを３量子ビットに拡張\n"
			+ "  HゲートにI_Iゲートを相互作用させ、３量子ビットに拡張します。");
		DJ.print("QuGate h_i_iGate = hGate.interactQuGate(i_iGate);");
		// H on the left places it on sQB, qubit 0, matching the P4 column of the diagram.
		QuGate h_i_iGate = hGate.interactQuGate(i_iGate);
		DJ.printF("h_i_iGate", h_i_iGate);

		DJ.printS(1, "QuantumTeleportation(4-3)③", this);
		DJ._print("Code(4-3)③P4:量子ビットcXsvaQBをH_I_Iゲートに適用");
		DJ.print("QuGate hcXsvaQB = h_i_iGate.apply(cXsvaQB)");
		QuBit hcXsvaQB = h_i_iGate.apply(cXsvaQB);
		DJ.printF("hcXsvaQB", hcXsvaQB);


		DJ._print("Code(4-3)④量子ビットhcXsvaQBの遷移確率");
		double[][] hcXsvaTransProb = hcXsvaQB.getTransProb();
		DJ.printF("hcXsvaTransProb", hcXsvaTransProb);


		stepMode = true;
		DJ.printS(3, "QuantumTeleportation(5)", this);
		DJ.print("Code(5)量子状態の測定と復元\n"
			+ "・織姫は自分の量子ビットsQBとvQBを測定し、\n"
			+ "　結果を２個の古典ビットで彦星に送ります。");
		DJ.print("・彦星は織姫から送られた２個の古典ビットに\n"
			+ "  従って自分の量子ビットaQBを処理し、\n"
			+ "  織姫の量子ビットsQBの状態を復元します。");

		DJ._print("・Hゲートに適用した量子ビットhcXsvaQBは   \n"
			+ "  量子回路の量子状態P4に相当し、          \n"
			+ "  以下のように４項に分かれます。          \n"
			+ "　各項の最初の２個の織姫の2量子ビットを、 \n"
			+ "　織姫が測定ゲートM0、M1で測定した結果は、\n"
			+ "  各項（1/2)^2=1/4　の確率で、古典ビット  \n"
			+ "　00、01、10、11のいずれかになります。");

		DJ.print("hcXsvaQB  ┌ ┐  ┌ ┐         ┌ ┐     ┌ ┐    \n"
			+ "   = 1/2 (│1│\u24e7│1│\u24e7 (√3/2│1│+ 1/2│0│)   \n"
			+ "          │0│  │0│         │0│     │1│    \n"
			+ "          └ ┘  └ ┘         └ ┘     └ ┘    \n"
			+ "          ┌ ┐  ┌ ┐        ┌ ┐       ┌ ┐   \n"
			+ "        + │1│\u24e7│0│\u24e7 ( 1/2│1│+ √3/2│0│)  \n"
			+ "          │0│  │1│        │0│       │1│   \n"
			+ "          └ ┘  └ ┘        └ ┘       └ ┘   \n"
			+ "          ┌ ┐  ┌ ┐         ┌ ┐     ┌ ┐    \n"
			+ "        + │0│\u24e7│1│\u24e7 (√3/2│1│- 1/2│0│)   \n"
			+ "          │1│  │0│         │0│     │1│    \n"
			+ "          └ ┘  └ ┘         └ ┘     └ ┘    \n"
			+ "          ┌ ┐  ┌ ┐        ┌ ┐       ┌ ┐   \n"
			+ "        + │0│\u24e7│0│\u24e7 (-1/2│1│+ √3/2│0│)) \n"
			+ "          │1│  │1│        │0│       │1│   \n"
			+ "          └ ┘  └ ┘        └ ┘       └ ┘   ");


		DJ.printS(1, "QuantumTeleportation(5-0)", this);
		DJ._print("Code(5-0)彦星の量子ビット\n"
			+ "・各項の３個目の量子ビットは彦星の量子ビットに      \n"
			+ "  対応しています。織姫が測定すると同時に            \n"
			+ "　彦星の量子ビットも遷移し、確定します。            \n"
			+ "・全体が1/2で括られているのは、彦星の量子ビットの   \n"
			+ "  確率（確率振幅の自乗の和）を１にするためです。    \n"
			+ "　例えば第１項では、                                \n"
			+ "    (√3/2)^2 + (1/2)^2 = 3/4 + 1/4 = 1 となります。");
		DJ._print("・各項の３個目の量子ビットを取り出し、\n"
			+ "　全体を1/2で括るため、２倍します。");

		// A copy is taken so that scaling below leaves hcXsvaQB's own amplitudes unchanged.
		CompVec probAmpVec = hcXsvaQB.copyProbAmpVec();
		// Each of the four printed terms carries a common factor 1/2; doubling removes it so every
		// extracted pair is a normalised qubit, e.g. for outcome 00, (√3/2)² + (1/2)² = 1.
		probAmpVec.product(2.0d);

		// Altair's qubit for each of the four measurement outcomes 00, 01, 10, 11
		QuBit[] aQBArray = new QuBit[1 << numOfBit];

		for (int idx = 0; idx < aQBArray.length; idx++) {
			// Altair's qubit is the lowest index bit, so outcome idx owns amplitudes 2·idx and
			// 2·idx+1; for idx = 2 (binary 10) these are components 4 and 5.
			aQBArray[idx] = new QuBit(probAmpVec.getComp(idx * 2), probAmpVec.getComp(idx * 2 + 1));
			String idxStr = Integer.toBinaryString(idx);

			// toBinaryString drops leading zeros, so idx 1 gives "1"; padding to two characters
			// prints it as "01", the measurement bits.
			while (idxStr.length() < 2) {
				idxStr = "0" + idxStr;
			}

			DJ.printF("aQBArray[" + idxStr + "] = ", aQBArray[idx]);
		}

		DJ.printS(2, "QuantumTeleportation(5-1)", this);
		DJ.print("Code(5-1)織姫の測定結果が00の場合");
		DJ._print("・彦星の量子ビットは織姫が伝えたい　量子ビットの量子状態sQBに一致します。\n"
			+ "                                \n"
			+ "    sQB = [s0 s1]'              \n"
			+ "        = s0[1 0]' + s1[0 1]'   \n"
			+ "        = [0.86603+0i  0.5+0i]' \n"
			+ "        = [√3/2  1/2]'         \n"
			+ "                                \n"
			+ "  従って、彦星は量子ビットを復元する必要がありません。");
		DJ._print("・しかし、織姫の測定結果が２項目以降の \n"
			+ "  01、10、11の場合には、彦星は以下のように\n"
			+ "  量子ビットの状態を復元します。");

		DJ.printS(1, "QuantumTeleportation(5-2)", this);
		DJ._print("Code(5-2)織姫の測定結果が01の場合");
		DJ.print("　彦星の量子ビットをXゲートに適用し、\n"
			+ "  状態を復元します。\n");

		QuGate xGate = new QuGate("X_GATE");
		DJ.printF("xGate", xGate);
		DJ._printF("aQBArray[01] = ", aQBArray[0b01]);
		DJ._print("　量子ビットをXゲートに適用します。");
		DJ.print("QuBit _aQB = xGate.apply(aQBArray[0b01]);");
		// For outcome 01 the pair is swapped relative to sQB, and X swaps the two amplitudes back.
		QuBit _aQB = xGate.apply(aQBArray[0b01]);
		DJ.printF("_aQB", _aQB);


		DJ.printS(1, "QuantumTeleportation(5-3)", this);
		DJ._print("Code(5-3)織姫の測定結果が10の場合");
		DJ.print("・彦星の量子ビットをZゲートに適用し、\n"
			+ "  状態を復元します。\n");

		QuGate zGate = new QuGate("Z_GATE");
		DJ.printF("zGate", zGate);
		DJ.printF("aQBArray[10] = ", aQBArray[0b10]);
		DJ._print("・量子ビットをZゲートに適用します。");
		DJ.print("QuBit _aQB = zGate.apply(aQBArray[0b10]);");
		// For outcome 10 the second amplitude has the wrong sign, and Z negates it.
		_aQB = zGate.apply(aQBArray[0b10]);
		DJ.printF("_aQB", _aQB);


		DJ.printS(1, "QuantumTeleportation(5-4)", this);
		DJ._print("(5-4)織姫の測定結果が11の場合");
		DJ._print("・彦星の量子ビットをX、Zゲートに適用し、状態を復元します。\n");
		DJ.printF("aQBArray[11] = ", aQBArray[0b11]);
		DJ._print("  量子ビットをXゲートに適用します。");
		DJ.print("QuBit _aQB = xGate.apply(aQBArray[0b11]);");
		// For 11 both corrections are needed: X first to swap the amplitudes, then Z on that
		// result, matching the X-then-Z order in the circuit.
		_aQB = xGate.apply(aQBArray[0b11]);
		DJ.printF("_aQB", _aQB);

		DJ._print("  量子ビットをZゲートに適用します。");
		DJ.print("QuBit _aQB = zGate.apply(_aQB);");
		// Z reads _aQB, the X result from the line above, so the two statements must stay in this
		// order.
		_aQB = zGate.apply(_aQB);
		DJ.printF("_aQB", _aQB);

		DJ._print("・以上により、織姫が送信した量子ビットsQBが\n"
			+ "  もつれた量子ビット対を用いた量子テレポーテーションにより\n"
			+ "  彦星の量子ビットaQBに再現されることを確認しました。");


		DJ._print("量子テレポーテーションの処理を終了します。");
		DJ.print("QuantumTeleportation.quantumTeleportation() " + "=================");

	} // end of quantumTeleportation()

}
