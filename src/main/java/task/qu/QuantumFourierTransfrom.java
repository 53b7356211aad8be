/*
 * Walks through a printed quantum Fourier transform demonstration in one pass: runTask logs the
 * start time, sets stepMode and calls quantumFourierTransfrom, which runs every stage from top to
 * bottom. The first half builds W_GATE gates for one, two and three qubits, applies them to basis
 * qubits, multiplies each gate with itself through innerProduct, and applies the conjugate() gate
 * to a transformed qubit to go back toward its input. The second half rebuilds the two-qubit case
 * as a circuit: an H-with-I gate, then a controlled Rk gate, then an I-with-H gate, applied in
 * that order. All checking is done by reading the DJ output, and nothing is asserted.
 */
package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;
import util.comp.CompMat;

/**
 * 　量子フーリエ変換のデモを行うクラスです。<br>
 */
public class QuantumFourierTransfrom extends Task {

	// （1）タスク実行パラメータ

	/**
	 * 　エポックの回数
	 */
	int epoch = 2;

	/**
	 * 　経過表示間隔
	 */
	int interval = 1;

	/**
	 * 　訓練データの数
	 */
	int dataNum = 200;

	// （2）量子計算のパラメータ

	/**
	 * 　基底の増分（度）
	 */
	int delta = 30;

	/**
	 * 　デモ実行のメインメソッドです。<br>
	 */
	@Override
	public void runTask() {
		DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated()); //タスク開始日時
		// beginTime and stepMode are inherited from Task. They are set here, before the demo
		// starts, and every DJ.printS checkpoint in the demo receives this task.
		beginTime = System.currentTimeMillis();

		stepMode = true;
		quantumFourierTransfrom();
	}

	/**
	 * 　量子フーリエ変換のデモ処理を行います。<br>
	 * (1)量子フーリエ変換用ゲート（Wゲート）<br>
	 * (2)回転量子ゲート（RKゲート）による量子フーリエ変換<br>
	 */
	public void quantumFourierTransfrom() {
		DJ._print("QuantumFourierTransfrom.quantumFourierTransfrom() ========================");

		DJ.print("■量子フーリエ変換 QFT： Quantum Fourier Transfrom");
		DJ.print("(1)量子フーリエ変換用ゲート（Wゲート）");
		DJ.print("(1-1)量子ビット用フーリエ変換用ゲートwGate(1)");
		DJ.print("(1-2)２量子ビット用フーリエ変換用ゲートwGate(2)");
		DJ.print("(1-3)３量子ビット用フーリエ変換用ゲートwGate(3)");
		DJ.print("(2)回転量子ゲート（RKゲート）による量子フーリエ変換");
		DJ.print("(2-1)１量子ビットの量子フーリエ変換");
		DJ.print("(2-2)２量子ビットを量子フーリエ変換");

		// タスク実行パラメータ
		DJ._print("・タスク実行パラメータ");
		// epoch, interval, dataNum and delta are only printed in this class. No step of the demo
		// reads them, so changing them alters the log and not the computed qubits.
		DJ.print("　エポックの回数：epoch = ", epoch);
		DJ.print("　経過表示間隔：interval = ", interval);
		DJ.print("　学習データ数：dataNum = ", dataNum);
		// 量子計算のパラメータ
		DJ.print("・量子計算のパラメータ");
		DJ.print("　基底角度の増分（度）：delta = ", delta);

		// (1)量子フーリエ変換用ゲート（Wゲート）
		DJ.printS(3, "QuantumFourierTransfrom(1)", this);
		DJ._print("Code(1)量子フーリエ変換");
		DJ._print("Code(1-1)量子フーリエ変換用ゲート（Wゲート）");

		// Code(1-1)①１量子ビットのフーリエ変換用ゲートwGate(1)を生成
		DJ.print("Code(1-1)①１量子ビットのフーリエ変換用ゲートwGate(1)を生成");
		// numOfQuBit, wGate, std0QuBit, ft0QB and iGate are reused across sections and change size
		// from one to two qubits. Later references use whichever value was assigned last.
		int numOfQuBit = 1;
		DJ.print("numOfQuBit = ", numOfQuBit);
		QuGate wGate = new QuGate("W_GATE", numOfQuBit);
		DJ.printF("wGate(" + numOfQuBit + ")", wGate);
		DJ._print("　wGate(1)ゲートとアダマールゲートと比較します。");
		QuGate hGate = new QuGate("H_GATE");
		DJ.printF("hGate", hGate);

		// Code(1-1)②１量子ビットの標準量子ビットstd0QuBitを生成
		DJ.printS(1, "QuantumFourierTransfrom(1-1)②", this);
		DJ._print("Code(1-1)②１量子ビットの標準量子ビットstd0QuBitを生成");
		QuBit std0QuBit = new QuBit("std0QuBit");
		DJ.printF("std0QuBit(" + numOfQuBit + ")", std0QuBit);

		DJ._print("・標準量子ビットstd0QuBitを量子ゲートwGateに適用し、フーリエ変換します。");
		DJ.print("QuBit ftQB = wGate.apply(std0QuBit);");

		QuBit ft0QB = wGate.apply(std0QuBit);
		DJ.printF("ft0QB", ft0QB);

		// Code(1-1)③１量子ビットの標準量子ビットstd1QuBitを生成
		DJ.printS(1, "QuantumFourierTransfrom(1-1)③", this);
		DJ._print("Code(1-1)③１量子ビットの標準量子ビットstd1QuBitを生成");
		QuBit std1QuBit = new QuBit("std1QuBit");
		DJ.printF("std1QuBit(" + numOfQuBit + ")", std1QuBit);

		DJ._print("・標準量子ビットstd1QuBitを量子ゲートwGateに適用し、フーリエ変換します。");
		DJ.print("ft1QB = wGate.apply(std1QuBit);");

		QuBit ft1QB = wGate.apply(std1QuBit);
		DJ.printF("ft1QB", ft1QB);

		// Code(1-1)④逆量子フーリエ変換
		DJ.printS(2, "QuantumFourierTransfrom(1-1)④", this);
		DJ.print("Code(1-1)④逆量子フーリエ変換");

		DJ._print("・量子ゲートwGateが逆行列に等しいことを検証します。");
		// The product of wGate with itself is stored in iGate and only printed. Nothing tests it
		// against an identity matrix, so any check is visual.
		QuGate iGate = wGate.innerProduct(wGate);
		DJ.printF("iGate", iGate);

		DJ._print("・量子ゲートwGateの共役転置行列wInvGateを求めます。");
		QuGate wInvGate = wGate.conjugate();
		DJ.printF("wInvGate", wInvGate);

		// フーリエ変換された量子ビットft1QBを量子ゲートwInvGateに
		// 適用し、逆フーリエ変換します。
		DJ._print("・フーリエ変換された量子ビットft1QBを量子ゲートwInvGateに\n"
				+ "　適用し、逆フーリエ変換します。");
		QuBit wInvQB = wInvGate.apply(ft1QB);

		DJ.printF("wInvQB", wInvQB);
		// 元の標準量子ビットstd1QuBitに戻りました。
		DJ.print("　元の標準量子ビットstd1QuBitに戻りました。");
		// ==========================================================================

		// Code(1-2)２量子ビット用のWゲート
		DJ.printS(2, "QuantumFourierTransfrom(1-2)", this);
		DJ._print("Code(1-2)２量子ビット用のWゲート");

		// Code(1-2)①２量子ビットのフーリエ変換用ゲートを生成
		DJ._print("Code(1-2)①２量子ビットのフーリエ変換用ゲートを生成");
		numOfQuBit = 2;
		DJ.print("numOfQuBit = ", numOfQuBit);
		wGate = new QuGate("W_GATE", numOfQuBit);
		DJ.printF("wGate(" + numOfQuBit + ")", wGate);

		DJ._print("・wGateの各要素に2を掛けて標準化します。");
		// The factor 2.0 equals √4, where 4 is the amplitude count for two qubits, so every entry
		// is scaled by that square root. The scaled matrix is only printed, and the following
		// steps apply wGate, not wGateMat.
		CompMat wGateMat = wGate.copyGateMat();
		wGateMat.product(2.0);
		DJ.printF("wGateMat(" + numOfQuBit + ")", wGateMat);
		// ==========================================================================

		// Code(1-2)②２量子ビットの量子フーリエ変換
		DJ.printS(2, "QuantumFourierTransfrom(1-2)②", this);
		DJ._print("Code(1-2)②２量子ビットの量子フーリエ変換");

		DJ._print("・２量子ビットの標準量子ビットstd0QuBitを生成します。");
		numOfQuBit = 2;
		DJ.print("numOfQuBit = ", numOfQuBit);
		std0QuBit = QuBit.unitQuBit(numOfQuBit, 0);
		DJ.printF("std0QuBit(" + numOfQuBit + ")", std0QuBit);

		DJ._print("・標準量子ビットstd1QuBitを量子ゲートwGateに適用し、"
				+ "フーリエ変換します。");
		DJ.print("QuBit ft0QB = wGate.apply(std0QuBit);");
		// This ft0QB now holds the two-qubit result from unitQuBit(2, 0). It replaces the
		// one-qubit value from 104, and the closing message at 409 refers to this version.
		ft0QB = wGate.apply(std0QuBit);
		DJ.printF("ft0QB", ft0QB);
		// ==========================================================================

		// Code(1-2)③２量子ビットの標準量子ビットstd1QuBitを生成
		DJ.printS(2, "QuantumFourierTransfrom(1-2)③", this);
		DJ._print("Code(1-2)③２量子ビットの標準量子ビットstd1QuBitを生成");

		numOfQuBit = 2;
		DJ.print_("numOfQuBit = ", numOfQuBit); // "2"

		// ２進数表現における、２量子ビットに対応する確率振幅の数
		int numOfPa = QuBit.calcNumOfProbAmp(numOfQuBit);
		DJ.print(",  numOfPa = ", numOfPa); // "4"

		// 量子ビットの状態"11"に対応する標準量子ビットを生成。
		std1QuBit = QuBit.unitQuBit(numOfQuBit, numOfPa - 1);
		DJ.printF("std1QuBit(" + numOfQuBit + ")", std1QuBit);

		DJ._print("・標準量子ビットstd1QuBitを量子ゲートwGateに適用し、"
				+ "フーリエ変換します。");
		DJ.print("QuBit ft1QB = wGate.apply(std1QuBit);");
		ft1QB = wGate.apply(std1QuBit);
		DJ.printF("ft1QB", ft1QB);
		// ==========================================================================
		// Code(1-2)④量子ゲートwGateが逆行列に等しいことを検証
		DJ.printS(2, "QuantumFourierTransfrom(1-2)④", this);
		DJ._print("Code(1-2)④量子ゲートwGateが逆行列に等しいことを検証");
		iGate = wGate.innerProduct(wGate);
		DJ.printF("iGate", iGate);

		// ==========================================================================
		// Code(1-3)量子フーリエ変換用ゲート（3量子ビットのWゲート）
		DJ.printS(2, "QuantumFourierTransfrom(1-3)", this);
		DJ._print("Code(1-3)量子フーリエ変換用ゲート（3量子ビットのWゲート）");

		DJ._print("Code(1-3)①３量子ビットのフーリエ変換用ゲートwGateを生成");
		numOfQuBit = 3;
		DJ.print("numOfQuBit = ", numOfQuBit);
		// The three-qubit gate gets its own variable w3Gate, so the two-qubit wGate stays
		// unchanged in case later code needs it.
		QuGate w3Gate = new QuGate("W_GATE", numOfQuBit);
		DJ.printF("w3Gate", w3Gate);

		DJ._print("・wGateの各要素に2√2を掛けて標準化します。");
		CompMat w3GateMat = w3Gate.copyGateMat();
		// 2*Math.sqrt(2.0) is √8, about 2.828, and 8 is the amplitude count for three qubits. This
		// is the same square-root scaling that 155 used for four amplitudes.
		w3GateMat.product(2*Math.sqrt(2.0));
		DJ.printF("w3GateMat", w3GateMat);
		// ==========================================================================

		// Code(1-3)②３量子ビットの量子フーリエ変換
		DJ.printS(2, "QuantumFourierTransfrom(1-3)②", this);
		DJ._print("code(1-3)②３量子ビットを量子フーリエ変換");

		DJ._print("・３量子ビットの標準量子ビットstd0QuBitを生成します。");

		// ３量子ビットの場合
		numOfQuBit = 3;
		DJ.print("numOfQuBit = ", numOfQuBit);

		// 標準量子ビットstd0QuBitを生成。
		QuBit std3_0QuBit = QuBit.unitQuBit(numOfQuBit, 0);
		DJ.printF("std3_0QuBit", std3_0QuBit);

		DJ._print("　標準量子ビットstd3_0QuBitを量子ゲートw3Gateに適用し、"
				+ "フーリエ変換します。");
		DJ.print("QuBit ft3_0QB = w3Gate.apply(std3_0QuBit);");
		QuBit ft3_0QB = w3Gate.apply(std3_0QuBit);
		DJ.printF("ft3_0QB", ft3_0QB);

		// Code(1-3)③３量子ビットの標準量子ビットstd1QuBitを生成
		DJ.printS(2, "QuantumFourierTransfrom(1-3)③", this);
		DJ._print("Code(1-3)③３量子ビットの標準量子ビットstd1QuBitを生成");
		numOfQuBit = 3;
		DJ._print_("numOfQuBit = ", numOfQuBit); // "3"

		// ２進数表現における、３量子ビットに対応する確率振幅の数
		numOfPa = QuBit.calcNumOfProbAmp(numOfQuBit); // ２のべき乗
		DJ.print(",  numOfPa = ", numOfPa); // "8"

		// 量子ビットの状態"111"に対応する標準量子ビットを生成。
		QuBit std3_1QuBit = QuBit.unitQuBit(numOfQuBit, numOfPa - 1);
		DJ.printF("std3_1QuBit", std3_1QuBit);

		DJ._print("・標準量子ビットstd3_1QuBitを量子ゲート3Gateに適用し、"
				+ "フーリエ変換します。");
		DJ.print("QuBit ft3_1QB = w3Gate.apply(std3_1QuBit);");
		QuBit ft3_1QB = w3Gate.apply(std3_1QuBit);
		DJ.printF("ft3_1QB", ft3_1QB);
		// ==========================================================================

		// Code(1-3)④３量子ビットの逆行列
		DJ.printS(2, "QuantumFourierTransfrom(1-3)④", this);
		DJ._print("Code(1-3)④３量子ビットの逆行列");

		DJ._print("・量子ゲートwGateが逆行列に等しいことを検証します。");
		// As at 124, the self-product is only printed. w3Gate is printed again next to it so the
		// two can be read side by side.
		QuGate i3Gate = w3Gate.innerProduct(w3Gate);
		DJ.printF("i3Gate", i3Gate);
		DJ.printF("w3Gate", w3Gate);

		// ==========================================================================
		// Code(1-3)⑤３量子ビットの逆フーリエ変換
		DJ.printS(2, "QuantumFourierTransfrom(1-3)⑤", this);
		DJ._print("Code(1-3)⑤３量子ビットの逆フーリエ変換");

		DJ._print("・量子ゲートw3Gateの共役転置行列w3InvGateを求めます。");
		QuGate w3InvGate = w3Gate.conjugate();
		DJ.printF("w3InvGate", w3InvGate);

		// フーリエ変換された量子ビットft3_1QBを量子ゲートw3InvGateに
		// 適用し、逆フーリエ変換します。
		DJ._print("・フーリエ変換された量子ビットft3_1QBを量子ゲートw3InvGateに\n"
				+ "　適用し、逆フーリエ変換します。");
		QuBit w3InvQB = w3InvGate.apply(ft3_1QB);
		DJ.printF("w3InvQB", w3InvQB);

		// 元の標準量子ビットstd3_1QuBitに戻りました。
		DJ.print("　元の標準量子ビットstd3_1QuBitに戻りました。");
		// ==========================================================================

		stepMode = true;
		// (2)回転量子ゲートによる量子フーリエ変換
		DJ.printS(3, "QuantumFourierTransfrom(2)", this);
		DJ._print("Code(2)回転量子ゲートによる量子フーリエ変換");
		// （2-1）１量子ビットの量子フーリエ変換

		// Code(2-1)①１量子ビットの量子フーリエ変換
		DJ._print("Code(2-1)①１量子ビットの量子フーリエ変換");
		DJ._print("・回転量子ゲートによる量子フーリエ変換という\n"
				+ "  タイトルにも拘わらず、１量子ビットの場合には\n"
				+ "  回転しない（０度の回転）ため、回転量子ゲートは\n"
				+ "  使われず、量子回路はアダマールゲート(Hゲート)\n" + "  のみで構成されます。\n"
				+ "                 \n" + "        ┌-┐    \n"
				+ "  QB0 ─┤H├─  \n" + "        └-┘    ");

		// hGateの生成
		DJ._print("・Hゲートを生成します。");
		// hGate was created at 92 and is reused here. For one qubit the circuit is only H, so no
		// rotation gate is built in this section.
		DJ.printF("hGate", hGate);

		// Code(2-1)②１量子ビットを量子フーリエ変換
		DJ.printS(2, "QuantumFourierTransfrom(2-1)②", this);
		DJ._print("Code(2-1)②１量子ビットを量子フーリエ変換");
		DJ._print("・１量子ビットの標準量子ビットe1_0QBを生成します。");
		QuBit e1_0QB = new QuBit("std0QuBit");
		DJ.printF("e1_0QB", e1_0QB);

		DJ._print("・標準量子ビットe1_0QBを量子ゲートhGateに適用し、フーリエ変換します。");
		QuBit ft1_0QB = hGate.apply(e1_0QB);
		DJ.printF("ft1_0QB", ft1_0QB);
		// ==========================================================================

		// Code(2-1)③１量子ビットの標準量子ビットe1_1QBを生成。
		DJ.printS(2, "QuantumFourierTransfrom(2-1)③", this);
		DJ._print("Code(2-1)③１量子ビットの標準量子ビットe1_1QBを生成");
		QuBit e1_1QB = new QuBit("std1QuBit");
		DJ.printF("e1_1QB", e1_1QB);

		DJ._print("　標準量子ビットe1_1QBを量子ゲートhGateに適用し、フーリエ変換します。");
		DJ.print("QuBit ft1_1QB = hGate.apply(e1_1QBt);");
		QuBit ft1_1QB = hGate.apply(e1_1QB);

		DJ.printF("ft1_1QB", ft1_1QB);
		// ==========================================================================

		// （2-2）２量子ビットを量子フーリエ変換
		DJ.printS(3, "QuantumFourierTransfrom(2-2)", this);
		DJ._print("Code(2-2)２量子ビットを量子フーリエ変換");
		DJ._print("・アダマールゲートと回転量子ゲートで、２量子ビットを量子フーリエ変換します。");
		DJ._print("・量子回路はアダマールゲート(Hゲート)と、\n"
				+ "コントロール回転量子ゲート（C-Rkゲート）で構成されます。\n"
				+ "                              \n"
				+ "      ┌-┐  ┌─-┐  ┌-┐   \n"
				+ "QB0 ─┤H├─┤ Rk├─┤I├─ \n"
				+ "      ├-┤  ├ | ┤  ├-┤   \n"
				+ "QB0 ─┤I├─┤ C ├─┤H├─ \n"
				+ "      └-┘  └─-┘  └-┘   ");

		// １量子ビットのIゲートを生成
		DJ.printS(2, "QuantumFourierTransfrom(2-2)①", this);
		DJ._print("Code(2-2)①１量子ビットのIゲートを生成");
		iGate = new QuGate("I_GATE");
		DJ.printF("iGate", iGate);

		// HゲートとIゲートの相互作用（２量子ゲート）
		DJ._print("　HゲートにIゲートを相互作用させ、２量子ゲートに拡張します。");
		QuGate h_iGate = hGate.interactQuGate(iGate);
		DJ.printF("h_iGate", h_iGate);

		// Code(2-2)②入力として２量子ビットe2_0QBを生成
		DJ.printS(2, "QuantumFourierTransfrom(2-2)②", this);
		DJ._print("Code(2-2)②入力として２量子ビットe2_0QBを生成");
		numOfQuBit = 2;
		DJ.print("numOfQuBit = ", numOfQuBit);
		// This is the same basis state as std0QuBit at 166, index 0 of four amplitudes. That
		// shared input is why the final result can be compared with ft0QB.
		QuBit e2_0QB = QuBit.unitQuBit(numOfQuBit, 0);
		DJ.printF("e2_0QB", e2_0QB);

		DJ._print("　２量子ビットe2_0QBを量子ゲートh_iGateに適用します。");
		QuBit hi_e20QB = h_iGate.apply(e2_0QB);
		DJ.printF("hi_e20QB", hi_e20QB);
		// ==========================================================================

		// Code(2-2)③Rk-Cゲートを生成
		DJ.printS(2, "QuantumFourierTransfrom(2-2)③", this);
		DJ._print("Code(2-2)③Rk-Cゲートを生成");
		DJ.print(
				"・Rk-Cゲートの生成では、ターゲット量子ビット、\n制御量子ビット配列、および位相パラメータkを指定します。");
		int numOfBits = 2;
		// target = 0 and controlArray = {1} mean qubit 1 controls the rotation on qubit 0. This
		// matches the C drawn under Rk in the circuit above.
		int target = 0;
		DJ.print_("numOfBits = " + numOfBits + ", target = " + target);
		// 制御量子ビット配列controlArrayは１ビットの配列
		int[] controlArray = new int[1];
		// １番目（2個のビット、ビット数0、1）のビット
		controlArray[0] = 1;
		// k = 1 gives the phase 2π/2^(k+1) = π/2 (R1, the S gate), the rotation the 2-qubit QFT
		// needs between the two H gates.
		int k = 1;
		DJ.print(", controlArray", controlArray);
		DJ.print("QuGate rkCGate = "
				+ "QuGate.makeCRkQuGate(numOfBits, target, controlArray, _k);");
		// The arguments are 2 bits, target 0, one control bit 1, and k = 1. The resulting gate
		// acts on the two-qubit state produced by h_iGate.
		QuGate r2cGate = QuGate.makeCRkQuGate(numOfBits, target, controlArray,
				k);
		DJ.printF("r2cGate", r2cGate);

		DJ._print("　量子ビットhi_e20QBを量子ゲートr2cGateに適用します。");
		// The order of application follows the circuit from left to right: h_iGate, then r2cGate,
		// then i_hGate. Reordering these gates would build a different circuit.
		QuBit r2c_hie20QB = r2cGate.apply(hi_e20QB);
		DJ.printF("r2c_hie20QB", r2c_hie20QB);
		// ==========================================================================

		// Code(2-2)④Hゲートを２量子ゲートに拡張
		DJ.printS(2, "QuantumFourierTransfrom(2-2)④", this);
		DJ._print("Code(2-2)④Hゲートを２量子ゲートに拡張");
		DJ._print("・IゲートにHゲートを相互作用させ、２量子ゲートに拡張します。");
		QuGate i_hGate = iGate.interactQuGate(hGate);
		DJ.printF("i_hGate", i_hGate);

		DJ._print("・量子ビットr2c_hie20QBを量子ゲートi_hGateに適用します。");
		// This output finishes the rotation-based transform of e2_0QB. It is meant to be read
		// against ft0QB from 172, since both start from unitQuBit(2, 0). No comparison is
		// computed.
		QuBit ih_hie20QB = i_hGate.apply(r2c_hie20QB);
		DJ.printF("ih_hie20QB", ih_hie20QB);

		DJ._print("　得られた量子ビットは、Wゲートを使用した\n"
				+ "　量子フーリエ変換の結果ft0QBと一致しています。");
		// ==========================================================================
		DJ._print("量子フーリエ変換の処理を終了します。");
		DJ.print("QuantumFourierTransfrom.quantumFourierTransfrom() ===========================");

	}

}
