package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;

/**
 * 位相キックバック
 */
public class PhaseKickback extends Task {

    @Override
    public void runTask() {
        DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
        beginTime = System.currentTimeMillis();
        // stepMode is set to true at the start of every section, so each printS call can pause the
        // output step by step.
        stepMode = true;
        phaseKickback();
    }


    //<editor-fold defaultstate="collapsed" desc="phaseKickback Method">
    /*----------------------------*
     *　　位相キックバック
     *----------------------------*/
    public void phaseKickback() {
        DJ._print("PhaseKickback.phaseKickback() ========================");
        DJ.print("(1)位相キックバックの量子回路");
        DJ.print("(2)位相回転ゲートの固有値と固有ベクトル");
        DJ.print("(3)ユニタリ行列にZゲートを使用");
        DJ.print("(4)ユニタリ行列にXゲートを使用");
        DJ.print("(5)ユニタリ行列にSゲートを使用");
        DJ.print("(6)非固有ベクトルの場合");

        //(1)位相キックバックの量子回路
        DJ.printS(2, "PhaseKickback(1)", this);
        DJ._print("Code(1)位相キックバックの量子回路");
        DJ.print("・位相キックバックはアダマール・ゲートHと、\n　ユニタリ行列Uで構成されるアルゴリズムです。");
        DJ.print("・補助量子ビットと入力量子ビットを与えると、\n　U行列の固有値が補助量子ビットに反映されます。");
        DJ._print("・位相キックバックの量子回路\n" +
                "               ┌-┐  ┌-┐  ┌-┐                  \n" +
                "qb0 = [1 0]' ─┤H├─┤C├─┤M├ ← 補助量子ビット\n" +
                "               ├-┤  ├|┤  └-┘                  \n" +
                "qb1 = f  ───┤I├─┤U├─      ← 入力量子ビット\n" +
                "               └-┘  └-┘                         \n" +
                "全量子状態  qbf0" +  "   qbf1   qbf2     ");

        DJ._print("・位相キックバックの量子回路の実行に必要な　量子ビットと量子回路を準備します。");
        DJ.printS(1, "PhaseKickback(1-1)", this);
        DJ._print("Code(1-1)標準量子ビットe0QBとe1QBを生成");
        QuBit e0QB = new QuBit("std0QuBit");
        QuBit e1QB = new QuBit("std1QuBit");
        DJ.printF("e0QB", e0QB);
        DJ.printF("e1QB", e1QB);

        DJ.printS(1, "PhaseKickback(1-2)", this);
        DJ.print("Code(1-2)補助量子ビットを生成");
        DJ._print("・標準量子ビットe0QBを、補助量子ビットqb0にコピーします。");
        // The ancilla is built as a copy of e0QB, so that qb0 and the standard basis qubit are
        // separate objects and each later interactQuBit call starts from a fresh [1 0]' ancilla.
        QuBit qb0 = new QuBit(e0QB);
        DJ.printF("qb0", qb0);
        DJ.print("・Iゲート（恒等ゲート）を生成します。");
        QuGate iGate = new QuGate("I_GATE");
        DJ.printF("iGate", iGate);

        DJ.printS(1, "PhaseKickback(1-3)", this);
        DJ.print("Code(1-3)Hゲート（Hadamardゲート）を生成");
        QuGate hQuGate = new QuGate("H_GATE");
        DJ.printF("hQuGate", hQuGate);

        DJ._print("Code(1-4)HIゲートを生成");
        DJ.print("・HゲートとIゲートを相互作用させ、２量子ゲート(H ⊗ I)を生成します。");
        QuGate hIQuGate = hQuGate.interactQuGate(iGate);
        DJ.printF("hIQuGate", hIQuGate);

        //(2)位相回転ゲートの固有値と固有ベクトル
        stepMode = true;
        DJ.printS(2, "PhaseKickback(2)", this);
        DJ.print("Code(2)位相回転ゲートの固有値と固有ベクトル");
        DJ._print("Code(2-1)①Zゲートを生成");
        DJ.print("・Zゲートを通常の生成子で生成します。");
        QuGate zQuGate = new QuGate("Z_GATE");
        DJ.printF("zQuGate", zQuGate);
        DJ.print("・Zゲートの固有値はv0=+1とv1=-1で、\n" +
                "  固有ベクトルはf0=[1 0]'とf1=[0 1]'です。");

        DJ._print("・固有値と固有ベクトルは次式を満たします。\n" +
                "  Z f = v f");
        DJ.printS(1, "PhaseKickback(2-1)②", this);
        DJ._print("Code(2-1)②Zゲートの固有値と固有ベクトルを確認");
        DJ._print("・固有ベクトルf0をZゲートに適用します。\n" +
                "  Z f0 = Z e0 = +1 [1 0]' = v0 f0");
        QuBit z_e0QB = zQuGate.apply(e0QB);
        DJ.printF("z_e0QB", z_e0QB);
        DJ.print("・固有ベクトルと固有値の関係を満たしています。");

        DJ._print("・固有ベクトルf1をZゲートに適用します。\n" +
                "  Z f1 = Z e1 = -1 [0 1]' = v1 f1");
        QuBit z_e1QB = zQuGate.apply(e1QB);
        DJ.printF("z_e1QB", z_e1QB);
        DJ.print("・固有ベクトルと固有値の関係を満たしています。");

        DJ.printS(1, "PhaseKickback(2-1)③", this);
        DJ._print("Code(2-1)③Zゲートを位相回転ゲートで生成");
        DJ.print("・R0ゲート(Rkゲートのk=0の場合)を生成します。");
        int k = 0;
        DJ.print_("k = ", k);
        // With k = 0 the RK_GATE built here is printed as equal to Z, giving eigenvalues +1 and -1
        // on [1 0]' and [0 1]'.
        QuGate r0Gate = new QuGate("RK_GATE", k);
        DJ.printF(",  r0Gate = zQuGate", r0Gate);
        DJ.print("・Zゲートはk=0のRkゲートR0と同じです。\n" +
                "  Zゲートの固有値はv0=+1とv1=-1で、\n" +
                "  固有ベクトルはf0=[1 0]'とf1=[0 1]'です。");

        DJ.printS(1, "PhaseKickback(2-2)", this);
        DJ.print("Code(2-2)コントロール・ユニタリ・ゲートC-Uを生成");
        DJ.print("　ユニタリ行列Uとして" + "R0="+ "Z行列を使います。");

        QuGate targetGate = new QuGate();
        // targetGate is a fresh gate that receives a copy of R0's matrix, so building the
        // controlled gate from it leaves r0Gate itself unchanged for later printing and reuse.
        targetGate.setGateMat(r0Gate.copyGateMat());

        // The controlled gate acts on two qubits: index 0 is the ancilla (control) and index 1 is
        // the input (target), matching the order in which qb0.interactQuBit(f) builds the state.
        int numOfBits = 2;
        int target = 1;
        int[] controlArray = new int[1];
        controlArray[0] = 0;
        DJ.print_("targetGate = R0-Gate" + "numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        DJ.print("QuGate cR0Gate = new QuGate(targetGate, numOfBits, target, controlArray);");
        QuGate cR0Gate = new QuGate(targetGate, numOfBits, target, controlArray);
        DJ.printF("cR0Gate", cR0Gate);

        //(3)ユニタリ行列にZゲートを使用
        stepMode = true;
        DJ.printS(2, "PhaseKickback(3)", this);
        DJ.print("Code(3)ユニタリ行列にZゲートを使用");
        DJ._print("Code(3-1)①入力量子ビットに固有ベクトルを使用");
        DJ.print("  入力量子ビットfに固有ベクトルf0=[1 0]'を使用し、\n" +
                "  補助量子ビットqb0に入力量子ビットfを相互作用させ、\n" +
                "　２量子ビットの量子ビット状態qbf0を生成します。");
        // A copy of e0QB is used as the input so that e0QB stays unchanged for the later sections
        // that reuse it.
        QuBit f0QB = new QuBit(e0QB);
        QuBit qbf0 = qb0.interactQuBit(f0QB);
        DJ.printF("qbf0", qbf0);
        DJ._print("・量子ビット状態qbf0を量子ゲートhiQuGateに適用します。");
        DJ.print("QuBit qbf1 = hiQuGate.apply(qbf0);");
        QuBit qbf1 = hIQuGate.apply(qbf0);
        DJ.printF("qbf1", qbf1);

        DJ.printS(1, "PhaseKickback(3-1)②", this);
        DJ._print("Code(3-1)②量子ビット状態をユニタリ量子ゲートに適用");
        DJ._print("  量子ビット状態qbf1を量子ゲートcR0Gateに適用します。");
        DJ.print("QuBit qbf2 = cR0Gate.apply(qbf1);");
        // With input [1 0]' and U = Z the eigenvalue is +1, so qbf2 equals qbf1.
        QuBit qbf2 = cR0Gate.apply(qbf1);
        DJ.printF("qbf2", qbf2);
        DJ.print("・入力量子ビットが固有ベクトルf0=[1 0]'ですので、\n" +
                "  補助量子ビットには固有値v0=+1が位相キックバックされます。");
        DJ._print("・量子ビットごとの遷移確率を収集します。");
        // getTransProb reports probabilities per qubit, so a phase of -1 or +i on the ancilla does
        // not change them; both cases print 0.5 and 0.5 for the ancilla.
        double result[][] = qbf2.getTransProb();
        DJ.printF("result", result);
        DJ.print("・[1 0]'と[0 1]'への遷移確率は共に0.5になります。");

        DJ.printS(1, "PhaseKickback(3-2)①", this);
        DJ._print("Code(3-2)①入力量子ビットに固有ベクトルを使用");
        DJ.print("・入力量子ビットfに固有ベクトルf1=[0 1]'を使用し、\n" +
                "  補助量子ビットqb0に入力量子ビットfを相互作用させ、\n" +
                "  ２量子ビットの量子ビット状態qbf0を生成します。");
        QuBit f1QB = new QuBit(e1QB);
        qbf0 = qb0.interactQuBit(f1QB);
        DJ.printF("qbf0", qbf0);
        DJ._print("・量子ビット状態qbf0を量子ゲートhiQuGateに適用します。");
        DJ.print("QuBit qbf1 = hiQuGate.apply(qbf0);");
        qbf1 = hIQuGate.apply(qbf0);
        DJ.printF("qbf1", qbf1);

        DJ.printS(1, "PhaseKickback(3-2)②", this);
        DJ._print("Code(3-2)②量子ビット状態をユニタリ量子ゲートに適用");
        DJ.print("  量子ビット状態qbf1を量子ゲートcRk0Gateに適用します。");
        // With input [0 1]' the eigenvalue -1 turns the ancilla into (|0> - |1>)/√2; the
        // amplitudes change sign, but the probabilities are the same as in (3-1).
        qbf2 = cR0Gate.apply(qbf1);
        DJ.printF("qbf2", qbf2);
        DJ.print("・入力量子ビットが固有ベクトルf1=[0 1]'の場合には" +
                "  補助量子ビットには固有値v1=-1が" +
                "  位相キックバックされます。");

        DJ._print("・量子ビットごとの遷移確率を収集します。");
        result = qbf2.getTransProb();
        DJ.printF("result", result);
        DJ.print("・遷移確率は正の値なので確率は同じになります。");

        //(4)ユニタリ行列にXゲートを使用
        stepMode = true;
        DJ.printS(2, "PhaseKickback(4)", this);
        DJ.print("Code(4)ユニタリ行列にXゲートを使用");
        DJ._print("・位相キックバックの量子回路\n" +
                "               ┌-┐  ┌-┐  ┌-┐                  \n" +
                "qb0 = [1 0]' ─┤H├─┤C├─┤M├ ← 補助量子ビット\n" +
                "               ├-┤  ├|┤  └-┘                  \n" +
                "qb1 = f  ───┤I├─┤X├─      ← 入力量子ビット\n" +
                "               └-┘  └-┘                         \n" +
                "全量子状態  qbf0" +  "   qbf1   qbf2     ");
        DJ._print("・Xゲートを生成");
        QuGate xQuGate = new QuGate("X_GATE");
        DJ.printF("xQuGate", xQuGate);

        DJ.printS(1, "PhaseKickback(4-1)", this);
        DJ._print("Code(4-1)Xゲートの固有値と固有ベクトル");
        DJ.print("・Xゲートの固有値はv0=+1とv1=-1で、固有ベクトルは\n" +
                "  f0=(1/√(2))[1 +1]'とf1=(1/√(2))[1 -1]'です。");
        DJ._print("・固有ベクトルf0とf1を生成します。");
        // H maps e0 to (1/√2)[1 1]' and e1 to (1/√2)[1 -1]', which are the +1 and -1 eigenvectors
        // of X.
        f0QB = hQuGate.apply(e0QB);
        DJ.printF("f0QB", f0QB);

        f1QB = hQuGate.apply(e1QB);
        DJ.printF("f1QB", f1QB);

        DJ.printS(1, "PhaseKickback(4-2)", this);
        DJ._print("Code(4-2)固有値と固有ベクトルを確認");
        DJ.print("・Xゲートに固有ベクトルf0を適用します。\n" +
                "  X f0 = X (1/√(2))[1 +1]'= "
                + " (1/√(2))[1 +1]'= v0 f0");
        QuBit x_f0QB = xQuGate.apply(f0QB);
        DJ.printF("x_f0QB", x_f0QB);
        DJ.print("・固有値v0と固有ベクトルf0の関係を満たしています。");

        DJ._print("・Xゲートに固有ベクトルf1を適用します。\n" +
                "  X f1 = X (1/√(2))[1 -1]'= "
                + "-(1/√(2))[1 -1]'= v1 f1");
        QuBit x_f1QB = xQuGate.apply(f1QB);
        DJ.printF("x_f1QB", x_f1QB);
        DJ.print("・固有値v1と固有ベクトルf1の関係を満たしています。");

        DJ.printS(1, "PhaseKickback(4-3)", this);
        DJ.print("Code(4-3)コントロールNotゲートを生成");
        targetGate = new QuGate();
        targetGate.setGateMat(xQuGate.copyGateMat());
        numOfBits = 2;
        target = 1;
        controlArray = new int[1];
        controlArray[0] = 0;
        DJ.print("targetGate = X-Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        DJ.print("QuGate cxQuGate = new QuGate(targetGate, numOfBits, target, controlArray);");
        QuGate cxQuGate = new QuGate(targetGate, numOfBits, target, controlArray);
        DJ.printF("cxQuGate", cxQuGate);

        DJ.printS(1, "PhaseKickback(4-4)", this);
        DJ.print("Code(4-4)HIゲートとC-Xゲートを合成");
        QuGate cXhIGate = cxQuGate.innerProduct(hIQuGate);
        DJ.printF("cXhIGate", cXhIGate);

        DJ.printS(1, "PhaseKickback(4-5)①", this);
        DJ._print("Code(4-5)①入力量子ビットに固有ベクトルf0を使用");
        DJ.print("・補助量子ビットqb0に入力量子ビットf0を相互作用させ、\n" +
                "  ２量子ビットの量子ビット状態qbf0を生成します。");
        qbf0 = qb0.interactQuBit(f0QB);
        DJ.printF("qbf0", qbf0);
        DJ.print("・量子ビット状態qbf0を合成ゲートcXhIGateに適用します。");
        // Applying the combined gate to qbf0 gives the same result as applying hIQuGate and then
        // cxQuGate separately, as was done in (3), so no qbf1 is formed here.
        qbf2 = cXhIGate.apply(qbf0);
        DJ.printF("qbf2", qbf2);
        DJ.print("・入力量子ビットが固有ベクトルf0=[1 0]'の場合は\n" +
                "  補助量子ビットに固有値v0=+1が位相キックバックされます。");

        DJ.printS(1, "PhaseKickback(4-5)②", this);
        DJ._print("Code(4-5)②入力量子ビットに固有ベクトルf1を使用");
        DJ.print("  補助量子ビットqb0に入力量子ビットf1を相互作用させ、\n" +
                "　２量子ビットの量子ビット状態qbf0を生成します。");
        qbf0 = qb0.interactQuBit(f1QB);
        DJ.printF("qbf0", qbf0);
        DJ.print("・量子ビット状態qbf0を合成ゲートcXhIGateに適用します。");
        qbf2 = cXhIGate.apply(qbf0);
        DJ.printF("qbf2", qbf2);
        DJ.print("・入力量子ビットが固有ベクトルf1=[0 1]'の場合は\n" +
                "  補助量子ビットに固有値v1=-1が位相キックバックされます。");

        //(5)ユニタリ行列にSゲートを使用
        stepMode = true;
        DJ.printS(2, "PhaseKickback(5)", this);
        DJ.print("Code(5)ユニタリ行列にSゲートを使用");
        DJ._print("・位相キックバックの量子回路\n" +
                "               ┌-┐  ┌-┐  ┌-┐                  \n" +
                "qb0 = [1 0]' ─┤H├─┤C├─┤M├ ← 補助量子ビット\n" +
                "               ├-┤  ├|┤  └-┘                  \n" +
                "qb1 = f  ───┤I├─┤S├─      ← 入力量子ビット\n" +
                "               └-┘  └-┘                         \n" +
                "全量子状態  qbf0" +  "   qbf1   qbf2     ");
        
        DJ._print("Code(5-1)Sゲートを生成");
        DJ.print("・SゲートはR1ゲート(Rkゲートのk=1の場合)で生成します。");
        // With k = 1 the RK_GATE is printed as the S gate, whose eigenvalues are +1 and +i.
        k = 1;
        DJ.print_("k = ", k);
        QuGate sQuGate = new QuGate("RK_GATE", k);
        DJ.printF(", sQuGate=r1Gate", sQuGate);
        DJ.print("・Sゲート（R1ゲート）の固有値は v0=+1 と v1=+i で、\n" +
                "　固有ベクトルは f0=[1 0]' と f1=[0 1]'です。");

        DJ.printS(1, "PhaseKickback(5-2)", this);
        DJ._print("Code(5-2)固有値と固有ベクトルを確認");
        DJ.print("・Sゲートに固有ベクトルf0を適用します。\n" +
                "  S f0 = S [1 0]'= +1"
                + " [1 0]'= v0 f0");
        // f0QB and f1QB are rebuilt here from the standard basis qubits because (4) left them
        // holding the X eigenvectors.
        f0QB = new QuBit(e0QB);
        QuBit s_f0QB = sQuGate.apply(f0QB);
        DJ.printF("s_f0QB", s_f0QB);
        DJ.print("・固有値v0と固有ベクトルf0の関係を満たしています。");

        DJ._print("・Sゲートに固有ベクトルf1を適用します。\n" +
                "  S f1 = S [0 1]'= +i"
                + " [0 1]'= v1 f1");
        f1QB = new QuBit(e1QB);
        QuBit s_f1QB = sQuGate.apply(f1QB);
        DJ.printF("s_f1QB", s_f1QB);
        DJ.print("・固有値v1と固有ベクトルf1の関係を満たしています。");

        DJ.printS(1, "PhaseKickback(5-3)", this);
        DJ.print("Code(5-3)コントロールSゲートC-Sを生成");
        DJ._print("・ユニタリ行列UとしてSゲートを使います。");
        targetGate = new QuGate();
        targetGate.setGateMat(sQuGate.copyGateMat());
        numOfBits = 2;
        target = 1;
        controlArray = new int[1];
        controlArray[0] = 0;
        DJ.print("targetGate = S_Gate, numOfBits = " + numOfBits + ", target = " + target + ", controlArray", controlArray);
        DJ.print("QuGate csGate = new QuGate(targetGate, numOfBits, target, controlArray);");
        QuGate csQuGate = new QuGate(targetGate, numOfBits, target, controlArray);
        DJ.printF("csQuGate", csQuGate);

        DJ.printS(1, "PhaseKickback(5-4)", this);
        DJ.print("Code(5-4)HIゲートとC-Sゲートを合成");
        QuGate cShIGate = csQuGate.innerProduct(hIQuGate);
        DJ.printF("cShIGate", cShIGate);

        DJ.printS(1, "PhaseKickback(5-5)①", this);
        DJ._print("Code(5-5)①入力量子ビットに固有ベクトルf0を使用");
        DJ.print("・補助量子ビットqb0に入力量子ビットf0を相互作用させ、\n" +
                "  ２量子ビットの量子ビット状態qbf0を生成します。");
        qbf0 = qb0.interactQuBit(f0QB);
        DJ.printF("qbf0", qbf0);

        DJ.print("・量子ビット状態qbf0を合成ゲートcShIGateに適用します。");
        qbf2 = cShIGate.apply(qbf0);
        DJ.printF("qbf2", qbf2);
        DJ.print("・入力量子ビットが固有ベクトルf0=[1 0]'の場合は\n" +
                "  補助量子ビットに固有値v0=+1が位相キックバックされます。");

        DJ.printS(1, "PhaseKickback(5-5)②", this);
        DJ._print("Code(5-5)②入力量子ビットに固有ベクトルf1を使用");
        DJ.print("・補助量子ビットqb0に入力量子ビットf1を相互作用させ、\n" +
                "  ２量子ビットの量子ビット状態qbf0を生成します。");
        qbf0 = qb0.interactQuBit(f1QB);
        DJ.printF("qbf0", qbf0);

        DJ.print("・量子ビット状態qbf0を合成ゲートcShIGateに適用します。");
        // With input [0 1]' the ancilla becomes (|0> + i|1>)/√2.
        qbf2 = cShIGate.apply(qbf0);
        DJ.printF("qbf2", qbf2);
        DJ.print("・入力量子ビットが固有ベクトルf0=[0 1]'の場合は\n" +
                "  補助量子ビットに固有値v1=+iが位相キックバックされます。");

        //(6)非固有ベクトルの場合
        stepMode = true;
        DJ.printS(2, "PhaseKickback(6)", this);
        DJ.print("Code(6)非固有ベクトルの場合");
        DJ.print("・入力量子ビットfに非固有ベクトルを使い、\n" +
                "  位相キックバックを調べます。");
        DJ._print("Code(6-1)入力量子ビットf0を角度θ=π/6で設定");
        double theta = Math.PI / 6;
        // θ = π/6 gives an input that is an eigenvector of neither X nor S, so no single
        // eigenvalue is kicked back and the ancilla ends up entangled with the input.
        f0QB = QuBit.rotateRadianQuBit(theta);
        DJ.printF("f0QB", f0QB);
        DJ.print("・補助量子ビットqb0に入力量子ビットf0を\n" +
                "  相互作用させ、２量子ビットqbf0を生成します。");
        qbf0 = qb0.interactQuBit(f0QB);
        DJ.printF("qbf0", qbf0);

        DJ.printS(1, "PhaseKickback(6-2)", this);
        DJ.print("Code(6-2)量子ビット状態qbf0を合成ゲートcXhIGateに適用");
        // cXhIGate from (4) is reused here, so this case shows controlled X acting on a
        // non-eigenvector input.
        qbf2 = cXhIGate.apply(qbf0);
        DJ.printF("qbf2", qbf2);
        DJ.print("・入力量子ビットが非固有ベクトルf0=[√(3/2)  1/2]'の\n" +
                "  場合は、補助量子ビットに(1/√2)が位相キックバックされます。");
        DJ._print("位相キックバックの処理を終了します。");

        DJ.print("PhaseKickback.phaseKickback() ===========================");
    }
    //</editor-fold>
}
