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
 * 【量子計算】ベルの実験のエミュレーション.
 * <p>
 * もつれた２量子ビットを基底b0, b1, b2で測定し、
 * P(b0_0, b1_1) <= P(b0_0, b2_1) + P(b2_0, b1_1) が破れることを示す。<br>
 * 続いて基底の回転角θを変化させ、不等式の左辺と右辺の確率をグラフ表示する。
 */
public class BellsInequality extends Task {

    /** エポック回数 */
    int epoch = 6;
    /** 経過表示間隔 */
    int interval = 1;

    /** 基底角度の増分（度） */
    int delta = 30;

    /* グラフ用配列の次元数　*/
    int dataNum = 200;

    /**
     * 演習：量子計算
     */
    @Override
    public void runTask() {
        DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
        beginTime = System.currentTimeMillis(); // 処理開始時間(msec)
        /*-- グラフ作成 --*/
        patternViewerFlag = true; // パターンビュアーを生成する
        // Each array has five rows and dataNum columns. Row 0 holds theta and rows 1 to 4 hold the
        // plotted series, one column per angle-loop index i.
        patternData0 = new double[5][dataNum];
        patternData1 = new double[5][dataNum];
        patternViewerLauncher =
                DJ.pattern(
                        6,
                        patternData0,
                        "Bell's Inequality",
                        6,
                        patternData1,
                        "Bell's Inequality");
        stepMode = true; // ステップモード
        bellsInequality(); // ベルの不等式
    }

    /**
     * ベルの不等式：Bell's Inequality
     */
    public void bellsInequality() {
        DJ._print("BellsInequality.bellsInequality() ========================");
        DJ.print("■ベルの不等式：Bell's Inequality");
        DJ.print("  局所実在論を仮定して得られるベルの不等式は、\n  実験により成立しないことが証明されました。\n"
                + "  本タスクでは、量子計算によりベルの不等式が\n  破られることを示します。");

        DJ._print("・ベルの実験\n　織姫Vegaと彦星Altairは互いの測定結果が相手に伝わらないように、\n" +
                "　十分に離れた距離（天の川の両岸、およそ１５光年）を隔てて、\n" +
                "　もつれた２個の量子ビットのそれぞれ一方を測定します。\n" +
                        "　測定に使う基底は３個(b0, b1, b2)有りますが、織姫は基底b0とb2から、\n" +
                        "　彦星は基底b1とb2から測定ごとにどちらかをランダムに選んで使います。\n" +
                        "　先に織姫が測定します。量子ビットは測定に使った基底に従って遷移します。\n" +
                        "　織姫の測定により、もつれている彦星の量子ビットも織姫の量子ビットと\n" +
                        "　同じ量子状態に遷移します。その量子ビットを彦星が後から測定します。\n" +
                        "　選んだ基底のどの基底に遷移するかの確率が定まります。\n");

        DJ._print("・局所存在論（局所性と存在性）を仮定すると次の不等式が成立します。\n" +
                "　Bellの不等式：P(b0_0, b1_1) <= P(b0_0, b2_1) + P(b2_0, b1_1)\n" +
                "　ここで、P()は発生確率を表します。末尾の_0と_1は、それぞれ、\n" +
                "　測定結果が選んだ基底の第０基底に遷移した場合を表し、\n"
                + "　測定結果が選んだ基底の第０基底以外に遷移した場合を表します。\n\n"
                + "　P(b0_0, b1_1)は織姫が基底b0で測定した結果が第０基底に遷移し、\n"
                + "　　　彦星がb1で測定した結果が第１基底に遷移した場合の確率です。\n\n"
                + "　P(b0_0, b2_1)は織姫が基底b0で測定した結果が第０基底に遷移し、\n"
                + "　　　彦星がb2で測定した結果が第１基底に遷移した場合の確率です。\n\n"
                + "　P(b2_0, b1_1)は織姫が基底b2で測定した結果が第０基底に遷移し、\n"
                + "　　　彦星がb1で測定した結果が第１基底に遷移した場合の確率です。");

        DJ._print("・局所存在論では結果は測定する前から実在し、離れた場所での測定\n" +
                "　結果は互いに他方には影響しない（相対論的に光の早さ以上の速さでは\n" +
                "　情報は伝わらない）と考えて、確率は以下の集合に置き換えられます。");

        DJ._print("・測定結果を集合（ベン図：Venn Diagram）で表します。\n" +
                "　ベン図は基底b0,b1,b2による全ての測定結果を含んでいます。");

        DJ._print("  左辺　　　P(b0_0, b1_1)は集合(b0_0,b1_1,b2_0)+(b0_0,b1_1,b2_1)\n"
                + "  右辺第１項P(b0_0, b2_1)は集合(b0_0,b1_0,b2_1)+(b0_0,b1_1,b2_1)\n" +
                "  右辺第２項P(b2_0, b1_1)は集合(b0_0,b1_1,b2_0)+(b0_1,b1_1,b2_0)");

        DJ._print("    \u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510     \n" +
                "    \u2502      \u3000            (b0_0,b1_1,b2_1)                  \u2502     \n"
                +
                "    \u2502                    \u5de6\u8fba\u30fb\u53f3\u8fba\u7b2c\uff11\u9805                  \u2502     \n"
                +
                "    \u2502      \u3000          \u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2510 \n" +
                "\u250c\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510                \u2502\u3000\u2502 \n" +
                "\u2502  \u2502      \u3000          \u2502                \u2502                \u2502  \u2502 \n" +
                "\u2502  \u2502(b0_0,b1_0,b2_1)  \u2502(b0_0,b1_0,b2_0)\u2502(b0_0,b1_1,b2_0)\u2502  \u2502 \n" +
                "\u2502  \u2502   \u53f3\u8fba\u7b2c\uff11\u9805     \u2502\u3000              \u2502\u5de6\u8fba\u30fb\u53f3\u8fba\u7b2c\uff12\u9805\u2502  \u2502 \n" +
                "\u2502  \u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518  \u2502 \n" +
                "\u2502                      \u2502                \u2502  (b0_1,b1_1,b2_0)  \u2502 \n" +
                "\u2502  (b0_1,b1_0,b2_1)    \u2502(b0_1,b1_0,b2_0)\u2502    \u53f3\u8fba\u7b2c\uff12\u9805      \u2502 \n" +
                "\u2502                      \u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518 \n" +
                "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518                       ");

        DJ._print("・以上のように、左辺の２個の要素は全て右辺の集合に\n" +
                "  含まれるので、Bellの不等式が導出されます。\n\n"
                + "  P(b0_0, b1_1) <= P(b0_0, b2_1) + P(b2_0, b1_1)");

        DJ.printS(3, "BellsInequality(0)", this);

        // ◇タスク実行パラメータ：ベルの不等式
        DJ.print("Code(0)タスク実行パラメータ");
        DJ._print("・タスク実行パラメータ");
        DJ.print("  エポックの回数：epoch = ", epoch); // エポックの回数
        DJ.print("  経過表示間隔：interval = ", interval); // 経過表示間隔(ループ回数に対する比率）
        // 　◇量子計算用パラメータ：Quantum Computing
        DJ.print("・量子計算のパラメータ");
        DJ.print("  基底角度の増分（度）：delta = ", delta); // 基底角度の増分（度）

        /** 演習：量子計算 - 測定用基底の角度を固定した場合 */
        DJ.printS(1, "BellsInequality(1)", this);

        DJ.print("Code(1)測定用基底の角度を固定した場合");
        DJ._print("Code(1-1)①測定用基底角度を0度、60度、30度に固定");
        DJ.print("・織姫と彦星は以下の３個の基底(b0, b1, b2)から、\n" +
                "  それぞれ２個の基底(b0, b2)と(b1, b2)を使って測定します。\n"
                + "                                       \n"
                + "  b0 : θ = 0π  &  π/2 =  0 &  90deg \n"
                + "  b1 : θ = π/3 & 5π/6 = 60 & 150deg \n"
                + "  b2 : θ = π/6 & 2π/3 = 30 & 120deg \n"
                + "                                       \n"
                + "　先に織姫が測定し、測定により遷移した量子ビットを\n" + "  彦星が後から測定します。\n");
        DJ.printS(2, "BellsInequality(1-1)②", this);

        // ◎量子回路の生成：Q-Circuit test
        DJ.print("Code(1-1)②ベルの実験の量子回路");
        DJ._print("・ベルの実験回路はH(Hadamard)ゲートと、\n" + "　CXゲート(C-Notゲート)で構成されます。\n" + "　HとCXゲートにより織姫と彦星の量子ビットqb0とqb1はもつれます。\n" + "　織姫が第０量子ビットqb0をM0で測定すると、測定に使用した基底に\n"
                + "　従って遷移します。織姫の測定と同時に彦星の量子ビットも遷移し、\n" + "　織姫と彦星の量子ビットqb0とqb1のもつれも解消します。その後で、\n" + "　彦星は選択した基底を使い第１量子ビットqb1をM1で測定します。\n"
                + "              ┌-┐  ┌-┐  ┌─┐          \n" + "qb0 = [1 0]'─┤H├─┤C├─┤M0│          \n"
                + "              ├-┤  │|│  ├─┤  ┌─┐  \n" + "qb1 = [1 0]'─┤I├─┤X├─┤I ├─┤M1│  \n"
                + "              └-┘  └-┘  └─┘  └─┘  ");

        DJ.printS(1, "BellsInequality(1-1)③", this);
        // 量子ビットの生成
        DJ.print("Code(1-1)③入力量子ビットの生成");

        DJ.print("・織姫と彦星の量子ビットqb0=[1 0]'とqb1=[1 0]'を生成します。");
        // 量子ビットqb0生成(Create Q-Bit)
        QuBit qb0 = new QuBit();
        DJ.printF("qb0", qb0);
        // 量子ビットqb1生成(Create Q-Bit)
        QuBit qb1 = new QuBit();
        DJ.printF("qb1", qb1);
        DJ.print("・二個の量子ビットqb0=qb1=[1 0]'を相互作用させ、\n  ２量子ビットqb0_1=[1 0 0 0]'を生成します。");
        // 　◇量子ビットの相互作用（積）
        QuBit qb0_1 = qb0.interactQuBit(qb1);
        // Product of the two inputs: [1 0]' ⊗ [1 0]' = [1 0 0 0]', with qb0 as the first factor.
        DJ.printF("qb0_1", qb0_1);

        DJ.printS(2, "BellsInequality(1-2)", this);
        DJ.print("Code(1-2)量子ゲートの生成");

        DJ._print("Code(1-2)①Hゲート（Hadamardゲート）の生成");
        DJ.print("Hゲート \n" + "          ┌      ┐ \n" + " H = 1/√2│ 1   1│ \n" + "          │ 1  -1│ \n"
                + "          └      ┘ ");

        // ◎量子ゲートの生成：Q-Gate test
        // ◇アダマール・ゲートの生成
        QuGate hadamardGate = new QuGate("H_GATE");
        DJ.printF("hadamardGate", hadamardGate);

        DJ.printS(1, "BellsInequality(1-2)②", this);
        DJ.print("Code(1-2)②Iゲート（恒等ゲート）の生成");
        DJ.print("Iゲート \n" + "     ┌      ┐ \n" + " I = │ 1   0│ \n" + "     │ 0   1│ \n"
                + "     └      ┘ ");

        // ◎量子ゲートの生成：Q-Gate test
        // ◇アイデンティティ・ゲート（恒等ゲート）の生成
        QuGate iGate = new QuGate("I_GATE");
        DJ.printF("iGate", iGate);

        DJ.printS(1, "BellsInequality(1-2)③", this);
        DJ.print("Code(1-2)③HゲートとIゲートを相互作用させ、２量子ゲートを生成");
        DJ.print("H_Iゲート:H⊗I \n" + "            ┌     ┐ \n" + " H⊗I = 1/√2│ I  I│ \n" + "            │ I -I│ \n"
                + "            └     ┘ ");

        // ◇量子ゲートの相互作用（積）：H⊗I
        QuGate h_iGate = hadamardGate.interactQuGate(iGate);
        DJ.printF("h_iGate", h_iGate);

        DJ.printS(1, "BellsInequality(1-2)④", this);
        DJ.print("Code(1-2)④CXゲート（C-Notゲート）の生成");
        DJ.print("CXゲート \n" + "      ┌              ┐ \n" + " CX = │ 1   0   0   0│ \n" + "      │ 0   1   0   0│ \n"
                + "      │ 0   0   0   1│ \n" + "      │ 0   0   1   0│ \n" + "      └              ┘ ");
        DJ.print("・CXゲートの生成には、量子ビット数、および\n" + "ターゲット量子ビット、制御量子ビット配列を指定します。");
        DJ.print(" QuGate cxGate = new QuGate( QuGate.CX_GATE, numOfBits, target, controlArray)");

        // ◎パラメータ設定：Parameter setting
        // 　◇量子ビットのビット数
        int numOfBits = 2; // 量子ビットのビット数
        // 　◇ターゲット量子ビットbit位置
        int target = 1; // ターゲット量子ビットbit位置
        DJ.print_("numOfBits = " + numOfBits + ", target = " + target);
        // 　◇制御量子ビットbit位置
        int[] controlArray = { 0 }; // 制御量子ビット配列
        DJ.print(", controlArray", controlArray);

        // ◎パラメータ表示：Parameter print
        DJ.print("controlArray", controlArray);
        // ◎量子ゲートの生成：Q-Gate test
        // ◇量子ゲートを生成
        QuGate cxGate = new QuGate("CX_GATE", numOfBits, target, controlArray);
        DJ.printF("cxGate", cxGate);

        DJ.printS(2, "BellsInequality(1-3)", this);
        DJ.print("Code(1-3)測定対象となる量子ビットtargetQuBitの生成");
        DJ._print("Code(1-3)①入力量子ビットをHゲートで重ね合わせ状態に");

        // ◎量子ゲートを量子ビットに適用：Q-Gate to Q-Bit
        QuBit qbH01 = h_iGate.apply(qb0_1); // HIゲートを量子ビットに適用

        DJ.printF("qbH01", qbH01);

        DJ.printS(1, "BellsInequality(1-3)②", this);
        DJ.print("Code(1-3)②入力量子ビットをCXゲートでもつれ状態に");
        DJ.print("・量子ビットqbH01を量子ゲートcxGateに適用し、\n" + "  測定対象のもつれた量子ビットtargetQuBitを生成します。");

        DJ.print("targetQuBit = cxGate.apply(qbH01");

        // ◎量子ゲートを量子ビットに適用：Q-Gate to Q-Bit
        QuBit targetQuBit = cxGate.apply(qbH01); // CXゲートを量子ビットに適用

        // With control 0 and target 1, CX swaps the last two entries, giving 1/√2·[1 0 0 1]'.
        // Every measurement below, in both parts, starts from this entangled pair.
        DJ.printF("targetQuBit", targetQuBit);

        DJ.printS(1, "BellsInequality(1-3)③", this);
        DJ.print("Code(1-3)③測定対象の量子ビットのもつれ状態を判定");

        // ◎量子ビットのもつれ判定
        boolean checked = targetQuBit.entangleDetails();
        DJ._print("もつれ状態：", Boolean.toString(checked)); // もつれ状態を判定

        DJ.printS(2, "BellsInequality(1-4)", this);
        DJ.print("Code(1-4)測定用の３種類の基底b0,b1,b2を生成");

        // b2 is rotated by θ = π/6 (30 degrees) and b1 by 2θ (60 degrees), matching the printed
        // table, while b0 stays unrotated.
        double theta = Math.PI / 6.0; // 基底b2の回転角θ=π/6
        int numOfQuBit = 1; // 量子ビット数

        QuBasis eQuBasis = new QuBasis(numOfQuBit); // 恒等基底を生成
        DJ.printF("eQuBasis", eQuBasis);

        DJ._print("Code(1-4)①基底b0を生成（回転角を0度で指定）");

        // This uses the same int constructor as eQuBasis, so b0 is the identity basis, i.e. the
        // 0-degree basis.
        QuBasis b0QuBasis = new QuBasis(numOfQuBit); // 基底bを生成
        DJ.print("・基底b0QuBasisと恒等基底eQuBasisを相互作用させ、\n" + "２量子ビット基底b0_eQuBasisを生成");

        // Pairing b0 with the identity basis, with b0 first, measures only Vega's qb0 and leaves
        // qb1's axes unchanged.
        QuBasis b0_eQuBasis = b0QuBasis.interactQuBasis(eQuBasis); // 直積基底を生成

        DJ.printF("b0_eQuBasis", b0_eQuBasis);

        DJ.printS(1, "BellsInequality(1-4)②", this);
        DJ.print("Code(1-4)②基底b1を生成（回転角を60度で指定）");

        QuBasis b1QuBasis = new QuBasis(theta * 2.0); // 基底bを生成
        DJ.printF("b1QuBasis", b1QuBasis);
        DJ.print("・基底b1QuBasisと恒等基底eQuBasisを相互作用させ、\n" + "  ２量子ビット基底b1_eQuBasisを生成します。");

        QuBasis b1_eQuBasis = b1QuBasis.interactQuBasis(eQuBasis); // 直積基底を生成
        DJ.printF("b1_eQuBasis", b1_eQuBasis);
        DJ.print("・織姫は測定に基底（偏光板）b0とb2を使用するので、\n" + "  この２量子ビット基底b1_eQuBasisは使われません。");

        DJ.printS(1, "BellsInequality(1-4)③", this);
        DJ.print("Code(1-4)③基底b2を生成（回転角を30度で指定）");

        QuBasis b2QuBasis = new QuBasis(theta); // 基底bを生成
        DJ.printF("b2QuBasis", b2QuBasis);
        DJ.print("・基底b2QuBasisと恒等基底eQuBasisを相互作用させ、\n  ２量子ビット基底b2_eQuBasisを生成します。");

        QuBasis b2_eQuBasis = b2QuBasis.interactQuBasis(eQuBasis); // 直積基底を生成

        DJ.printF("b2_eQuBasis", b2_eQuBasis);

        DJ.printS(2, "BellsInequality(1-5)", this);
        DJ.print("Code(1-5)ベルの不等式の左辺の確率 P(b0_0, b1_1)");
        DJ.print("Code(1-5)①織姫が対象量子ビットを基底b0_eで測定");
        DJ._print("・複数回測定し、各基底軸の遷移回数と古典ビットを求めます。");

        // ◎【基底測定】Base measurement
        // 　◇カウントの回数
        int tryalNo = 100; // カウントの回数
        // These counts are sampled over tryalNo = 100 measurements and vary between runs. The
        // probabilities used for the inequality come from basisChang, not from these counts.
        DJ.print("　countQuBasisルーチンの内部で試行回数回測定されます。");
        // 　◇入力量子ビットをn回基底qbに通す
        int[] count = b0_eQuBasis.countQuBasis(targetQuBit, tryalNo);
        DJ._print("・各基底軸への遷移回数を表示します。");
        DJ.print("count = ", count);

        DJ.printS(1, "BellsInequality(1-5)②", this);
        DJ._print("Code(1-5)②測定により量子ビットが遷移した基底軸");
        DJ.print("・各測定で遷移した基底軸を表示します。");
        // 　◇選択された量子ビットを取り出す
        QuBit[] selectedQBArray = b0_eQuBasis.getSelectedQuBits(); // 選択された量子ビット
        DJ.print(QuBit.toFormat("selectedQBArray", selectedQBArray));
        DJ._print("・遷移した基底軸に対応する古典ビットを表示します。\n　２量子ビットなので古典ビットは0,1,2,3になります。");
        int[] classicBitArray = b0_eQuBasis.getClassicBit(); // 古典ビット配列を取り出す
        DJ.print("classicBitArray = ", classicBitArray);

        DJ.printS(1, "BellsInequality(1-5)③", this);
        DJ._print("Code(1-5)③量子ビットが各基底軸に遷移する確率");

        QuBit qbb0e = b0_eQuBasis.basisChang(targetQuBit); // 基底b0_eで基底変換した量子ビット
        DJ.printF("qbb0e", qbb0e);
        DJ.print("　基底b0_eの第０,１項、に遷移する確率は共に(1/√2)^2=1/2です。");
        DJ._print("・全量子ビットの遷移確率を求めます。");
        double[][] tpb0e = qbb0e.getTransProb(); // 遷移確率配列を取り出す
        DJ.printF("tpb0e", tpb0e);
        DJ.print("　基底b0_eの第０項に遷移する確率P(b0_0)は1/2です。");

        DJ.printS(1, "BellsInequality(1-5)④", this);
        DJ._print("Code(1-5)④織姫の測定により遷移した量子ビット");
        DJ.print("・遷移した量子ビットqbb0e_0を基底b0から取り出します。\n" + "　取り出す基底軸は吸収軸である第０基底軸なので、\n" + "　インデックスQuBasis.BASIS_0で指定します。");

        // This state comes from the one-qubit b0, not from b0_e. After Vega's "_0" outcome,
        // Altair's qubit is this single-qubit state, so his measurements use one-qubit bases.
        QuBit qbb0e_0 = b0QuBasis.getBasisQuBit(0); // 織姫の測定により基底b0の第０基底軸に遷移した量子ビット
        DJ.printF("qbb0e_0", qbb0e_0);

        DJ.printS(1, "BellsInequality(1-5)⑤", this);
        DJ._print("Code(1-5)⑤遷移した量子ビットを彦星が基底b1で測定");
        DJ.print("・複数回測定し、各基底軸への遷移回数と古典ビットを求めます。");
        DJ.print("tryalNo = ", tryalNo);
        count = b1QuBasis.countQuBasis(qbb0e_0, tryalNo);
        DJ.print("count = ", count);
        DJ._print("・各測定で遷移した基底を表示します。");
        selectedQBArray = b1QuBasis.getSelectedQuBits(); // 選択された量子ビット
        DJ.print(QuBit.toFormat("selectedQBArray", selectedQBArray));
        DJ._print("・遷移した基底軸に対応する古典ビットを表示します。\n　１量子ビットなので古典ビットは0,1です。");
        classicBitArray = b1QuBasis.getClassicBit(); // 古典ビット配列を取り出す
        DJ.print("classicBitArray = ", classicBitArray);

        DJ.printS(1, "BellsInequality(1-5)⑥", this);
        DJ._print("Code(1-5)⑥基底b1の第１基底軸への遷移確率");

        // P(b1_1) is the square of the second amplitude, printed as (-√3/2)² = 3/4.
        QuBit qbb0eb1 = b1QuBasis.basisChang(qbb0e_0); // 彦星が基底b1で基底変換した量子ビット
        DJ.printF("qbb0eb1", qbb0eb1);
        DJ.print("　彦星の測定では第１基底軸へ遷移する確率なので、\n" + "　第１確率振幅の自乗が遷移確率になります。");
        DJ._print("・各軸への遷移確率を求めます。");
        double tpb0eb1[][] = qbb0eb1.getTransProb(); // 遷移確率配列を取り出す
        DJ.printF("tpb0eb1", tpb0eb1);
        DJ.print("　第１確率振幅より遷移確率はP(b1_1) = (-√3/2)^2 = 3/4");

        // ベルの不等式・左辺 P(b0_0, b1_1)
        DJ.print("　左辺P(b0_0, b1_1) = P(b0_0)*P(b1_1) = 1/2 * 3/4 = 3/8");

        DJ.printS(1, "BellsInequality(1-5)⑦", this);
        DJ._print("Code(1-5)⑦織姫と彦星が同時に測定する場合");
        DJ.print("・基底b0QuBasisと基底b1QuBasisを相互作用させ、\n" + "２量子ビット基底b0_b1QuBasisを生成");

        // The joint basis b0⊗b1 is applied directly to the entangled pair. Its amplitude at index
        // 1 (qb0 on axis 0, qb1 on axis 1) gives P(b0_0, b1_1) in one step, which cross-checks the
        // two-stage 1/2 × 3/4 = 3/8.
        QuBasis b0_b1QuBasis = b0QuBasis.interactQuBasis(b1QuBasis); // 直積基底を生成

        DJ.printF("b0_b1QuBasis", b0_b1QuBasis);

        DJ._print("・基底b0_b1の各基底軸に遷移する確率");
        QuBit qbb0_b1 = b0_b1QuBasis.basisChang(targetQuBit); // もつれた量子ビットの基底変換

        DJ.printF("qbb0_b1", qbb0_b1);
        DJ.print("  織姫の量子ビットが[1 0]'へ遷移する確率は、\n" + "  量子ビットqbb0_b1の第０項あるいは１項に\n" + "  遷移する確率の和は(1/√2)^2=1/2です。");
        DJ._print("・全量子ビットの遷移確率を求めます。");
        double tpb0b1[][] = qbb0_b1.getTransProb(); // 遷移確率配列を取り出す
        DJ.printF("tpb0b1", tpb0b1);
        DJ.print("　基底b0_b1の第０項に遷移する確率P(0_0)は1/2です。");
        DJ._print("・左辺の確率P(b0_0, b1_1) は、第１確率振幅の自乗");
        Complex qbb0b1pa1 = qbb0_b1.getProbAmp(1); // 第１項の確率振幅を取り出す
        Complex tpb0b1pa1 = qbb0b1pa1.product(qbb0b1pa1); // 複素数の自乗

        DJ.printF("P(b0_0, b1_1)", tpb0b1pa1);

        DJ._print("・基底b0とb1で同時に測定した場合の遷移確率P(b0, b1)");
        CompVec b0_b1CompVec = qbb0_b1.copyProbAmpVec();
        b0_b1CompVec.product(b0_b1CompVec); // 位置ごとの自乗

        DJ.printF("P(b0, b1)", b0_b1CompVec);
        DJ.print("　左辺P(b0_0, b1_1) = 3/8");

        DJ.printS(2, "BellsInequality(1-6)", this);
        DJ._print("Code(1-6)ベルの不等式の右辺第０項の確率P(b0_0, b2_1)");
        DJ.print("・織姫が対象量子ビットtargetQuBitを基底b0_eで測定し、\n" + "　もつれ状態が解消した単独の量子ビットqbb0e_0が\n"
                + "　得られるまでの過程は(1-5)の④までと同様です。");
        DJ.print("Code(1-6)①遷移した量子ビットを彦星が基底b2で測定");
        DJ._print("・彦星が量子ビットqbb0e_0を基底b2QuBasisで測定します。");
        DJ.print("　量子ビットqbb0e_0を基底b2QuBasisで複数回測定し、\n" + "　各基底軸への遷移回数と古典ビットを求めます。");
        DJ.print("tryalNo = ", tryalNo);
        count = b2QuBasis.countQuBasis(qbb0e_0, tryalNo);
        DJ.print("count = ", count);

        DJ.printS(1, "BellsInequality(1-6)②", this);
        DJ.print("Code(1-6)②彦星の測定で遷移した基底");
        DJ._print("・各測定で遷移した基底を表示します。");
        selectedQBArray = b2QuBasis.getSelectedQuBits(); // 選択された量子ビット
        DJ.print(QuBit.toFormat("selectedQBArray", selectedQBArray));
        DJ._print("・遷移した基底軸に対応する古典ビットを表示します。\n　１量子ビットなので古典ビットは0,1です。");
        classicBitArray = b2QuBasis.getClassicBit(); // 古典ビット配列を取り出す
        DJ.print("classicBitArray = ", classicBitArray);

        DJ.printS(1, "BellsInequality(1-6)③", this);
        DJ.print("Code(1-6)③基底b2の第１基底軸への遷移確率");

        QuBit qbb0eb2 = b2QuBasis.basisChang(qbb0e_0); // 彦星が基底b2で基底変換した量子ビット
        DJ.printF("qbb0eb2", qbb0eb2);
        DJ.print("　彦星の測定では透過軸方向へ遷移する確率なので、\n" + "　第１基底に遷移する場合の確率になります。");
        DJ.print("　第１確率振幅より遷移確率はP(b2_1) = (-1/2)^2 = 1/4");
        DJ._print("・各軸への遷移確率を求めます。");
        double tpb0eb2[][] = qbb0eb2.getTransProb(); // 遷移確率配列を取り出す
        DJ.printF("tpb0eb2", tpb0eb2);
        DJ.print("　第１要素より遷移確率はP(b2_1) = 1/4");

        // ベルの不等式・右辺第０項 P(b0_0, b2_1)
        DJ.print("　右辺P(b0_0, b2_1) = P(b0_0)*P(b2_1) = 1/2*1/4 = 1/8");

        DJ.printS(1, "BellsInequality(1-6)④", this);
        DJ._print("Code(1-6)④織姫と彦星が同時に測定する場合");
        DJ.print("・基底b0とb2を相互作用させ、２量子基底b0_2を生成");

        QuBasis b0_b2QuBasis = b0QuBasis.interactQuBasis(b2QuBasis); // 直積基底を生成

        DJ.printF("b0_b2QuBasis", b0_b2QuBasis);
        DJ._print("・基底b0_2の各基底軸に遷移する確率");
        // The same one-step check for b0⊗b2 should give 1/2 × 1/4 = 1/8.
        QuBit qbb0_b2 = b0_b2QuBasis.basisChang(targetQuBit); // もつれた量子ビットの基底変換

        DJ.printF("qbb0_b2", qbb0_b2);
        DJ.print("  織姫の量子ビットが[1 0]'へ遷移する確率は、\n" + "  量子ビットqbb0_b2の第０項あるいは１項に\n" + "  遷移する確率は共に(1/√2)^2=1/2です。");
        DJ._print("・全量子ビットの遷移確率を求めます。");
        double tpb0b2[][] = qbb0_b2.getTransProb(); // 遷移確率配列を取り出す
        DJ.printF("tpb0b2", tpb0b2);
        DJ.print("　基底b0_b2の第０項に遷移する確率P(0_0)は1/2です。");
        DJ._print("・右辺P(b0_0, b2_1) の確率は、qbb0_b2の第１確率振幅の自乗");
        Complex b0b2pa1 = qbb0_b2.getProbAmp(1); // 第１項の確率振幅を取り出す
        Complex tpb0b2pa1 = b0b2pa1.product(b0b2pa1); // 複素数の自乗
        DJ.printF("P(b0_0, b2_1)", tpb0b2pa1);

        DJ._print("・基底b0とb2で同時に測定した場合の、\n" + "  各基底への遷移確率P(b0, b2) を求めます。");
        CompVec b0_b2CompVec = qbb0_b2.copyProbAmpVec();
        b0_b2CompVec.product(b0_b2CompVec); // 位置ごとの自乗

        DJ.printF("P(b0, b2)", b0_b2CompVec);
        DJ.print("　右辺第０項P(b0_0, b2_1) = 1/8");

        DJ.printS(2, "BellsInequality(1-7)", this);
        DJ._print("Code(1-7)ベルの不等式の右辺第１項の確率P(b2_0, b1_1)");
        DJ._print("Code(1-7)①織姫が測定対象量子ビットを基底b2_eで測定");

        DJ.printF("targetQuBit", targetQuBit);
        DJ.printF("b2_eQuBasis", b2_eQuBasis);

        // Per the printed derivation, Vega's "_0" covers axes 0 and 1 here: (√3/(2√2))² +
        // (1/(2√2))² = 3/8 + 1/8 = 1/2.
        QuBit qbb2e = b2_eQuBasis.basisChang(targetQuBit); // 基底b2_eで基底変換した量子ビット
        DJ.printF("qbb2e", qbb2e);

        DJ.print("・織姫の測定で織姫の量子ビットが０になる、すなわち\n" + "  基底b2の第０基底軸か第１基底軸に遷移する確率は、\n"
                + "  (√3/(2√2))^2 + (1/2√2)^2 = 3/8 +1/8 = 1/2 です。");

        DJ.printS(1, "BellsInequality(1-7)②", this);
        DJ._print("Code(1-7)②測定で量子ビットが各基底軸に遷移する確率");

        double tpb2e0[][] = qbb2e.getTransProb(); // 遷移確率配列を取り出す
        DJ.printF("tpb2e0", tpb2e0);
        DJ._print("基底b2の第０基底軸に遷移する確率P(b2_0)は0.5です。");

        DJ.printS(1, "BellsInequality(1-7)③", this);
        DJ.print("Code(1-7)③織姫の測定により遷移した量子ビット");
        DJ._print("・織姫の測定で基底b2の第０基底軸に遷移した\n　量子ビットqbb2e_0をb2QuBasisから取り出します。");

        DJ.printF("b2QuBasis", b2QuBasis);
        DJ._print("・取り出す基底軸は吸収軸である第０基底軸なので、\n" + "　インデックスQuBasis.BASIS_0で指定します。");
        // After Vega's b2_0 outcome, Altair holds b2 axis 0. Measured in b1, its axis-1 amplitude
        // gives (-1/2)² = 1/4.
        QuBit qbb2e_0 = b2QuBasis.getBasisQuBit(0); // 織姫の測定により基底b2の第０基底軸に遷移した量子ビット
        DJ.printF("qbb2e_0", qbb2e_0);

        DJ.printS(1, "BellsInequality(1-7)④", this);
        DJ._print("Code(1-7)④遷移した量子ビットを彦星が基底b1で測定");
        DJ.printF("b1QuBasis", b1QuBasis);

        QuBit qbb2eb1 = b1QuBasis.basisChang(qbb2e_0); // 彦星が基底b1で基底変換した量子ビット
        DJ.printF("qbb2eb1", qbb2eb1);
        DJ.print("　彦星の測定では透過軸方向へ遷移する確率なので、\n　第１基底に遷移する場合の確率になります。");
        DJ.print("　第１確率振幅より遷移確率はP(b1_1) = (-1/2)^2 = 1/4");

        DJ.printS(1, "BellsInequality(1-7)⑤", this);
        DJ._print("Code(1-7)⑤基底b1の第１基底軸への遷移確率");

        double tpb2eb1[][] = qbb2eb1.getTransProb(); // 遷移確率配列を取り出す
        DJ.printF("tpb2eb1", tpb2eb1);
        DJ.print("　第１軸への遷移確率はP(b1_1) = 1/4");

        // ベルの不等式・右辺第１項 P(b2_0, b1_1)
        DJ.print("　よって、右辺第１項P(b2_0, b1_1) = 1/2 * 1/4 = 1/8");

        DJ._print("・以上によりBellの不等式が導出されました。\n\n　P(b0_0, b1_1) <= P(b0_0, b2_1) + P(b2_0, b1_1)");

        DJ.printS(2, "BellsInequality(1-7)⑥", this);
        DJ._print("Code(1-7)⑥織姫と彦星が同時に測定する場合");
        DJ.print("・基底b2とb1を相互作用させ、２量子基底b2_b1を生成");

        QuBasis b2_b1QuBasis = b2QuBasis.interactQuBasis(b1QuBasis); // 直積基底を生成

        DJ.printF("b2_b1QuBasis", b2_b1QuBasis);
        DJ._print("・基底b2_b1の各基底軸に遷移する確率");
        // The joint b2⊗b1 check should give 1/2 × 1/4 = 1/8.
        QuBit qbb2_b1 = b2_b1QuBasis.basisChang(targetQuBit); // もつれた量子ビットの基底変換

        DJ.printF("qbb2_b1", qbb2_b1);
        DJ.print("  織姫の量子ビットが[1 0]'へ遷移する確率は、\n" + "  量子ビットqbb2_b1の第０項あるいは１項に\n" + "  遷移する確率は(1/√2)^2=1/2です。");
        DJ._print("・全量子ビットの遷移確率を求めます。");
        double tpb2b1[][] = qbb2_b1.getTransProb(); // 遷移確率配列を取り出す
        DJ.printF("tpb2b1", tpb2b1);
        DJ.print("　基底b2_b1の第０項に遷移する確率P(2_0)は1/2です。");
        DJ._print("・右辺の確率P(b2_0, b1_1) は、第１確率振幅の自乗");
        Complex qbb2b1pa1 = qbb2_b1.getProbAmp(1); // 第１項の確率振幅を取り出す
        Complex tpb2b1pa1 = qbb2b1pa1.product(qbb2b1pa1); // 複素数の自乗
        DJ.printF("P(b2_0, b1_1)", tpb2b1pa1);

        DJ._print("・基底b2とb1で同時に測定した場合の、\n" + "  各基底への遷移確率P(b2, b1) を求めます。");
        CompVec b2_b1CompVec = qbb2_b1.copyProbAmpVec();
        b2_b1CompVec.product(b2_b1CompVec); // 位置ごとの自乗

        DJ.printF("P(b2, b1)", b2_b1CompVec);
        DJ.print("　右辺第１項P(b2_0, b1_1) = 1/8");

        DJ.printS(2, "BellsInequality(1-8)", this);
        // ◇測定結果のまとめ

        DJ.print("Code(1-8)測定結果のまとめ");
        DJ.print("Code(1-8)①各辺の確率");

        // 各辺の確率
        double tpb0e_0 = tpb0e[0][0]; // 第０確率
        // [k][0] holds the probability of axis k, so the left side is 1/2 × 3/4 = 3/8.
        double tpb0eb1_1 = tpb0eb1[1][0]; // 第１確率
        double tpb0e_0b1_1 = tpb0e_0 * tpb0eb1_1; // ベル不等式・左辺
        DJ.printF("・左辺の確率 P(b0_0, b1_1)=", tpb0e_0b1_1);

        double tpb0eb2_1 = tpb0eb2[1][0]; // 第１確率
        double tpb0e_0b2_1 = tpb0e_0 * tpb0eb2_1; // ベル不等式・右辺第０項

        DJ.printF("・右辺第０項確率 P(b0_0, b2_1)=", tpb0e_0b2_1);

        double tpb2e0_0 = tpb2e0[0][0]; // 第０確率
        double tpb2eb1_1 = tpb2eb1[1][0]; // 第１確率
        // The right side is 1/2 × 1/4 + 1/2 × 1/4 = 1/4, so at 30 and 60 degrees the left side,
        // 3/8, exceeds it.
        double tpb2_0b1_1 = tpb2e0_0 * tpb2eb1_1; // ベル不等式・右辺第１項

        DJ.printF("・右辺第１項確率 P(b2_0, b1_1)=", tpb2_0b1_1);

        DJ._print("・測定結果");
        DJ.printF_("　左辺の確率 (", tpb0e_0b1_1);
        // The ">=" in this line is fixed text. The angle loop instead picks the operator by
        // comparing the two values.
        DJ.printF_(") >= 右辺の確率(", tpb0e_0b2_1 + tpb2_0b1_1);
        DJ.print(")");
        // 測定結果
        DJ._print("・このように、基底の回転角度が３０度と６０度の場合は、\n" + "  ベルの不等式が成立しません。\n"
                + "  実際の実験結果は量子論的に導かれた結果と一致し、\n" + "  局所実在論的に導かれる結果にはなりません。");
        DJ.print("・その理由は局所実在論での仮定（局所性と実在性）が誤っている\n"
                + "  為と考えられます。おそらく、相対論的な局所性は満たされている\n" + "  でしょうから、実在性に誤りがあるのではないかと推測されます。");

        // ◇【計算過程】Calculation process
        DJ.printS(1, "BellsInequality(1-8)②", this);
        DJ._print("Code(1-8)②計算過程の確認");
        DJ._print("    \u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510     \n"
                + "    \u2502      \u3000            (b0_0,b1_1,b2_1)                  \u2502     \n"
                + "    \u2502                    \u5de6\u8fba\u30fb\u53f3\u8fba\u7b2c\uff11\u9805                  \u2502     \n"
                + "    \u2502      \u3000          \u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2510 \n"
                + "\u250c\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510                \u2502\u3000\u2502 \n"
                + "\u2502  \u2502      \u3000          \u2502                \u2502                \u2502  \u2502 \n"
                + "\u2502  \u2502(b0_0,b1_0,b2_1)  \u2502(b0_0,b1_0,b2_0)\u2502(b0_0,b1_1,b2_0)\u2502  \u2502 \n"
                + "\u2502  \u2502   \u53f3\u8fba\u7b2c\uff11\u9805     \u2502\u3000              \u2502\u5de6\u8fba\u30fb\u53f3\u8fba\u7b2c\uff12\u9805\u2502  \u2502 \n"
                + "\u2502  \u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518  \u2502 \n"
                + "\u2502                      \u2502                \u2502  (b0_1,b1_1,b2_0)  \u2502 \n"
                + "\u2502  (b0_1,b1_0,b2_1)    \u2502(b0_1,b1_0,b2_0)\u2502    \u53f3\u8fba\u7b2c\uff12\u9805      \u2502 \n"
                + "\u2502                      \u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518 \n"
                + "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518                       ");
        DJ._print("・計算過程の変数");
        DJ.printF("　tpb0e_0", tpb0e_0);
        DJ.printF("　tpb0eb1_1", tpb0eb1_1);

        DJ.printF("　tpb0eb2_1", tpb0eb2_1);
        DJ.printF("　tpb2e0_0", tpb2e0_0);
        DJ.printF("　tpb2eb1_1", tpb2eb1_1);

        /** 演習：量子計算 - 測定用基底の角度を変化させた場合 */
        stepMode = true;
        DJ.printS(3, "BellsInequality(2)", this);

        DJ._print("Code(2)測定用基底角度θを変化させて、確率をグラフ表示");

        // 「パターン表示」クラス：patternViewerLauncher
        // 　◇PatternViewerクラスインスタンスを取得する。
        patternViewer = patternViewerLauncher.getPatternViewer();
        DJ._print("・グラフ表示用変数の準備します。");
        // 　◇エポックの回数
        int iMax = (90 / delta) + 1;

        // With integer division, iMax = 90 / delta + 1 is 4 for delta 30, so epoch 6 is capped to
        // 4. A delta of 0 throws ArithmeticException here, and any delta above 90 gives 1.
        if (epoch > iMax) {
            epoch = iMax;
        }

        DJ.print("　エポックの回数：epoch = ", epoch);
        DJ.print("　計算の繰り返し回数：iMax = ", iMax);
        DJ.print("　経過表示間隔：interval = ", interval);
        DJ.print("・基底b0は変化しないのでグラフ表示中は生成しません。");
        DJ.printF("b0QuBasis", b0QuBasis);

        // ◇基底b0と恒等基底eの直積基底b0_e（使うのは織姫のみ）
        DJ._print("・基底b0と恒等基底eを相互作用させ、" + "  ２量子ビット基底b0_eを生成します。");
        DJ.print("  基底b0_eを 使うのは２量子ビットを測定する織姫だけです。");
        DJ.printF("b0_eQuBasis", b0_eQuBasis);

        DJ.printS(0, "BellsInequality(2-1)", this);
        DJ._print("Code(2-1)確率グラフの描画ループ開始");

        // The bound is inclusive, so the loop runs epoch + 1 times. With epoch 4 and delta 30 the
        // angles are 0, 30, 60, 90 and 120 degrees. Each i is also a column index into the pattern
        // arrays, so epoch must stay below dataNum (200).
        for (int i = 0; i <= epoch; i++) {

            // The intervalFlag set next uses a non-short-circuit | and is true on every
            // interval-th pass and always on the last. With interval 1 it is true for every i, and
            // an interval of 0 throws ArithmeticException from the remainder.
            startTime = System.nanoTime();

            // 　◇経過表示中フラグ
            intervalFlag = (((i % interval) == interval - 1) | (i == epoch)); // エポック：interval間隔の経過表示

            DJ.print_("===== 角度θを変えて計算：i=", i);
            // 　◇ループごとに基底の回転角度を増やす：基底bxのθの設定

            /*------------------------------------*/
            /*-- 量子ビット・演算・測定 ----------*/
            /*------------------------------------*/
            // ◇基底の回転角
            int angle = i * delta; // 回転角度(deg)
            DJ.print_(", angle[deg]=", angle);
            // This overwrites the π/6 used in the fixed-angle part. b1 is always built at twice
            // this angle, so at i = 1 (30 degrees) the bases match the fixed case and give 3/8
            // against 1/4.
            theta = Math.PI * angle / 180.; // 基底b2の回転角(rad)、b1はその２倍

            DJ.printF_(", theta[rad]=", theta);
            DJ.print(" =====");

            // b1 and b2 must be rebuilt before the lines below, since b2_e, qbb2e_0, qbb2e and
            // qbb2eb1 all read the new bases.
            b1QuBasis = new QuBasis(theta * 2.0); // 基底b1を生成

            // ◇基底b2と恒等基底eを相互作用させ、２量子基底b2_eを生成
            b2QuBasis = new QuBasis(theta); // 基底b2を生成

            b2_eQuBasis = b2QuBasis.interactQuBasis(eQuBasis); // 直積基底を生成

            qbb2e_0 = b2QuBasis.getBasisQuBit(0); // 基底b2の第０基底軸の量子ビット

            // targetQuBit is never modified in the loop, so every angle starts from the same
            // entangled pair. basisChang yields amplitudes directly, with no random sampling.
            qbb2e = b2_eQuBasis.basisChang(targetQuBit); // ２量子ビットの基底変換

            qbb2eb1 = b1QuBasis.basisChang(qbb2e_0); // 基底b1での基底変換

            // 各辺の確率
            /*======== ベルの不等式・左辺 P(b0_0, b1_1) */ 
            /*========================================*/ 
            tpb0e = qbb0e.getTransProb(); // 遷移確率
            // qbb0e is not recomputed, because b0 does not depend on theta. P(b0_0) therefore
            // stays at the fixed-case value of 1/2 on every pass.
            tpb0e_0 = tpb0e[0][0]; // 第０確率

            // Vega's post-measurement state on b0 axis 0 is also independent of the angle. Only
            // Altair's conversions into the new b1 and b2 change with i.
            qbb0e_0 = b0QuBasis.getBasisQuBit(0); // 基底b0の第０基底軸の量子ビット

            qbb0eb1 = b1QuBasis.basisChang(qbb0e_0); // 基底b1での基底変換
            tpb0eb1 = qbb0eb1.getTransProb(); // 遷移確率

            // The row selects the basis axis and column 0 holds its probability, so [1][0] is the
            // "_1" outcome.
            tpb0eb1_1 = tpb0eb1[1][0]; // 第１確率
            tpb0e_0b1_1 = tpb0e_0 * tpb0eb1_1;

            /*======== ベルの不等式・右辺第０項 P(b0_0, b2_1) */
            /*========================================*/
            qbb0eb2 = b2QuBasis.basisChang(qbb0e_0); // b2軸の基底変換
            tpb0eb2 = qbb0eb2.getTransProb(); // 遷移確率
            tpb0eb2_1 = tpb0eb2[1][0]; // 第１確率
            tpb0e_0b2_1 = tpb0e_0 * tpb0eb2_1;

            /*======== ベルの不等式・右辺第１項 P(b2_0, b1_1) */
            /*========================================*/
            tpb2e0 = qbb2e.getTransProb(); // 遷移確率
            tpb2e0_0 = tpb2e0[0][0]; // 第０確率

            tpb2eb1 = qbb2eb1.getTransProb(); // 遷移確率
            tpb2eb1_1 = tpb2eb1[1][0]; // 第１確率
            tpb2_0b1_1 = tpb2e0_0 * tpb2eb1_1;

           DJ.printF_("　左辺の確率 (",tpb0e_0b1_1); // 左辺

           double tpb0b2_b2b1 = tpb0e_0b2_1+tpb2_0b1_1; // 右辺
           // The comparison is strict: equal sides are reported as "<=", and only a left side
           // strictly above the right is shown as ">".
           if(tpb0e_0b1_1 > tpb0b2_b2b1){
               DJ.printF_(") > (",tpb0b2_b2b1);
           }
           else{
               DJ.printF_(") <= (",tpb0b2_b2b1);
           }
           DJ.print(") 右辺の確率");

            // ◇【処理時間】Processing time
            endTime = System.nanoTime();
            // The nanoTime difference divided by 1e6 gives milliseconds. If a lap comes out
            // non-positive, the previous lapTime is kept, and that older value is still added to
            // totalTime.
            double lapTime_ = (endTime - startTime) / 1000000.0; // 処理時間(msec)
            if (lapTime_ > 0.0) {
                lapTime = lapTime_;
            }
            totalTime += lapTime;

            // ◇軌跡を描いて行く
            if (intervalFlag) {

                // Column i is written only when intervalFlag is set; other columns keep their
                // earlier contents (zero if never written). Rows 0 to 2 match in both arrays, and
                // patternData1 also splits the right side into its two terms.
                patternData0[0][i] = theta; // 回転角度θ(rad)
                patternData0[1][i] = tpb0e_0b1_1; // ベルの不等式・左辺の確率
                patternData0[2][i] = tpb0b2_b2b1; // ベルの不等式・右辺の確率
                patternData0[3][i] = 10.0;
                patternData0[4][i] = 10.0;

                patternData1[0][i] = theta; // 回転角度θ(rad)
                patternData1[1][i] = tpb0e_0b1_1; // ベルの不等式・左辺の確率
                patternData1[2][i] = tpb0b2_b2b1; // ベルの不等式・右辺の確率
                patternData1[3][i] = tpb0e_0b2_1; // ベルの不等式・右辺第０項の確率
                patternData1[4][i] = tpb2_0b1_1; // ベルの不等式・右辺第１項の確率

                updatePattern(); // グラフの再描画を要求

                // 　◇ポーズボタンと休止
                synchronized (this) {
                    // wait must run while holding this object's monitor, hence the synchronized
                    // block; otherwise IllegalMonitorStateException is thrown. wait(100) releases
                    // the monitor for about 100 ms so another thread can take it. pauseFlag is
                    // checked once, and wait() then blocks until notify is called on this object.
                    // An interrupt is only logged, and the loop goes on.
                    try {
                        // ◇休止：msec
                        wait(100L);

                        // ◇ポーズ：ポーズボタンによる一時停止
                        if (pauseFlag) {
                            wait(); // Holding while pause flag -> true
                        }
                    } catch (InterruptedException e) {
                        DJ.print("***** ERROR ***** " + getClass().getName() + "\n" +
                                " Exception occur in wait(sleepTime):"
                                + e.toString());
                    }
                }

            }

            // ◇アボート：強制終了
            if (abortFlag) {
                DJ._print("##### Abort action requested");
                // Setting epoch to i ends the loop after this pass, because the increment makes i
                // greater than epoch. The timing summary below then uses this shortened epoch.
                epoch = i; // 計算ループの終了
            }
             // Labels the step that follows iteration i as "2-(i+1)".
             String id = Integer.toString(i+1);
             DJ.printS(0, "BellsInequality(2-" + id + ")", this);

        }

        // ★☆計算ループ終了
        DJ._print("グラフ表示終了");

        // ◇【計算処理時間】
        DJ._print_("・総実行時間：" + (totalTime / 1000.0) + " [sec]");
        // epoch here is the capped or abort-shortened value, not the initial 6.
        double aveTime = (totalTime / epoch);
        DJ.print(", 平均実行時間：" + aveTime + " [msec/epoch]");
        finishTime = System.currentTimeMillis(); // 処理終了時間(msec)

        DJ.print_("・タスク処理時間：" + ((finishTime - beginTime) / 1000.0) + " [sec]");
        DJ.print(", タスク終了日時：", TimeStamp.getTimeFormated());

        DJ._print("ベルの不等式の処理を終了します。");
        DJ.print("BellsInequality.bellsInequality() =============================");
    }
}
