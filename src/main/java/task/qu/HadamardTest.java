package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;
import util.comp.Complex;

//U|f> = λ|f> 固有値の算出
//f'Uf = (e^iλ)は、量子回路測定より、確率pを用いて表すことができる
public class HadamardTest extends Task
{
    /**
     * コンストラクタ
     */
    public HadamardTest() {
    }

    /**
     * Records the wall-clock start in the inherited beginTime and turns on the inherited stepMode
     * flag before running the walkthrough. Nothing is returned; all output goes through DJ.
     */
    @Override
    public void runTask() {
        DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
        beginTime = System.currentTimeMillis();
        stepMode = true;
        hadamardTest();
    }//================= end of runTask() ===========================


    /**
     * Builds every state and gate locally and prints each intermediate. The sections must run in
     * this order because later ones reuse e0QB, qb0, hQuGate and hiQuGate, and from section 4
     * onward they also reuse cxGate and the reassigned qbf variables.
     */
    public void hadamardTest()
    {
        DJ._print("HadamardTest.hadamardTest() ========================");

        //1．概要と具体例
        //(1)アダマール・テスト Hadamard test
        DJ.print("(1)アダマール・テスト Hadamard test");//----------------------------------


        //(2)ユニタリ行列の固有ベクトルと固有値
        DJ.print("(2)ユニタリ行列の固有ベクトルと固有値");//----------------------------------

        //(3)ユニタリ行列にZゲートを使用
        DJ.print("(3)ユニタリ行列にZゲートを使用");//----------------------------------

        //(4)ユニタリ行列にXゲートを使用
        DJ.print("(4)ユニタリ行列にXゲートを使用");//----------------------------------

        //(5)非固有ベクトルの場合
        DJ.print("(5)非固有ベクトルの場合");//----------------------------------


        //2．計算のメイン処理
        DJ.printS(2,"HadamardTest(1)", this);
        //(1)アダマール・テスト Hadamard test
        DJ._print("Code(1)アダマール・テスト Hadamard test");//----------------------------------
        DJ.print("・ユニタリ行列を入力量子ビットに作用させ、\n　固有値や期待値を推定するアルゴリズムです。");

        //fig HadamardTest1
        DJ._print("・アダマール・テストの量子回路\n"
                + "補助量子ビット ┌-┐  ┌-┐  ┌-┐  ┌-┐ \n"
                + "qb0 = [1 0]' ─┤H├─┤C├─┤H├─┤M│ \n"
                + "入力量子ビット ├-┤  ├|┤  ├-┤  └-┘ \n"
                + "qb1 = f  ───┤I├─┤U├─┤I├──    \n"
                + "               └-┘  └-┘  └-┘        \n"
                + "全量子状態  qbf0   qbf1   qbf2   qbf3     "); //量子回路1

        DJ._print("・入力状態fがユニタリ行列Uの固有ベクトルのときは、\n"
                + "　対応する固有値v=exp(2πiθ)が推定できます。");

        DJ.printS(1,"HadamardTest(1-1)", this);

        DJ._print("Code(1-1)１量子ビットの標準量子ビットe0QBを生成");
        QuBit e0QB = new QuBit("std0QuBit");
        DJ.printF("e0QB", e0QB);

        DJ.print("・補助量子ビットqb0に標準量子ビットe0QBをコピーします。");
        // The ancilla is a separate QuBit built from e0QB, because e0QB itself is used later as
        // the Z eigenvector input and as the H-gate input that yields f0.
        QuBit qb0 = new QuBit(e0QB); //補助量子ビットに|0'> を設定
        DJ.printF("qb0", qb0);

        DJ.printS(1,"HadamardTest(1-2)", this);
        DJ.print("Code(1-2)Iゲート（恒等ゲート）を生成");
        QuGate iGate = new QuGate("I_GATE");
        DJ.printF("iGate", iGate);

        DJ.print("Code(1-3)Hゲート（Hadamardゲート）を生成\n"
               + "          ┌      ┐ \n"
                + " H = 1/√2│ 1   1│ \n"
                + "          │ 1  -1│ \n"
                + "          └      ┘ ");
        QuGate hQuGate = new QuGate("H_GATE");
        DJ.printF("hQuGate", hQuGate);

        DJ.printS(1,"HadamardTest(1-4)", this);
        DJ._print("Code(1-4)HIゲートを生成");
        DJ._print("・HゲートとIゲートを相互作用させ、２量子ゲートを生成します。");
        DJ.print("HIゲート:H⊗I \n"
                + "            ┌     ┐ \n"
                + " H⊗I = 1/√2│ I  I│ \n"
                + "            │ I -I│ \n"
                + "            └     ┘ ");
        QuGate hiQuGate = hQuGate.interactQuGate(iGate);
        DJ.printF("hiQuGate", hiQuGate);

        stepMode = true;

        DJ.printS(1,"HadamardTest(2)", this);
        //(2)ユニタリ行列の固有値と固有ベクトル
        DJ._print("Code(2)ユニタリ行列の固有値と固有ベクトル");
        DJ._print("Code(2-1)Zゲートを生成");
        QuGate zQuGate = new QuGate("Z_GATE");
        DJ.printF(",  zQuGate = r0Gate", zQuGate);

        DJ._print("・R0ゲートを生成");
        DJ.print("  Zゲートは位相回転ゲートR0(Rk,k=0)と同じです。");
        //fig RK
        DJ.print("     ┌                      ┐ \n"
                + " Rk =│ 1   0                │ \n"
                + "     │ 0   exp(i2π/2^(k+1))│ \n"
                + "     └                      ┘ ");
        // With k = 0 the lower-right entry is exp(i2π/2) = exp(iπ) = −1, so R0 equals diag(1, −1),
        // the same matrix as Z. The controlled gate in section 3 relies on this to act as a
        // controlled Z.
        int k = 0;
        DJ.print_("k = ", k);
        QuGate r0QuGate = new QuGate("RK_GATE", k);
        DJ.printF(",  r0QuGate", r0QuGate);

        DJ.printS(1,"HadamardTest(2-2)", this);
        DJ._print("Code(2-2)Zゲートの固有値と固有ベクトル");
        DJ.print("  Zゲートの固有値はv0=+1とv1=-1で\n、  固有ベクトルはf0=[1 0]'とf1=[0 1]'です。Zf = vf");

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


        stepMode = true;

        DJ.printS(2,"HadamardTest(3)", this);
        //(3)ユニタリ行列にZゲートを使用
        DJ._print("Code(3)ユニタリ行列にZゲートを使用");

        DJ._print("Code(3-1)入力量子ビットに固有ベクトルを設定");
        DJ.print("・Zゲートの固有ベクトル[1 0]を入力量子ビットfにコピーします。");
        QuBit f = new QuBit(e0QB);
        DJ.printF("f", f);

        DJ._print("・補助量子ビットqb0と入力量子ビットfを\n  相互作用させ、２量子ビットqbf0にします。");
            // qb0 comes first in the product, which makes the ancilla qubit 0 (the high-order
            // index) and f qubit 1. This ordering matches control index 0 and target 1 of the
            // controlled gates below. Worked: [1 0]'⊗[1 0]' = [1 0 0 0]'.
            QuBit qbf0 = qb0.interactQuBit(f);
        DJ.printF("qbf0", qbf0);

        DJ.printS(1,"HadamardTest(3-2)", this);
        DJ._print("Code(3-2)初期量子状態をHIゲートに適用");
        DJ.print("・２量子ビットqbf0を量子ゲートhiGateに適用し、\n  量子ビット状態qbf1を求めます。");
        QuBit qbf1 = hiQuGate.apply(qbf0);
        DJ.printF("qbf1", qbf1);

        DJ.printS(1,"HadamardTest(3-3)", this);
        DJ._print("Code(3-3)コントロールZゲート（C-Rkゲート）を生成");
        DJ.print("・C-Rkゲートの生成では、量子ビット数、\n  ターゲット量子ビット、制御量子ビット配列、\n"
                     + "  および位相パラメータk=0を指定します。");
        // There are two qubits in all. Target 1 is the input f and control 0 is the ancilla, so U
        // acts on f only where the ancilla is |1>.
        int numOfBits = 2;
        int target = 1;
        DJ.print_("numOfBits = " + numOfBits + ", target = "+ target);
        int[] controlArray = new int[1];
        controlArray[0] = 0;
        //制御量子ビットは0
        k = 0;
        DJ.print(", controlArray", controlArray);
        DJ.print("QuGate cU0Gate = QuGate.makeCUkQuGate(numOfBits, target, controlArray, k);");
        // k is set back to 0 just before this call, so the controlled phase gate is a controlled
        // Z, matching the Z eigenvector used as f in this section.
        QuGate cR0Gate = QuGate.makeCRkQuGate(numOfBits, target, controlArray, k);
        DJ.printF("cR0Gate", cR0Gate);

        DJ.printS(1,"HadamardTest(3-4)", this);
        DJ._print("Code(3-4)コントロールZゲートを適用");
        DJ.print("・２量子ビットqbf1を量子ゲートcR0Gateに適用し、\n  量子ビット状態qbf2を求めます。");
        QuBit qbf2 = cR0Gate.apply(qbf1);
        DJ.printF("qbf2", qbf2);

        DJ.print("・量子ビット状態qbf2を量子ゲートhiGateに適用し、\n  量子ビット状態qbf3を求めます。");
        QuBit qbf3 = hiQuGate.apply(qbf2);
        DJ.printF("qbf3", qbf3);

        //計算結果のまとめ
        DJ._print("・補助量子ビットは[1 0]'になり、\n"
           + "　固有ベクトルf=[1 0]'が得られます。\n"
            + "  量子状態fは[1 0]'で変化しません。");

        DJ.printS(1,"HadamardTest(3-5)", this);
        DJ._print("Code(3-5)量子ビット状態qbf3の測定");
        DJ.print("・量子ビット状態qbf3の遷移確率を求めます。");

        // Transition probabilities are the squared magnitudes of qbf3's amplitudes. P0 is the
        // total over the two states with ancilla 0 and P1 the total over the two with ancilla 1,
        // so here P0 = 1 and P1 = 0.
        double[][] result = qbf3.getTransProb();
        DJ.printF("result", result);

        //遷移確率=|r0,c0|^2, ...
        DJ._print("・遷移確率P0, P1は各々の確率振幅の自乗です。\n"
           + "  P0 = 1^2 = 1   P1 = 0^2 = 0 ");

        DJ._print("・確率p0=(1+cosλ)/2、p0=1より、cosλ=2p0-1=1、 ∴  λ=0, 2πとなり、\n"
                + "　固有値exp(iλ)=+1が導かれます。 ");

        DJ._print("・確率p1=(1-cosλ)/2、p1=0より、cosλ=-2p1+1=1、 ∴  λ=0, 2πとなり、\n"
                + "　固有値exp(iλ)=1が導かれます。 ");

        //p0の場合、exp(iλ)=+1となるのでλ=0、2π
        DJ._print("・確率P0と確率P1は、それぞれ次式で与えられます。\n"
              + "  P0 = 1/2(1 + Re(f'Uf) = 1   ∴　期待値f'Uf = 2 P0 - 1 = 1  P1 = 1/2(1 - Re(f'Uf) = 0 \n"
                + "  ∴　期待値f'Uf = -2 P1 + 1 = 1 \n"
                + "  記号'は共役転置を意味する。");

        DJ._print("・固有値v=-1、固有ベクトルf=[0 1]'の場合は、\n"
            + "  P0=0, P1=1 で、期待値f'Uf=-1 になります。");


        stepMode = true;

        DJ.printS(2,"HadamardTest(4)", this);
        DJ._print("Code(4)対象ユニタリ行列にXゲートを使用");

        DJ._print("・アダマール・テストの量子回路\n"
               + "補助量子ビット ┌-┐  ┌-┐  ┌-┐  ┌-┐ \n"
                + "qb0 = [1 0]' ─┤H├─┤C├─┤H├─┤M│ \n"
                + "入力量子ビット ├-┤  ├|┤  ├-┤  └-┘ \n"
                + "qb1 = f  ───┤I├─┤X├─┤I├──    \n"
                + "               └-┘  └-┘  └-┘        \n"
                + "全量子状態  qbf0   qbf1   qbf2   qbf3     "); //量子回路2

        DJ._print("Code(4-1)Xゲートを生成");
        QuGate xQuGate = new QuGate("X_GATE");
        DJ.printF("xQuGate", xQuGate);

        DJ.printS(1,"HadamardTest(4-2)", this);
        DJ._print("Code(4-2)Xゲートの固有値と固有ベクトル");
        DJ.print("・Xゲートの固有値vは+1と-1で、固有ベクトルfは  (1/√(2))[1 1]'と(1/√(2))[1 -1]'です。\n"
                 + "  X f = v f");
        DJ._print("・固有ベクトルf0を生成します。");
        // H·[1 0]' = [1 1]'/√2, which is the +1 eigenvector of X, so no separate constructor is
        // needed for it.
        QuBit f0 = hQuGate.apply(e0QB);
        DJ.printF("f0", f0);


        DJ._print("・Xゲートに固有ベクトルf0を適用します。\n"
                  + "  x f0 = +1 f0 = (1/√(2)([1 0]'+[0 1]')");
        QuBit x_f0QB = xQuGate.apply(f0);
        DJ.printF("x_f0QB", x_f0QB);
        //x_f0QB→f0という固有値と固有ベクトルに対応
        DJ.print("・固有値と固有ベクトルの関係を満たしています。");

        DJ.printS(1,"HadamardTest(4-3)", this);
        DJ._print("Code(4-3)Xゲートの固有値と固有ベクトル");
        DJ._print("・固有ベクトルf1=(1/√(2))[1 -1]'を生成します。");
        QuBit f1 = new QuBit(f0);

        int pa1Id = 1;
        // Index 1 is the second amplitude. Negating it and writing it back turns [1 1]'/√2 into [1
        // −1]'/√2, the −1 eigenvector of X.
        Complex pa1 = f1.copyProbAmp(pa1Id);
        pa1.mul(-1.0);
        f1.setProbAmp(pa1Id, pa1);

        DJ.printF("f1", f1);

        DJ._print("・Xゲートに固有ベクトルf1を適用します。\n"
                  + "  x f1 = -(1/√(2)([1 0]'-[0 1]' = -1 f1)");
        QuBit x_f1QB = xQuGate.apply(f1);
        DJ.printF("x_f1QB", x_f1QB);
        //x_f1QB→f1という固有値と固有ベクトルに対応
        DJ.print("・固有値と固有ベクトルの関係を満たしています。");


        DJ.printS(1,"HadamardTest(4-4)", this);
        DJ.print("Code(4-4)入力量子ビットに固有ベクトルを設定");
        DJ._print("・補助量子ビットqb0とXゲートの固有ベクトルf0を\n  相互作用させ、２量子ビットqbf0にします。");
        // qbf0 to qbf3 are reassigned here rather than redeclared, so the Z-case states are no
        // longer held after this point.
        qbf0 = qb0.interactQuBit(f0);
        DJ.printF("qbf0", qbf0);

        DJ._print("Code(4-5)量子ビット状態をHゲートに適用");
        DJ._print("・２量子ビットqbf0を量子ゲートhiGateに適用し、\n  量子ビット状態qbf1を求めます。");
        qbf1 = hiQuGate.apply(qbf0);
        DJ.printF("qbf1", qbf1);

        DJ.printS(1,"HadamardTest(4-6)", this);
        DJ._print("Code(4-6)コントロールXゲート（C-Xゲート）を生成");
        DJ.print("  C-Xゲートの生成では、量子ゲート名、量子ビット数、\n　ターゲット量子ビット、制御量子ビット配列を指定します。");
        numOfBits = 2; //量子ビット数	
        target = 1;//ターゲット量子ビット	
        DJ.print_("numOfBits = " + numOfBits + ", target = "+ target);
        controlArray = new int[1];
        controlArray[0] = 0;
        DJ.print(", controlArray", controlArray);
        DJ.print("QuGate cU0Gate = new QuGate(numOfBits, target, controlArray);");
        // Unlike the C-Rk factory, the controlled X is built from its gate name plus the bit
        // count, target and control array. Control 0 (ancilla) and target 1 (input) keep the
        // ordering set by interactQuBit.
        QuGate cxGate = new QuGate("CX_GATE", numOfBits, target, controlArray);
        DJ.printF("cxGate", cxGate);

        DJ.printS(1,"HadamardTest(4-7)", this);
        DJ._print("Code(4-7)コントロールXゲートを適用");
        DJ.print("・２量子ビットqbf1を量子ゲートcx0Gateに適用し、\n  量子ビット状態qbf2を求めます。");
        qbf2 = cxGate.apply(qbf1);
        DJ.printF("qbf2", qbf2);

        DJ.print("・量子ビット状態qbf2を量子ゲートhiGateに適用し、\n  量子ビット状態qbf3を求めます。");
        qbf3 = hiQuGate.apply(qbf2);
        DJ.printF("qbf3", qbf3);

        //計算結果のまとめ
        DJ._print("・補助量子ビットは[1 0]'になり、\n"
                + "　固有ベクトルf=[1 0]'が得られます。\n"
                + "  量子状態fは(1/√(2))[1 1]'で変化しません。");


        DJ.printS(1,"HadamardTest(4-8)", this);
        DJ._print("Code(4-8)量子ビット状態qbf3の測定");
        DJ.print("・量子ビット状態qbf3の遷移確率を求めます。");

        result = qbf3.getTransProb();
        DJ.printF("result", result);

        //遷移確率=|r0,c0|^2, ...
        DJ._print("・遷移確率P0, P1は各々の確率振幅の自乗です。\n"
          + "  P0 = 1^2 = 1   P1 = 0^2 = 0 ");

        //p0の場合、exp(iλ)=+1となるのでλ=0、2π
        DJ._print("・確率P0と確率P1は、それぞれ次式で与えられます。\n"
           + "  P0 = 1/2(1 + Re(f'Uf))=1 ∴　期待値f'Uf=1 \n"
                + "  P1 = 1/2(1 - Re(f'Uf))=0 ∴　期待値f'Uf=1 \n"
                + "  記号'は共役転置を意味します。");


        DJ.printS(2,"HadamardTest(4-9)", this);
        DJ.print("Code(4-9)Xゲートで固有ベクトルf1の場合");
        DJ.print("・補助量子ビットqb0とXゲートの固有ベクトルf1を\n  相互作用させ、２量子ビットqbf0にします。");
        qbf0 = qb0.interactQuBit(f1);
        DJ.printF("qbf0", qbf0);

        DJ._print("・２量子ビットqbf0を量子ゲートhiGateに適用し、\n  量子ビット状態qbf1を求めます。");
        qbf1 = hiQuGate.apply(qbf0);
        DJ.printF("qbf1", qbf1);

        DJ.print("・２量子ビットqbf1を量子ゲートcx0Gateに適用し、\n  量子ビット状態qbf2を求めます。");
        qbf2 = cxGate.apply(qbf1);
        DJ.printF("qbf2", qbf2);

        DJ.print("・量子ビット状態qbf2を量子ゲートhiGateに適用し、\n  量子ビット状態qbf3を求めます。");
        qbf3 = hiQuGate.apply(qbf2);
        DJ.printF("qbf3", qbf3);

        DJ.print("・量子ビット状態qbf3の遷移確率を求めます。");
        result = qbf3.getTransProb();
        DJ.printF("result", result);

        //遷移確率=|r0,c0|^2, ...
        DJ._print("・遷移確率P0, P1は各々の確率振幅の自乗です。\n"
          + "  P0 = 0^2 = 0   P1 = 1^2 = 1 ");

        DJ._print("・確率P0と確率P1は、それぞれ次式で与えられます。\n"
           + "  P0 = 1/2(1 + Re(f'Uf))=0 ∴　期待値f'Uf=-1 \n"
                + "  P1 = 1/2(1 - Re(f'Uf))=1 ∴　期待値f'Uf=-1 \n"
                + "  記号'は共役転置を意味します。");

        stepMode = true;

        DJ.printS(3,"HadamardTest(5)", this);

        DJ._print("Code(5)非固有ベクトルの場合");
        DJ.print("・ユニタリ行列にXゲート、入力量子ビットfに\n"
                 + "  非固有ベクトルを使い、期待値f'Ufを求めます。");


        DJ._print("Code(5-1)入力量子ビットf0を角度θ=π/6で設定");
        double theta = Math.PI/6;
        // The name f0 is reused for a state that is not an eigenvector of X, so the ancilla no
        // longer factors out after the circuit.
        f0 = QuBit.rotateRadianQuBit(theta);
        DJ.printF("f0", f0);

        DJ.print("・補助量子ビットqb0に入力量子ビットf0を\n  相互作用させ、２量子ビットqbf0を生成します。");
        qbf0 = qb0.interactQuBit(f0);
        DJ.printF("qbf0", qbf0);

        DJ.printS(1,"HadamardTest(5-2)", this);
        DJ.print("Code(5-2)量子ビットqbf0をhiゲートに適用");
        qbf1 = hiQuGate.apply(qbf0);
        DJ.printF("qbf1", qbf1);

        DJ._print("・量子ビットqbf1をC-Xゲートに適用します。");
        qbf2 = cxGate.apply(qbf1);
        DJ.printF("qbf2", qbf2);

        DJ.printS(1,"HadamardTest(5-3)", this);
        DJ.print("Code(5-3)量子ビットqbf2をhiゲートに適用");
        //H⊗Iゲートは入力量子ビットに作用しないため
        qbf3 = hiQuGate.apply(qbf2);
        DJ.printF("qbf3", qbf3);

        DJ._print("・得られた２量子ビットはもつれているため、\n"
            + "  分離することはできません。測定して、\n"
        + "　[1 0 0 0]'か[0 1 0 0]'が得られる確率P0と、\n"
                + "　[0 0 1 0]'か[0 0 0 1]が得られる確率P1は、\n"
        + "  それぞれ以下のようになります。");		


        DJ._print("　量子ビットごとの遷移確率を収集します。");

        // Summing the two ancilla-0 probabilities gives P0 = (a+b)²/2, so 2·P0 − 1 = 2ab = f'Xf.
        // With the printed amplitude 0.68301 = (a+b)/2, P0 = 2·0.68301² ≈ 0.93303 and f'Xf ≈
        // 0.86603.
        result = qbf3.getTransProb();
        DJ.printF("result", result);

        //遷移確率=|r0,c0|^2, ...
        DJ._print("・遷移確率P0, P1は各々の確率振幅の自乗です。\n"
               + "P0 = 0.68301^2 * 2 = 0.93303 \n"
                + "P1 = 0.18301^2 * 2 = 0.06698 ");
        DJ._print("・よって確率P0と確率P1は、それぞれ次式で与えられます。\n"
                + "P0 = 1/2(1 + Re(f'Uf) = 0.93303 \n"
        + "  ∴　期待値f'Uf = 2 P0 - 1 = 0.86603\n"
        + "P1 = 1/2(1 - Re(f'Uf) = 0.06698 \n"
        + "  ∴　期待値f'Uf = -2 P1 + 1 = 0.86603 \n"
                 + "   記号'は共役転置を意味します。");

        DJ._print("アダマール・テストの処理を終了します。");

        DJ.print("HadamardTest.hadamardTest() ===========================");
    }//================= end of hadamardTest() ======================





}
