package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;

/**
 * 量子力学に基づく量子計算の入門タスク群です。<br>
 * QuClass(quan)を使用して、具体例をソースコードで表現したタスク集です。<br>
 */
public class PhaseEstimation extends Task {
    public PhaseEstimation() {
    }

    @Override
    public void runTask() {
        DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
        beginTime = System.currentTimeMillis();             // 開始時刻を保存する。

        stepMode = true;
        phaseEstimation();
    }

    //--------------------------------------------------------------------------
    /**
     * 量子位相推定QPEを実行します。<br>
     */
    public void phaseEstimation() {
        DJ._print("PhaseEstimation.phaseEstimation() ========================");
        //  それぞれのステップの説明文を処理ログに印字する。
        DJ.print("(1)量子位相推定の量子回路");
        DJ.print("(2)アダマール・ゲート");
        DJ.print("(3)コントロール・ユニタリ・ゲート");
        DJ.print("(4)逆量子フーリエ変換");
        DJ.print("(5)量子位相推定を実行：３量子ビット");
        DJ.print("(6)量子位相推定を実行：５量子ビット");

        //  Code(1)量子位相推定の量子回路を図示する。
        //  ========================================================================
        DJ.printS(2, "PhaseEstimation(1)", this);
        DJ._print("Code(1)量子位相推定の量子回路");
        DJ.print("・ユニタリ行列Uの固有値（位相）を推定します。");
        DJ.print("・アダマール・ゲートHとユニタリ行列U、逆量子フーリエ変換QFT'で構成されます。");

        //  量子位相推定の量子回路をテキスト図示します。
        DJ._print("・量子位相推定の量子回路、m:入力量子ビット数、n:補助量子ビット数  \n qb0     ┌-┐┌-─┐  ┌-───┐┌─┐┌-┐                     \n  =[1 0]'┤H├┤ I ├…┤   C   ├┤Q'├┤M├ ←補助量子ビット0   \n     :   │:││ : │  │   |   ││F │││:│     r0              \n qbn-1   │:││ : │  │   |   ││T │││:│      :              \n  =[1 0]'┤H├┤ C ├…┤   |   ├┤  ├┤M├ ←補助量子ビットn-1 \n         ├-┤├ | ┤  ├─ | ─┤└─┘└-┘     rn-1            \n f0QB──┤I├┤ | ├…┤   |   ├─────  ←入力量子ビット0   \n  :      │:││U^1│  │ U^k+1 │                 :              \n fkQB──┤I├┤   ├…┤k=2^m-1├─────  ←入力量子ビットn   \n k=2^m-1 └-┘└-─┘  └-───┘                                \n       qbf  qbf0   qbf1         qbfn  qbfn+1  ←全量子状態        ");

        //  Code(2)ゲートを図示する。
        //  ========================================================================
        DJ.printS(1, "PhaseEstimation(2)", this);
        DJ.print("Code(2)アダマール・ゲート");
        //  Hゲートを図示する。
        DJ._print("Code(2-1)Hゲート（Hadamardゲート）を生成");
        QuGate hQuGate = new QuGate("H_GATE");
        DJ.printF("hQuGate", hQuGate);
        //  恒等ゲートＩを表示する。
        DJ.print("・Iゲート（恒等ゲート）を生成します。");
        QuGate iQuGate = new QuGate("I_GATE");
        DJ.printF("iQuGate", iQuGate);

        //  HHI量子ゲートを生成する。
        DJ.printS(1, "PhaseEstimation(2-2)", this);
        DJ.print("Code(2-2)HHIゲートを生成");
        DJ.print("・HHゲート(H⊗H)を生成します。");
        QuGate hhGate = hQuGate.interactQuGate(hQuGate);
        DJ.printF("hhGate", hhGate);
        DJ.print("・HHIゲート(H⊗H⊗I)を生成します。");
        QuGate hhiGate = hhGate.interactQuGate(iQuGate);
        DJ.printF("hhiGate", hhiGate);
        //  Code(3)コントロール・ユニタリ・ゲートを生成する。
        //  ========================================================================
        stepMode = true;
        DJ.printS(2, "PhaseEstimation(3)", this);
        DJ.print("Code(3)コントロール・ユニタリ・ゲート");
        DJ.print("　Sゲートを生成し、コントロールSゲートC-Sにします。\n　Tゲートを生成し、コントロールTゲートC-Tにします。");
        //  回転位相Sゲート(R1)を生成する。固有値をRk行列k=1で生成する。
        DJ._print("Code(3-1)Sゲート（R1）をRk行列k=1で生成");
        DJ._print("　固有値v=1,i、固有ベクトル|f>=[1 0]',[0 1]'です。");
        int k = 1;
        DJ.print_("k = ", k);
        // Rk gate with k=1 is used as the S gate; the same k variable is reused for the T gate
        // with k=2, so the Rk matrix for 1 is built here before k changes.
        QuGate sQuGate = new QuGate("RK_GATE", k);
        DJ.printF(",  sQuGate = r1Gate", sQuGate);

        //  コントロール・Ｓゲートを定義する。
        //  ========================================================================
        DJ.printS(1, "PhaseEstimation(3-1)", this);
        DJ._print("Code(3-2)コントロールSゲートC-Sを生成");
        // A fresh gate is filled from a copy of the S matrix rather than passing sQuGate itself,
        // so the controlled-gate constructor works on its own matrix and sQuGate stays usable for
        // the later 3- and 5-qubit controlled gates.
        QuGate targetGate = new QuGate();       //  生成済みの量子ゲートのmatrixを再コンストラクション。
        targetGate.setGateMat(sQuGate.copyGateMat());
        // Two qubits with control 0 and target 1: the S phase is applied to qubit 1 only when
        // qubit 0 is set.
        int numOfBits = 2;
        int target = 1;
        int[] controlArray = new int[1];
        controlArray[0] = 0;
        DJ.print_("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        DJ.print("QuGate cSGate = new QuGate(\ntargetGate, numOfBits, target, controlArray);");
        // The constructor widens the one-qubit target matrix to numOfBits qubits; target and every
        // entry of controlArray must lie in 0..numOfBits-1 and must differ.
        QuGate cSGate = new QuGate(targetGate, numOfBits, target, controlArray);
        DJ.printF("cSGate", cSGate);

        //  T位相ゲートを生成する。
        //  ========================================================================
        DJ.printS(1, "PhaseEstimation(3-3)", this);
        //  T位相ゲート（R2）を生成する。固有値をRk行列k=2で生成します。
        DJ._print("Code(3-3)Tゲート(R2)をRk行列k=2で生成");
        k = 2;
        DJ.print_("k = ", k);
        QuGate tQuGate = new QuGate("RK_GATE", k);
        DJ.printF(",  tQuGate = r2Gate", tQuGate);

        //  コントロール・Ｔゲートを定義する。
        DJ._print("Code(3-4)コントロールTゲートC-Tを生成");
        // Rebuilt from a copy of the T matrix, for the same reason as the controlled S gate above.
        targetGate = new QuGate();       //  生成済みの量子ゲートのmatrixを再コンストラクション。
        targetGate.setGateMat(tQuGate.copyGateMat());
        numOfBits = 2;
        target = 1;
        controlArray = new int[1];
        controlArray[0] = 0;
        DJ.print("targetGate = T-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        QuGate cTGate = new QuGate(targetGate, numOfBits, target, controlArray);
        DJ.printF("cTGate", cTGate);
        //  Code(4)逆量子フーリエ変換を生成する：２量子ビット
        //  ========================================================================
        stepMode = true;
        DJ.printS(2, "PhaseEstimation(4)", this);
        DJ.print("Code(4)逆量子フーリエ変換");
        DJ.print("  量子フーリエ変換Wを２量子ビットで生成し、共役転置により逆行列にします。\n  １量子ビットの単位ゲートと相互作用させ、３量子ビットにします。");

        //  量子フーリエ変換W_Gateを生成する。
        DJ._print("(4-1)２量子ビットのフーリエ変換を生成");
        int numOfQuBit = 2;
        DJ.print("numOfQuBit = ", numOfQuBit);
        DJ.print("QuGate w2Gate = new QuGate(QuGate.W_GATE, numOfQuBit);");
        QuGate w2Gate = new QuGate("W_GATE", numOfQuBit);
        DJ.printF("w2Gate", w2Gate);

        //  逆量子フーリエ変換W_invGateを生成する。
        DJ.printS(1, "PhaseEstimation(4-2)", this);
        DJ.print("(4-2)逆量子フーリエ変換を算出");
        DJ.print("・フーリエ変換w2Gateを逆行列にします。");
        // conjugate() is taken as the inverse here; this holds only because the Fourier matrix is
        // unitary, so its conjugate transpose equals its inverse.
        QuGate w2InvGate = w2Gate.conjugate();
        DJ.printF("w2InvGate", w2InvGate);

        //  逆量子フーリエ変換Q'を生成する。（w2InvI）
        DJ.printS(1, "PhaseEstimation(4-3)", this);
        DJ.print("(4-3)逆量子フーリエ変換QFT'を生成");
        DJ.print("・逆行列w2InvGateとIゲートを相互作用させ、３量子ゲートを生成します。");
        DJ.print("  w2Inv_I = w2InvGate⊗I");
        DJ.print("  QuGate w2InvIGate = w2InvGate.interactQuGate(iQuGate)");
        QuGate w2InvIGate = w2InvGate.interactQuGate(iQuGate);
        DJ.printF("w2InvIGate", w2InvIGate);

        //  Code(5)量子位相推定を実行する：３量子ビット
        //  ========================================================================
        stepMode = true;
        DJ.printS(2, "PhaseEstimation(5)", this);
        DJ.print("Code(5)量子位相推定を実行：３量子ビット");
        DJ._print("・例題の実装では、補助量子ビットを２個、入力量子ビットを１個として、\n　全体で３量子ビットの量子回路を構成します。");
        DJ._print("・１量子ビットのユニタリ行列は、Sゲートを使用します。");
        DJ._print("・量子位相推定の量子回路、入力量子ビット数:1、補助量子ビット数:2 \n qb0     ┌-┐┌-─┐  ┌-─┐┌─┐┌-┐                       \n  =[1 0]'┤H├┤ I ├…┤ C ├┤Q'├┤M├ ←補助量子ビット0：r0 \n qbn-1   ├-┤│ | │  │ | ││F ││ │                       \n  =[1 0]'┤H├┤ C ├…┤ I ├┤T ├┤M├ ←補助量子ビット1：r1 \n         ├-┤├ | ┤  ├ | ┤└─┘└-┘                       \n qb=f──┤I├┤U^1├…┤U^2│            ←入力量子ビット0     \n         └-┘└-─┘  └-─┘                                  \n       qbf  qbf0    qbf1     qbfn  qbfn+1 ←全量子状態          ");

        //　コントロールSゲートICSを生成する。
        DJ.printS(1, "PhaseEstimation(5-1)", this);
        DJ.print("Code(5-1)コントロールSゲートICSを生成");
        DJ.print("・コントロールSゲートICSを３量子ビットで生成します。");
        targetGate = new QuGate();       //  生成済みの量子ゲートのmatrixを再コンストラクション。
        targetGate.setGateMat(sQuGate.copyGateMat());
        // Three qubits: 0 and 1 are auxiliary, 2 is the input, so every controlled S targets qubit
        // 2.
        numOfBits = 3;
        target = 2;
        controlArray = new int[1];
        // Control on qubit 1 is the low-order auxiliary bit, applied once (U^1).
        controlArray[0] = 1;
        DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        DJ.print("QuGate icSGate = new QuGate(targetGate, numOfBits, target, controlArray);");
        QuGate icSGate = new QuGate(targetGate, numOfBits, target, controlArray);
        DJ.printF("icSGate", icSGate);

        //　コントロールSゲートCISを生成する。
        DJ.printS(1, "PhaseEstimation(5-2)", this);
        DJ.print("Code(5-2)コントロールSゲートCISを生成");
        DJ.print("・コントロールSゲートCISを３量子ビットで生成します。");
        targetGate = new QuGate();       //  生成済みの量子ゲートのmatrixを再コンストラクション。
        targetGate.setGateMat(sQuGate.copyGateMat());
        numOfBits = 3;
        target = 2;
        controlArray = new int[1];
        // Control on qubit 0 is the high-order auxiliary bit, so this gate is applied twice in the
        // loop below to give U^2.
        controlArray[0] = 0;
        DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        DJ.print("QuGate ciSGate = new QuGate(\ntargetGate, numOfBits, target, controlArray);");
        QuGate ciSGate = new QuGate(targetGate, numOfBits, target, controlArray);
        DJ.printF("ciSGate", ciSGate);

        DJ.printS(1, "PhaseEstimation(5-3)", this);
        DJ.print("Code(5-3)量子位相推定を実行");
        DJ.print("・入力量子ビットの量子状態を実行毎に変化させます。");

        //　入力量子ビットの量子状態を生成する。
        numOfQuBit = 3;
        DJ.print("QuBit qbf0 = QuBit.unitQuBit(numOfQuBit, paId);");
        DJ.print("numOfQuBit = " + numOfQuBit);
        DJ.print("");
        // paId 0 and 1 select basis states whose input qubit (the last one) is |0> and |1>, the
        // two eigenvectors of S, so each run estimates one eigenvalue.
        for(int i = 0; i < 2; i++) {
            int paId = 0 + i;
            DJ._print_("paId = ", paId);
            // unitQuBit gives a basis state over numOfQuBit qubits; paId must be below
            // 2^numOfQuBit, here 8.
            QuBit qbf0 = QuBit.unitQuBit(numOfQuBit, paId);
            DJ.printF(",  qbf0", qbf0);

            //  アダマール・ゲートとコントロールSゲートを順に適用する。
            DJ.print("①入力量子ビットqbf0を量子ゲートhhiGateに適用します。");
            DJ.print("QuBit qbf1 = hhiGate.apply(qbf0);");
            // hhiGate puts Hadamard only on the two auxiliary qubits; the input qubit keeps its
            // eigenstate.
            QuBit qbf1 = hhiGate.apply(qbf0);
            DJ.printF("qbf1", qbf1);
            DJ.print("②量子ビットqbf1を量子ゲートicSGateに１回適用します。");
            QuBit oprandQB = icSGate.apply(qbf1);
            DJ.printF("qbf2", oprandQB);
            DJ.print("③量子ビットqbf2を量子ゲートciSGateに２回適用します。");
            // Two applications of the controlled S on control 0 make controlled S^2, the weight-2
            // term of the phase register.
            for(int j = 0; j < 2; j++) {
                oprandQB = ciSGate.apply(oprandQB);
            }
            DJ.printF("qbfn", oprandQB);
            //　逆量子フーリエ変換w2InvIGateを実行する。
            DJ.print("④量子ビットqbfnを逆量子フーリエ変換w2InvIGateに適用します。");
            // The inverse Fourier transform must come after all controlled powers; applying it
            // earlier would not turn the phases into a readable register value.
            oprandQB = w2InvIGate.apply(oprandQB);
            DJ.printF("qbfn+1", oprandQB);

            //　測定する。
            DJ.print("⑤３量子ビットqbfn+1の遷移確率を求めます。");
            // For the |1> input, S has phase 1/4 of a turn, so with two auxiliary bits the
            // probability should gather on register value 1 (binary 01).
            double[][] result = oprandQB.getTransProb();
            DJ.printF("result", result);
        }
        DJ._print("・３量子ビット量子位相推定の実行完了");

        //  Code(6)量子位相推定を実行する：５量子ビット
        //  ========================================================================
        stepMode = true;
        DJ.printS(2, "PhaseEstimation(6)", this);
        DJ.print("Code(6)量子位相推定を実行：５量子ビット");
        DJ._print("・例題の実装では、入力量子ビット２個、補助量子ビット３個として、\n  全体で５量子ビットの量子回路を構成します。");
        DJ.print("・２量子ビットのユニタリ行列には、SゲートとTゲートを使用します。");
        DJ._print("・量子位相推定の量子回路、入力量子ビット数２個、補助量子ビット数３個\n qb0     ┌-┐┌-─┐┌-─┐┌-─┐┌─┐┌-┐                    \n  =[1 0]'┤H├┤ I ├┤ I ├┤ C ├┤Q'├┤M├ ←補助量子ビットr0 \n qb1     ├-┤├-─┤├-─┤├ | ┤│F ││:│      :             \n  =[1 0]'┤H├┤ I ├┤ C ├┤ | ├┤T ├┤M├ ←補助量子ビットr1 \n qb2     ├-┤├-─┤├ | ┤├ | ┤│  ││:│      :             \n  =[1 0]'┤H├┤ C ├┤ | ├┤ | ├┤  ├┤M├ ←補助量子ビットr2 \n         ├-┤├ | ┤├ | ┤├ | ┤└─┘└-┘                    \n f0QB──┤I├┤ | ├┤ | ├┤ | ├─────  ←入力量子ビット0  \n  :      ├-┤│U^1││U^2││U^4│                 :             \n f1QB──┤I├┤   ├┤   ├┤   ├─────  ←入力量子ビット1  \n         └-┘└-─┘└-─┘└-─┘                               \n       qbf  qbf0   qbf1   qbf2  qbfn    qbfn+1 ←全量子状態       ");

        DJ.printS(1, "PhaseEstimation(6-1)", this);
        DJ.print("Code(6-1)①HHHゲート(H⊗H⊗H)を生成");

        //　HHH量子ゲートを生成する。
        DJ._print("・HHHゲート(H⊗H⊗H)を生成します。");
        // H⊗H followed by H gives H⊗H⊗H on the three auxiliary qubits 0 to 2.
        QuGate hhhGate = hhGate.interactQuGate(hQuGate);
        DJ.printF("hhhGate", hhhGate);

        DJ.printS(1, "PhaseEstimation(6-1)②", this);
        DJ.print("Code(6-1)②HHHIIゲートを生成");

        DJ._print("・HHHIIゲート(H⊗H⊗H⊗I⊗I)を生成します。");
        QuGate hhhiiGate = new QuGate();
        hhhiiGate.setGateMat(hhhGate.copyGateMat());
        for(int i = 0; i < 2; i++) {
            hhhiiGate = hhhiiGate.interactQuGate(iQuGate);
        }
        DJ.printF("hhhiiGate", hhhiiGate);

        //　コントロール・ユニタリ・ゲートを生成する。
        DJ.printS(2, "PhaseEstimation（6-2）", this);
        DJ.print("Code(6-2)コントロール・ユニタリ・ゲートC-U0を作成");

        //　コントロールSゲートIICSIを生成する。
        DJ._print("Code(6-2)①C-SゲートIICSIを生成");
        targetGate = new QuGate();       //  生成済みの量子ゲートのmatrixを再コンストラクション。
        targetGate.setGateMat(sQuGate.copyGateMat());
        numOfBits = 5;
        // Five qubits: 0 to 2 are auxiliary, 3 and 4 are the input; S always targets qubit 3 and T
        // qubit 4, so the unitary U is S⊗T on the input pair.
        target = 3;
        controlArray = new int[1];
        // Control on qubit 2, the lowest auxiliary bit, gives controlled U^1; this pair is applied
        // once.
        controlArray[0] = 2;
        DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        QuGate iicSiGate = new QuGate(targetGate, numOfBits, target, controlArray);

        //　コントロールTゲートIICITを生成する。
        DJ._print("Code(6-2)②C-TゲートIICITを生成");
        targetGate = new QuGate();       //  生成済みの量子ゲートのmatrixを再コンストラクション。
        targetGate.setGateMat(tQuGate.copyGateMat());
        numOfBits = 5;
        target = 4;
        controlArray = new int[1];
        controlArray[0] = 2;
        DJ.print("targetGate = T-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        QuGate iiciTGate = new QuGate(targetGate, numOfBits, target, controlArray);

        DJ.printS(1, "PhaseEstimation（6-3）", this);
        DJ.print("Code(6-3)コントロール・ユニタリ・ゲートC-U1を作成");
        DJ._print("Code(6-3)①C-SゲートICISIを生成します。");

        //　コントロールSゲートICISIを生成する。
        targetGate = new QuGate();       //  生成済みの量子ゲートのmatrixを再コンストラクション。
        targetGate.setGateMat(sQuGate.copyGateMat());
        numOfBits = 5;
        target = 3;
        controlArray = new int[1];
        // Control on qubit 1 gives controlled U^2; this pair is applied twice in the run loop.
        controlArray[0] = 1;
        DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        QuGate iciSiGate = new QuGate(targetGate, numOfBits, target, controlArray);

        //　コントロールTゲートICIITを生成する。
        DJ._print("Code(6-3)②C-TゲートICIITを生成します。");

        targetGate = new QuGate();       //  生成済みの量子ゲートのmatrixを再コンストラクション。
        targetGate.setGateMat(tQuGate.copyGateMat());
        numOfBits = 5;
        target = 4;
        controlArray = new int[1];
        controlArray[0] = 1;
        DJ.print("targetGate = T-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        QuGate iciiTGate = new QuGate(targetGate, numOfBits, target, controlArray);

        //　コントロールSゲートCIISIを生成する。
        DJ.printS(1, "PhaseEstimation（6-4）", this);
        DJ.print("Code(6-4)コントロール・ユニタリ・ゲートC-U2を作成");
        DJ._print("Code(6-4)①コントロールSゲートCIISIを生成します。");
        targetGate = new QuGate();       //  生成済みの量子ゲートのmatrixを再コンストラクション。
        targetGate.setGateMat(sQuGate.copyGateMat());
        numOfBits = 5;
        target = 3;
        controlArray = new int[1];
        // Control on qubit 0, the highest auxiliary bit, gives controlled U^4; this pair is
        // applied four times in the run loop.
        controlArray[0] = 0;
        DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        QuGate ciiSiGate = new QuGate(targetGate, numOfBits, target, controlArray);

        //　コントロールT位相ゲートCIIITを生成する。
        DJ._print("Code(6-4)②コントロールTゲートCIIITを生成します。");

        targetGate = new QuGate();       //  生成済みの量子ゲートのmatrixを再コンストラクション。
        targetGate.setGateMat(tQuGate.copyGateMat());
        numOfBits = 5;
        target = 4;
        controlArray = new int[1];
        controlArray[0] = 0;
        DJ.print("targetGate = T-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        QuGate ciiiTGate = new QuGate(targetGate, numOfBits, target, controlArray);

        //  Code(6-5)逆量子フーリエ変換を生成する：３量子ビット
        //　========================================================================
        stepMode = true;
        DJ.printS(2, "PhaseEstimation(6-5)", this);
        DJ.print("Code(6-5)逆量子フーリエ変換");
        DJ.print("　量子フーリエ変換行列Wを３量子ビットで生成し、\n共役転置により逆行列にします。\n　２量子ビットの単位ゲートと相互作用させ、５量子ビットにします。");

        //  量子フーリエ変換W_Gateを生成する。
        DJ._print("Code(6-5)①３量子ビットの量子フーリエ変換行列Wを生成");
        numOfQuBit = 3;
        DJ.print("numOfQuBit = ", numOfQuBit);
        DJ.print("QuGate wGate = new QuGate(QuGate.W_GATE, numOfQuBit);");
        QuGate w3Gate = new QuGate("W_GATE", numOfQuBit);
        DJ.printF("w3Gate", w3Gate);

        DJ.printS(1, "PhaseEstimation(6-5)②", this);
        DJ._print("Code(6-5)②逆量子フーリエ変換行列を算出");
        QuGate w3InvGate = w3Gate.conjugate();
        DJ.printF("w3InvGate", w3InvGate);


        //  Code(6-6)逆量子フーリエ変換Q'を生成する。
        //　=========================================================================
        DJ.printS(1, "PhaseEstimation(6-6)", this);
        DJ.print("Code(6-6)逆量子フーリエ変換を生成");
        DJ.print("・行列wInvGateとIIゲートを相互作用させ、\n５量子ゲートを生成します。");
        DJ.print("  w3Inv_I2 = w3InvGate⊗I2");

        //　２量子ビットのIIゲートを生成する。
        DJ._print("Code(6-6)①２量子ビットの単位ゲートを生成");
        numOfQuBit = 2;
        // This constructor with a count alone is used for the two-qubit identity that pads the
        // inverse transform over the input qubits.
        QuGate iiQuGate = new QuGate(numOfQuBit);
        DJ.printF("iiQuGate", iiQuGate);

        DJ.printS(1, "PhaseEstimation(6-6)②", this);
        DJ.print("Code(6-6)②行列WInvIIを生成");
        DJ.print("・行列w3InvGateとIIゲートを相互作用させます。");
        DJ.print("  w3Inv_II = w3InvGate⊗II");
        DJ.print("  QuGate w3InvIiGate = w3InvGate.interactQuGate(iiQuGate)");
        // W3'⊗II puts the inverse transform on auxiliary qubits 0 to 2 and leaves input qubits 3
        // and 4 unchanged; swapping the operands would act on the wrong qubits.
        QuGate w3InvIiGate = w3InvGate.interactQuGate(iiQuGate);

        //  Code(6-7)量子位相推定を実行する。
        //　=========================================================================
        DJ.printS(1, "PhaseEstimation(6-7)", this);
        DJ.print("Code(6-7)量子位相推定を実行");
        DJ.print("・ターゲット量子ビットの量子状態を実行毎に変化させます。");
        DJ.print("QuBit e30_fQB = QuBit.unitQuBit(numOfQuBit, paId);");
        // numOfQuBit is reused: it was 2 for the identity gate above and must be 5 here before
        // unitQuBit is called; paId must be below 32.
        numOfQuBit = 5;
        DJ.print("numOfQuBit = " + numOfQuBit);
        DJ.print("");
        // paId 0 to 3 set the two input qubits (the low-order bits) to |00>,|01>,|10>,|11>, the
        // eigenvectors of S⊗T, with all auxiliary qubits at |0>.
        for(int i = 0; i < 4; i++) {
            int paId = 0 + i;
            DJ._print("paId = ", paId);
            QuBit qbf0 = QuBit.unitQuBit(numOfQuBit, paId);
            DJ.print("qbf0", qbf0);

            //  入力量子ビットqbf0を量子ゲートhhhiiGateに適用する。
            DJ.print("QuBit qbf1 = hhhiiGate.apply(qbf0);");
            QuBit qbf1 = hhhiiGate.apply(qbf0);

            //  各コントロールS・Tゲートを実行する。C-U0：１回、C-U1：２回、C-U2：４回。
            QuBit oprandQB = iicSiGate.apply(qbf1);
            oprandQB = iiciTGate.apply(oprandQB);

            // Two rounds under control 1 give U^2.
            for(int j = 0; j < 2; j++) {
                oprandQB = iciSiGate.apply(oprandQB);
                oprandQB = iciiTGate.apply(oprandQB);
            }

            // Four rounds under control 0 give U^4; these counts 1, 2, 4 must match the bit
            // weights that the inverse Fourier transform reads.
            for(int j = 0; j < 4; j++) {
                oprandQB = ciiSiGate.apply(oprandQB);
                oprandQB = ciiiTGate.apply(oprandQB);
            }

            //　逆量子フーリエ変換w3InvIiGateを実行する。
            oprandQB = w3InvIiGate.apply(oprandQB);
            DJ.printF("qbfn+1", oprandQB);
            //　測定する。
            double[][] result = oprandQB.getTransProb();
            DJ.printF("result", result);
        }
        DJ._print("・５量子ビット量子位相推定の実行完了");
        DJ._print("量子位相推定（QPE）の処理を終了します。");
        DJ.print("PhaseEstimation.phaseEstimation() ===========================");
    }
}
