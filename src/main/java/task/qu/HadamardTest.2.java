package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;
import util.comp.Complex;

/**
 * アダマールテスト Hadamard Test <br> 
 * 　テスト名：アダマールテスト Hadamard Test<br>
 * 　説　明：ユニタリ行列を入力量子ビットに作用させ、
 * 　　　　　　固有値や期待値を推定する。<br>
 * （１）Hadamard Test　アダマール・テスト－測定で分かる固有値と期待値<br>
 */
public class HadamardTest extends Task {

	/**
	 * コンストラクタ
	 */
	public HadamardTest() {
	}

	/**
	 * タスク実行メソッド
	 */
	public void runTask() {
		DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
		//タイマーを開始します。
		beginTime = System.currentTimeMillis();

		//Hadamard Test　アダマール・テスト－測定で分かる固有値と期待値
		stepMode = true;
		hadamardTest();
	}

	/**
	 * アダマールテスト－測定で分かる固有値と期待値
	 */
	public void hadamardTest() {
		// Runs five sections in order. Later sections reuse objects built earlier: e0QB, qb0,
		// hQuGate and hiQuGate from section 1, and cxGate from section 4, which section 5 also
		// uses. A section therefore cannot be moved ahead of the one that builds what it needs.
		DJ._print("HadamardTest.hadamardTest() ========================");
		//テスト1からテスト5までのガイダンスを表示します。
		DJ.print("(1)アダマール・テスト Hadamard test");
		DJ.print("(2)ユニタリ行列の固有ベクトルと固有値");
		DJ.print("(3)ユニタリ行列にZゲートを使用");
		DJ.print("(4)ユニタリ行列にXゲートを使用");
		DJ.print("(5)非固有ベクトルの場合");

		//アダマール・テストを導入します。
		DJ.printS(2, "HadamardTest(1)", this);
		DJ._print("Code(1)アダマール・テスト Hadamard test");
		DJ.print("・ユニタリ行列を入力量子ビットに作用させ、\n　固有値や期待値を推定するアルゴリズムです。");
		DJ._print("・アダマール・テストの量子回路\n"
				+ "補助量子ビット ┌-┐  ┌-┐  ┌-┐  ┌-┐ \n"
				+ "qb0 = [1 0]' ─┤H├─┤C├─┤H├─┤M│ \n"
				+ "入力量子ビット ├-┤  ├|┤  ├-┤  └-┘ \n"
				+ "qb1 = f  ───┤I├─┤U├─┤I├──    \n"
				+ "               └-┘  └-┘  └-┘        \n"
				+ "全量子状態  qbf0   qbf1   qbf2   qbf3     ");
		//固有値vと固有ベクトルfを使用したテストを行います。
		DJ._print("・入力状態fがユニタリ行列Uの固有ベクトルのときは、\n　対応する固有値v=exp(2πiθ)が推定できます。");

		DJ.printS(1, "HadamardTest(1-1)", this);
		//量子ビットの標準量子ビットe0QBを生成
		DJ._print("Code(1-1)１量子ビットの標準量子ビットe0QBを生成");
		QuBit e0QB = new QuBit("std0QuBit");
		DJ.printF("e0QB", e0QB);

		DJ.print("・補助量子ビットqb0に標準量子ビットe0QBをコピーします。");
		QuBit qb0 = new QuBit(e0QB);
		DJ.printF("qb0", qb0);

		DJ.printS(1, "HadamardTest(1-2)", this);
		//Iゲート（恒等ゲート）を生成
		DJ.print("Code(1-2)Iゲート（恒等ゲート）を生成");
		QuGate iGate = new QuGate("I_GATE");
		DJ.printF("iGate", iGate);

		//H Gate（Hadamardゲート）を生成
		DJ.print("Code(1-3)Hゲート（Hadamardゲート）を生成\n"
				+ "          ┌      ┐ \n"
				+ " H = 1/√2│ 1   1│ \n"
				+ "          │ 1  -1│ \n"
				+ "          └      ┘ ");
		QuGate hQuGate = new QuGate("H_GATE");
		DJ.printF("hQuGate", hQuGate);

		//アダマール（H）ゲートとIゲートの合成 （入力量子ビットに適用）
		DJ.printS(1, "HadamardTest(1-4)", this);
		DJ._print("Code(1-4)HIゲートを生成");
		DJ._print("・HゲートとIゲートを相互作用させ、２量子ゲートを生成します。");
		DJ.print("HIゲート:H⊗I \n"
				+ "            ┌     ┐ \n"
				+ " H⊗I = 1/√2│ I  I│ \n"
				+ "            │ I -I│ \n"
				+ "            └     ┘ ");
		// The operand order gives H⊗I, so H acts only on the auxiliary qubit 0. Swapping the
		// operands would give I⊗H and put H on the input qubit instead.
		QuGate hiQuGate = hQuGate.interactQuGate(iGate);
		DJ.printF("hiQuGate", hiQuGate);

		//（２）ユニタリ行列の固有ベクトルと固有値
		stepMode = true;
		DJ.printS(1, "HadamardTest(2)", this);
		DJ._print("Code(2)ユニタリ行列の固有値と固有ベクトル");
		//Z Gate （πラジアン位相Gate:R0 ゲート）を生成
		DJ._print("Code(2-1)Zゲートを生成");
		QuGate zQuGate = new QuGate("Z_GATE");
		DJ.printF(",  zQuGate = r0Gate", zQuGate);
		DJ._print("・R0ゲートを生成");
		DJ.print("  Zゲートは位相回転ゲートR0(Rk,k=0)と同じです。");
		DJ.print(
				"     ┌                      ┐ \n"
						+ " Rk =│ 1   0                │ \n"
						+ "     │ 0   exp(i2π/2^(k+1))│ \n"
						+ "     └                      ┘ ");
		int k = 0;
		DJ.print_("k = ", k);
		// With k = 0 the phase is exp(i2π/2^1) = exp(iπ) = -1, so R0 has the same matrix as Z.
		QuGate r0QuGate = new QuGate("RK_GATE", k);
		DJ.printF(",  r0QuGate", r0QuGate);

		DJ.printS(1, "HadamardTest(2-2)", this);
		DJ._print("Code(2-2)Zゲートの固有値と固有ベクトル");
		DJ.print("  Zゲートの固有値はv0=+1とv1=-1で\n、"
				+ "  固有ベクトルはf0=[1 0]'とf1=[0 1]'です。Zf = vf");
		DJ._print("・Zゲートの固有ベクトルf0=[1 0]'を適用します。\n"
				+ "  z・f = +1・e0 = +1[1 0]'");
		QuBit z_e0QB = zQuGate.apply(e0QB);
		DJ.printF("z_e0QB", z_e0QB);
		DJ.print("・固有値と固有ベクトルの関係を満たしています。");

		DJ._print("・Zゲートの固有ベクトルf1=[0 1]'を適用します。\n"
				+ "  z・f = -1・e1 = -1[0 1]'");
		QuBit e1QB = new QuBit("std1QuBit");
		QuBit z_e10QB = zQuGate.apply(e1QB);
		DJ.printF("z_e10QB", z_e10QB);
		DJ.print("・固有値と固有ベクトルの関係を満たしています。");

		//（３）ユニタリ行列にZゲートを使用
		stepMode = true;
		DJ.printS(2, "HadamardTest(3)", this);
		DJ._print("Code(3)ユニタリ行列にZゲートを使用");
		DJ._print("Code(3-1)入力量子ビットに固有ベクトルを設定");
		DJ.print("・Zゲートの固有ベクトル[1 0]を入力量子ビットfにコピーします。");
		QuBit f = new QuBit(e0QB);
		DJ.printF("f", f);

		DJ._print("・補助量子ビットqb0と入力量子ビットfを\n"
				+ "  相互作用させ、２量子ビットqbf0にします。");
		// qb0 must be the first factor so the auxiliary qubit is index 0. This matches
		// controlArray {0} and target 1 used by the controlled gates below.
		QuBit qbf0 = qb0.interactQuBit(f);
		DJ.printF("qbf0", qbf0);

		DJ.printS(1, "HadamardTest(3-2)", this);
		DJ._print("Code(3-2)初期量子状態をHIゲートに適用");
		DJ.print("・２量子ビットqbf0を量子ゲートhiGateに適用し、\n"
				+ "  量子ビット状態qbf1を求めます。");
		QuBit qbf1 = hiQuGate.apply(qbf0);
		DJ.printF("qbf1", qbf1);

		DJ.printS(1, "HadamardTest(3-3)", this);
		DJ._print("Code(3-3)コントロールZゲート（C-Rkゲート）を生成");
		DJ.print("・C-Rkゲートの生成では、量子ビット数、\n"
				+ "  ターゲット量子ビット、制御量子ビット配列、\n"
				+ "  および位相パラメータk=0を指定します。");
		// The gate acts on 2 qubits: qubit 0 (auxiliary) is the control and qubit 1 (input f) is
		// the target.
		int numOfBits = 2;
		int target = 1;
		DJ.print_("numOfBits = " + numOfBits + ", target = " + target);
		int[] controlArray = new int[1];
		controlArray[0] = 0;
		// k is set back to 0 so that the controlled gate is C-R0, which is controlled-Z.
		k = 0;
		DJ.print(", controlArray", controlArray);
		DJ.print("QuGate cU0Gate = "
				+ "QuGate.makeCUkQuGate(numOfBits, target, controlArray, k);");
		QuGate cR0Gate = QuGate.makeCRkQuGate(numOfBits, target, controlArray, k);
		DJ.printF("cR0Gate", cR0Gate);

		DJ.printS(1, "HadamardTest(3-4)", this);
		DJ._print("Code(3-4)コントロールZゲートを適用");
		DJ.print("・２量子ビットqbf1を量子ゲートcR0Gateに適用し、\n"
				+ "  量子ビット状態qbf2を求めます。");
		QuBit qbf2 = cR0Gate.apply(qbf1);
		DJ.printF("qbf2", qbf2);

		DJ.print("・量子ビット状態qbf2を量子ゲートhiGateに適用し、\n"
				+ "  量子ビット状態qbf3を求めます。");
		QuBit qbf3 = hiQuGate.apply(qbf2);
		DJ.printF("qbf3", qbf3);
		DJ._print("・補助量子ビットは[1 0]'になり、\n"
				+ "　固有ベクトルf=[1 0]'が得られます。\n"
				+ "  量子状態fは[1 0]'で変化しません。");

		DJ.printS(1, "HadamardTest(3-5)", this);
		DJ._print("Code(3-5)量子ビット状態qbf3の測定");
		DJ.print("・量子ビット状態qbf3の遷移確率を求めます。");
		// With f = [1 0]' and U = Z, P0 = 1, so Re(f'Uf) = 2*1 - 1 = +1, which is the eigenvalue
		// of f.
		double[][] result = qbf3.getTransProb();
		DJ.printF("result", result);
		DJ._print("・遷移確率P0, P1は各々の確率振幅の自乗です。\n"
				+ "  P0 = 1^2 = 1   P1 = 0^2 = 0 ");
		DJ._print("・確率p0=(1+cosλ)/2、p0=1より、cosλ=2p0-1=1、 ∴  λ=0, 2πとなり、\n"
				+ "　固有値exp(iλ)=+1が導かれます。 ");
		DJ._print("・確率p1=(1-cosλ)/2、p1=0より、cosλ=-2p1+1=1、 ∴  λ=0, 2πとなり、\n"
				+ "　固有値exp(iλ)=1が導かれます。 ");
		DJ._print("・確率P0と確率P1は、それぞれ次式で与えられます。\n"
				+ "  P0 = 1/2(1 + Re(f'Uf) = 1   ∴　期待値f'Uf = 2 P0 - 1 = 1  "
				+ "P1 = 1/2(1 - Re(f'Uf) = 0 \n"
				+ "  ∴　期待値f'Uf = -2 P1 + 1 = 1 \n"
				+ "  記号'は共役転置を意味する。");
		DJ._print("・固有値v=-1、固有ベクトルf=[0 1]'の場合は、\n"
				+ "  P0=0, P1=1 で、期待値f'Uf=-1 になります。");

		//（４）対象ユニタリ行列にXゲートを使用
		//アダマール・テスト－測定で分かる固有値と期待値
		stepMode = true;
		DJ.printS(2, "HadamardTest(4)", this);
		DJ._print("Code(4)対象ユニタリ行列にXゲートを使用");
		DJ._print("・アダマール・テストの量子回路\n"
				+ "補助量子ビット ┌-┐  ┌-┐  ┌-┐  ┌-┐ \n"
				+ "qb0 = [1 0]' ─┤H├─┤C├─┤H├─┤M│ \n"
				+ "入力量子ビット ├-┤  ├|┤  ├-┤  └-┘ \n"
				+ "qb1 = f  ───┤I├─┤X├─┤I├──    \n"
				+ "               └-┘  └-┘  └-┘        \n"
				+ "全量子状態  qbf0   qbf1   qbf2   qbf3     ");

		DJ._print("Code(4-1)Xゲートを生成");
		//X Gateを生成
		QuGate xQuGate = new QuGate("X_GATE");
		DJ.printF("xQuGate", xQuGate);

		DJ.printS(1, "HadamardTest(4-2)", this);
		DJ._print("Code(4-2)Xゲートの固有値と固有ベクトル");
		DJ.print("・Xゲートの固有値vは+1と-1で、固有ベクトルfは  (1/√(2))[1 1]'と(1/√(2))[1 -1]'です。\n"
				+ "  X f = v f");
		DJ._print("・固有ベクトルf0を生成します。");
		// H applied to e0 gives (1/√2)[1 1]', the eigenvector of X with eigenvalue +1.
		QuBit f0 = hQuGate.apply(e0QB);
		DJ.printF("f0", f0);

		DJ._print("・Xゲートに固有ベクトルf0を適用します。\n"
				+ "  x f0 = +1 f0 = (1/√(2)([1 0]'+[0 1]')");
		QuBit x_f0QB = xQuGate.apply(f0);
		DJ.printF("x_f0QB", x_f0QB);
		DJ.print("・固有値と固有ベクトルの関係を満たしています。");

		DJ.printS(1, "HadamardTest(4-3)", this);
		DJ._print("Code(4-3)Xゲートの固有値と固有ベクトル");

		DJ._print("・固有ベクトルf1=(1/√(2))[1 -1]'を生成します。");
		// f1 starts as (1/√2)[1 1]'. Only amplitude index 1 is negated, giving (1/√2)[1 -1]', the
		// eigenvector of X with eigenvalue -1. The negated amplitude takes effect only once it is
		// written back with setProbAmp.
		QuBit f1 = new QuBit(f0);
		//確率振幅pa１に「-1」を積算します。
		int pa1Id = 1;
		Complex pa1 = f1.copyProbAmp(pa1Id);
		pa1.mul(-1.0);
		f1.setProbAmp(pa1Id, pa1);
		DJ.printF("f1", f1);

		DJ._print("・Xゲートに固有ベクトルf1を適用します。\n"
				+ "  x f1 = -(1/√(2)([1 0]'-[0 1]' = -1 f1)");
		QuBit x_f1QB = xQuGate.apply(f1);
		DJ.printF("x_f1QB", x_f1QB);
		DJ.print("・固有値と固有ベクトルの関係を満たしています。");

		DJ.printS(1, "HadamardTest(4-4)", this);
		DJ.print("Code(4-4)入力量子ビットに固有ベクトルを設定");
		DJ._print("・補助量子ビットqb0とXゲートの固有ベクトルf0を\n"
				+ "  相互作用させ、２量子ビットqbf0にします。");
		// qbf0 to qbf3 are reassigned here. qb0 is reused as the first factor, so it must still
		// hold [1 0]' at this point.
		qbf0 = qb0.interactQuBit(f0);
		DJ.printF("qbf0", qbf0);

		DJ._print("Code(4-5)量子ビット状態をHゲートに適用");
		DJ._print("・２量子ビットqbf0を量子ゲートhiGateに適用し、\n"
				+ "  量子ビット状態qbf1を求めます。");
		qbf1 = hiQuGate.apply(qbf0);
		DJ.printF("qbf1", qbf1);

		DJ.printS(1, "HadamardTest(4-6)", this);
		DJ._print("Code(4-6)コントロールXゲート（C-Xゲート）を生成");
		DJ.print("  C-Xゲートの生成では、量子ゲート名、量子ビット数、\n"
				+ "　ターゲット量子ビット、制御量子ビット配列を指定します。");
		numOfBits = 2;
		target = 1;
		DJ.print_("numOfBits = " + numOfBits + ", target = " + target);
		controlArray = new int[1];
		controlArray[0] = 0;
		DJ.print(", controlArray", controlArray);
		DJ.print("QuGate cU0Gate = "
				+ "new QuGate(numOfBits, target, controlArray);");
		// control 0 and target 1 follow the same qubit order as cR0Gate in section 3.
		QuGate cxGate = new QuGate("CX_GATE", numOfBits, target, controlArray);
		DJ.printF("cxGate", cxGate);

		DJ.printS(1, "HadamardTest(4-7)", this);
		DJ._print("Code(4-7)コントロールXゲートを適用");
		DJ.print("・２量子ビットqbf1を量子ゲートcx0Gateに適用し、\n"
				+ "  量子ビット状態qbf2を求めます。");
		qbf2 = cxGate.apply(qbf1);
		DJ.printF("qbf2", qbf2);

		DJ.print("・量子ビット状態qbf2を量子ゲートhiGateに適用し、\n"
				+ "  量子ビット状態qbf3を求めます。");
		qbf3 = hiQuGate.apply(qbf2);
		DJ.printF("qbf3", qbf3);
		DJ._print("・補助量子ビットは[1 0]'になり、\n"
				+ "　固有ベクトルf=[1 0]'が得られます。\n"
				+ "  量子状態fは(1/√(2))[1 1]'で変化しません。");

		DJ.printS(1, "HadamardTest(4-8)", this);
		DJ._print("Code(4-8)量子ビット状態qbf3の測定");
		DJ.print("・量子ビット状態qbf3の遷移確率を求めます。");
		result = qbf3.getTransProb();
		DJ.printF("result", result);
		DJ._print("・遷移確率P0, P1は各々の確率振幅の自乗です。\n"
				+ "  P0 = 1^2 = 1   P1 = 0^2 = 0 ");
		DJ._print("・確率P0と確率P1は、それぞれ次式で与えられます。\n"
				+ "  P0 = 1/2(1 + Re(f'Uf))=1 ∴　期待値f'Uf=1 \n"
				+ "  P1 = 1/2(1 - Re(f'Uf))=0 ∴　期待値f'Uf=1 \n"
				+ "  記号'は共役転置を意味します。");

		DJ.printS(2, "HadamardTest(4-9)", this);
		DJ.print("Code(4-9)Xゲートで固有ベクトルf1の場合");
		DJ.print("・補助量子ビットqb0とXゲートの固有ベクトルf1を\n"
				+ "  相互作用させ、２量子ビットqbf0にします。");
		// For eigenvalue -1 the expected result is P0 = 0 and P1 = 1, so Re(f'Uf) = 2*0 - 1 = -1.
		qbf0 = qb0.interactQuBit(f1);
		DJ.printF("qbf0", qbf0);

		DJ._print("・２量子ビットqbf0を量子ゲートhiGateに適用し、\n"
				+ "  量子ビット状態qbf1を求めます。");
		qbf1 = hiQuGate.apply(qbf0);
		DJ.printF("qbf1", qbf1);

		DJ.print("・２量子ビットqbf1を量子ゲートcx0Gateに適用し、\n"
				+ "  量子ビット状態qbf2を求めます。");
		qbf2 = cxGate.apply(qbf1);
		DJ.printF("qbf2", qbf2);

		DJ.print("・量子ビット状態qbf2を量子ゲートhiGateに適用し、\n"
				+ "  量子ビット状態qbf3を求めます。");
		qbf3 = hiQuGate.apply(qbf2);
		DJ.printF("qbf3", qbf3);
		DJ.print("・量子ビット状態qbf3の遷移確率を求めます。");
		result = qbf3.getTransProb();
		DJ.printF("result", result);
		DJ._print("・遷移確率P0, P1は各々の確率振幅の自乗です。\n"
				+ "  P0 = 0^2 = 0   P1 = 1^2 = 1 ");
		DJ._print("・確率P0と確率P1は、それぞれ次式で与えられます。\n"
				+ "  P0 = 1/2(1 + Re(f'Uf))=0 ∴　期待値f'Uf=-1 \n"
				+ "  P1 = 1/2(1 - Re(f'Uf))=1 ∴　期待値f'Uf=-1 \n"
				+ "  記号'は共役転置を意味します。");

		//（５）非固有ベクトルの場合
		stepMode = true;
		DJ.printS(3, "HadamardTest(5)", this);
		DJ._print("Code(5)非固有ベクトルの場合");
		DJ.print("・ユニタリ行列にXゲート、入力量子ビットfに\n"
				+ "  非固有ベクトルを使い、期待値f'Ufを求めます。");

		DJ._print("Code(5-1)入力量子ビットf0を角度θ=π/6で設定");
		double theta = Math.PI / 6;
		// f0 is replaced here by a state that is not an eigenvector of X. The section 4 value of
		// f0 is not used after this line.
		f0 = QuBit.rotateRadianQuBit(theta);
		DJ.printF("f0", f0);

		DJ.print("・補助量子ビットqb0に入力量子ビットf0を\n"
				+ "  相互作用させ、２量子ビットqbf0を生成します。");
		qbf0 = qb0.interactQuBit(f0);
		DJ.printF("qbf0", qbf0);

		DJ.printS(1, "HadamardTest(5-2)", this);
		DJ.print("Code(5-2)量子ビットqbf0をhiゲートに適用");
		qbf1 = hiQuGate.apply(qbf0);
		DJ.printF("qbf1", qbf1);

		DJ._print("・量子ビットqbf1をC-Xゲートに適用します。");
		qbf2 = cxGate.apply(qbf1);
		DJ.printF("qbf2", qbf2);

		DJ.printS(1, "HadamardTest(5-3)", this);
		DJ.print("Code(5-3)量子ビットqbf2をhiゲートに適用");
		qbf3 = hiQuGate.apply(qbf2);
		DJ.printF("qbf3", qbf3);

		DJ._print("・得られた２量子ビットはもつれているため、\n"
				+ "  分離することはできません。測定して、\n"
				+ "　[1 0 0 0]'か[0 1 0 0]'が得られる確率P0と、\n"
				+ "　[0 0 1 0]'か[0 0 0 1]が得られる確率P1は、\n"
				+ "  それぞれ以下のようになります。");

		DJ._print("　量子ビットごとの遷移確率を収集します。");
		result = qbf3.getTransProb();
		DJ.printF("result", result);
		// Two basis states belong to each value of the auxiliary qubit, so each probability adds
		// two squared amplitudes. Example: 0.68301^2 * 2 = 0.93303 and 0.18301^2 * 2 = 0.06698,
		// which sum to about 1.
		DJ._print("・遷移確率P0, P1は各々の確率振幅の自乗です。\n"
				+ "P0 = 0.68301^2 * 2 = 0.93303 \n"
				+ "P1 = 0.18301^2 * 2 = 0.06698 ");
		// Both probabilities give the same expectation value: 2*0.93303 - 1 = 0.86603 and 1 -
		// 2*0.06698 = 0.86603.
		DJ._print("・よって確率P0と確率P1は、それぞれ次式で与えられます。\n"
				+ "P0 = 1/2(1 + Re(f'Uf) = 0.93303 \n"
				+ "  ∴　期待値f'Uf = 2 P0 - 1 = 0.86603\n"
				+ "P1 = 1/2(1 - Re(f'Uf) = 0.06698 \n"
				+ "  ∴　期待値f'Uf = -2 P1 + 1 = 0.86603 \n"
				+ "   記号'は共役転置を意味します。");
		DJ._print("アダマール・テストの処理を終了します。");
		DJ.print("HadamardTest.hadamardTest() ===========================");
	}
}
