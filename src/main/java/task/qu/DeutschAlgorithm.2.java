package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;

/**
 * <h2>ドイチュのアルゴリズムのクラス</h2>
 * <pre>
 * ・量子回路は量子ゲートとオラクルOracleで構成される。
 *   関数ｆのブラック・ボックスとしての量子ゲートUfにより定数型か均衡型かを判定。
 * ・関数ｆは定数型Constantか均衡型Balancedに分類される。
 * </pre>
 */
public class DeutschAlgorithm extends Task{
  /**  表示用データ点数 */
  int dataNum = 1000; 

  /** TaskのrunTask()メソッドをoverrideする。 */
  @Override
  public void runTask(){
    DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
    beginTime = System.currentTimeMillis(); 
    
    // パターンデータの登録
    patternViewerFlag = true;
    // Both pattern buffers hold 5 series of dataNum points each; their size is tied to dataNum, so
    // that field has to be set before runTask builds them.
    patternData0 = new double[5][dataNum]; 
    patternData1 = new double[5][dataNum]; 
    patternViewerLauncher 
    = DJ.pattern(6, patternData0, "DeutschAlgorithm"
      , 6, patternData1, "DeutschAlgorithm") ; 
    
    // タスク遂行
    stepMode = true;
    // stepMode is set to true before the computation, and the method sets it again at the start of
    // each major section, so each section begins in step mode.
    deutschAlgorithm();
  }

  /**
   * <h2>ドイチュのアルゴリズムの量子計算</h2>
   * <pre>
   * ・アルゴリズムにより、関数fのタイプが定数型か均衡型かを判定。
   * ・定数型は、入力が変化しても出力は定まった一方のみで
   *   均衡型は、入力が変化すると、出力も変化する。）
   * ・関数fの入力は０か１の２通り、出力も０か１の２通りで
   *   その組み合わせは４通りになる。
   *   関数f0：入力が０でも１でも出力は０→f1(0)=f1(1)=0
   *   関数f1：入力が０でも１でも出力は１→f2(0)=f2(1)=1
   *   関数f2：入力が０なら出力は０→f3(0)=0、入力が１なら出力は１→f3(1)=1
   *   関数f3：入力が０なら出力は１→f4(0)=1、入力が１なら出力は０→f4(1)=0
   *   （関数f0と関数f1は入力が変化しても出力は変わらないので定数型Constantです。
   *     関数f2と関数f3は入力が変化すると出力も変わるので均衡型Balancedです。）
   * ・オラクルの入力量子ビットと出力量子ビットに対応する
   *   古典ビットをそれぞれ入力と出力とします。
   *                                                         
   *   inQuBit[i]           ┌───┐   outQuBit             
   *   第０入力量子ビット ─┤Oracle├─ 第０出力量子ビット   
   *     inputCB[i][0]      │      │     outputCB[i][0]     
   *   第１入力量子ビット ─┤  Uf  ├─ 第１出力量子ビット   
   *     inputCB[i][1]      └───┘     outputCB[i][1]     
   *   インデックスi = 0,1は入力の２パターンを表わします。                                                 
   * </pre>
   */
  public void deutschAlgorithm(){

    stepMode = true;
    DJ._print("DeutschAlgorithm.deutschAlgorithm() ========================");
    DJ.print("■量子計算の開始");
    DJ._print("(1)ドイチュのアルゴリズムの概要");
    DJ.print("(2)オラクル");
    DJ.print("(3)ドイチュのアルゴリズム");
    DJ.print("(4)関数別オラクル");

    DJ.printS(1, "DeutschAlgorithm(1)", this);
    DJ.print("Code(1)ドイチュのアルゴリズムの概要");
    DJ._print("・ドイチュのアルゴリズムは関数ｆのタイプが、"
          +"\n　定数型か均衡型かを判定するアルゴリズムです。"
          +"\n　定数型は、入力が変化しても出力は定まった一方のみで"
          +"\n　均衡型は、入力が変化すると、出力も変化します。）");
    DJ._print("・関数ｆの入力は０か１の２通り、出力も０か１の２通りで"
    +"\n  その組み合わせは４通りになります。"
    +"\n  関数f0：入力が０でも１でも出力は０→f1(0)=f1(1)=0"
    +"\n  関数f1：入力が０でも１でも出力は１→f2(0)=f2(1)=1"
    +"\n  関数f2：入力が０なら出力は０→f3(0)=0、入力が１なら出力は１→f3(1)=1"
    +"\n  関数f3：入力が０なら出力は１→f4(0)=1、入力が１なら出力は０→f4(1)=0");
    DJ._print("・関数f0と関数f1は入力が変化しても出力は変わらないので定数型Constantです。"
    +"\n  関数f2と関数f3は入力が変化すると出力も変わるので均衡型Balancedです。");

    DJ.printS(1, "DeutschAlgorithm(2)", this);
    DJ.print("Code(2)オラクル");
    DJ._print("・一般に関数ｆはブラック・ボックスとして扱われ、"
    +"\n  その実装については問いません。つまり入力を与えると"
    +"\n  出力を返す便利な関数ｆとして導入されるため、"
    +"\n  オラクルoracle（神託、神託機械）と呼ばれます。");
    DJ._print("※ここでは量子ゲートクラスQuGateのメソッドとして"
    +"\n  実装しますが、本来の量子ゲートではありません。");

    DJ._print("Code(2-1)関数fiの検証");
    int numOfFuncType = 4;
    for (int funcType = 0; funcType < numOfFuncType; funcType++){
      // Each function type is listed with its output for inputs 0 and 1, as computed by
      // QuGate.deutschFunction. This classical table is used to check the oracle results that
      // follow.
      DJ.print_("・関数タイプ：f", funcType);
      for (int i = 0; i < 2; i++) {
        DJ.print_(",  in = ", i);
        int out = QuGate.deutschFunction(funcType, i);
        DJ.print_(" → out = ", out);
      }
      DJ.print("");
    }
    
    DJ.printS(2, "DeutschAlgorithm(2-2)①", this);
    DJ.print("Code(2-2)①オラクル（疑似的な量子ゲートUf）の検証");
    DJ.print("・ドイチュのアルゴリズムに対応する疑似的な量子ゲートUf\n"
    +"  public QuBit deutschGate(int functionType, QuBit inputQuBit)\n"
    +"  @param functionType int // 関数タイプ \n"
    +"  @param inputQuBit QuBit // 入力量子ビット（２量子ビット） \n"
    +"  @return outputQuBit QuBit // 出力量子ビット（２量子ビット）");

    DJ._print("・オラクルの入力量子ビットinQuBitと出力量子ビットoutQuBitに対応する\n"
    +"  古典ビットをそれぞれ入力inputCBと出力outputCBとします。\n                                                         "
    +"\n  inQuBit[i]           ┌───┐   outQuBit             "
    +"\n  第０入力量子ビット ─┤Oracle├─ 第０出力量子ビット   "
    +"\n    inputCB[i][0]      │      │     outputCB[i][0]     "
    +"\n  第１入力量子ビット ─┤  Uf  ├─ 第１出力量子ビット   "
    +"\n    inputCB[i][1]      └───┘     outputCB[i][1]     "
    +"\n  インデックスi = 0,1は入力の２パターンを表わします。    ");
    
    DJ.printS(2, "DeutschAlgorithm(2-2)②", this);
    DJ.print("Code(2-2)②入力古典ビットと出力古典ビットの関係");
    DJ.print("・オラクル（疑似的な量子ゲートUf）の               "
    +"\n  入力古典ビットinputCBと出力古典ビットoutputCBの関係    "
    +"\n    outputCB[i][0] = inputCB[i][0]                       "
    +"\n    outputCB[i][1] = inputCB[i][1] ⊕ fi(inputCB[i][0])   "
    +"\n  演算子⊕：排他的論理和EX-OR                             "
    +"\n  入力inputCBは 00 と 10 の２パターン（input0のみ変化）  "
    +"\n  ゲートUfの入出力特性                                   " 
    +"\n  関数    :f0        :f1         :f2         :f3         "
    +"\n  inputCB :  00  10  :  00   10  :  00   10  :  00   10  "
    +"\n  outputCB:  00  10  :  01   11  :  00   11  :  01   10  ");

    DJ.printS(2, "DeutschAlgorithm(2-3)", this);
    DJ.print("Code(2-3)オラクルへの入力を生成");
    // Only two input patterns are needed, because only the first oracle input bit varies. The
    // second bit is the target, which starts at 0 here.
    int numOfInPattern = 2;  // 内部的な入力パターンの数
    int[][] inputCB = new int[numOfInPattern][2];    // 入力古典ビット
    QuBit e0 = new QuBit("std0QuBit");         // 標準量子ビット０
    QuBit e1 = new QuBit("std1QuBit");         // 標準量子ビット１
    QuBit[][] inputQB = new QuBit[numOfInPattern][2]; // 入力量子ビット
    QuBit[] inQuBit = new QuBit[2];            // オラクルへの入力
    QuBit[] e = {e0, e1};                      // 標準量子ビットの配列
    for (int i = 0; i < numOfInPattern; i++){
      // Bit 0 takes the pattern index modulo 2, so it is the oracle input that alternates between
      // patterns.
      inputCB[i][0] = i % 2;
      // i runs 0 to 1, so i / 2 is always 0 and only bit 0 varies: pattern 0 gives 00 and pattern
      // 1 gives 10, the two rows of the oracle tables printed above.
      inputCB[i][1] = i / 2;
      DJ._print("入力パターン:", i+", 古典ビット（２進数）"
                                +inputCB[i][0]+inputCB[i][1]+"");
      DJ.print("　１量子ビット２個での入力");
      // The classical bit picks the basis qubit from e, so a bit of 0 selects std0QuBit and 1
      // selects std1QuBit; each bit must stay 0 or 1 to index e.
      inputQB[i][0] = e[inputCB[i][0]];
      inputQB[i][1] = e[inputCB[i][1]];
      DJ.print_("  inputQB0 ", inputQB[i][0], false);
      DJ.print(",  inputQB1 ", inputQB[i][1], false);
      DJ.print("　２量子ビット１個での入力");
      // inQuBit has length 2, which matches numOfInPattern; raising the pattern count means
      // enlarging this array too.
      inQuBit[i] = inputQB[i][0].interactQuBit(inputQB[i][1]);
      DJ.print("  inQuBit ", inQuBit[i], false);
    }

    DJ.printS(2, "DeutschAlgorithm(2-4)", this);
    DJ.print("Code(2-4)オラクルに質問：４タイプ × ２パターン");
    // One output buffer is reused for every function and pattern; both entries are overwritten
    // before each print, so no stale bit carries over.
    int[] outputCB = new int[2];
    for (int funcType = 0; funcType < numOfFuncType; funcType++){
      DJ._print("・関数タイプ：f"+funcType);
      for (int i = 0; i < numOfInPattern; i++){
        DJ._print("　入力パターン：inputType = ", i);
        DJ.print("・オラクルへの入力量子ビット（２量子ビット）：");
        DJ.print("  inQuBit ", inQuBit[i], false);
        // The same prepared two-qubit input is fed to all four function types, so the comparison
        // between types depends only on funcType.
        QuBit outQuBit = QuGate.deutschGate(funcType, inQuBit[i]);
        DJ.print("・オラクルの出力量子ビット（２量子ビット１個）");
        DJ.print("  outQuBit", outQuBit, false);
        DJ.print("・オラクルの入力と出力を古典ビットで表示します。");
        DJ.print("　出力量子ビットを古典ビットに変換します。");
        double[][] outTransProb = outQuBit.getTransProb();
        DJ.printF("outTransProb", outTransProb);
        // A bit is read as 0 only when its transition probability for axis 0 is exactly 1.0; any
        // other value, including one just below 1.0, gives 1.
        if (outTransProb[0][0] == 1.0) 
          outputCB[0] = 0;
        else
          outputCB[0] = 1;
        // Same rule for the second qubit, read from column 1 of row 0 of the probability table.
        if (outTransProb[0][1] == 1.0) 
          outputCB[1] = 0;
        else
          outputCB[1] = 1;
        DJ._print("・オラクルの入力古典ビット（２進数）"
                    +inputCB[i][0]+inputCB[i][1]+"");
        DJ.print("・オラクルの出力古典ビット（２進数）"
                    +outputCB[0]+outputCB[1]+"");
      }
      // The step break is skipped after the last function type, in the same way as the later loop.
      if (funcType < numOfFuncType - 1)
        DJ.printS(1, "DeutschAlgorithm(2-4)", this);
    }

    stepMode = true;
    DJ.printS(3, "DeutschAlgorithm(3)", this);
    DJ.print("Code(3)ドイチュのアルゴリズムの量子回路");
    DJ.print("・量子回路は量子ゲートとオラクルOracleで構成される"
    +"\n                  ┌-┐┌───┐┌-┐┌-┐  "
    +"\nQB0 = [1 0]'-─-─┤H├┤Oracle├┤H├┤M├  "
    +"\n             ┌-┐│ ││      ││ │└-┘  "
    +"\nQB1 = [1 0]'-┤X├┤H├┤  Uf  ├┤I├──-  "
    +"\n             └-┘└-┘└───┘└-┘       ");
    DJ.print("  関数ｆによる疑似的な量子ゲートUfはオラクルと呼ばれます。");
    DJ._print("・この量子回路の出力の２量子ビットの第０量子ビットが、"
    +"\n　[1 0]'（古典ビット０）ならば関数は定数型Constantで、"
    +"\n　[0 1]'（古典ビット１）ならば関数は均衡型Balancedです。");
    DJ._print("・量子回路への入力");
    DJ.print("  ２個の量子ビットQB0とQB1の初期値はどちらも[1 0]'ですが、"
    +"\n  QB1はXゲートで反転され、[0 1]'になります。");

    DJ.printS(1, "DeutschAlgorithm(3-1)", this);
    DJ.print("Code(3-1)入力量子ビットの生成とXゲートで反転");
    DJ._print("・２個の標準量子ビットQB0とQB1を生成します。");
    QuBit qb0 = new QuBit();     // 量子ビットQB0
    QuBit qb1 = new QuBit();     // 量子ビットQB1
    DJ.printF("qb0", qb0);
    DJ.print("・Xゲートを生成します。");
    QuGate xGate = new QuGate("X_GATE");
    DJ.printF("xGate", xGate);
    DJ.print("・量子ビットQB1をXゲートで反転します。");
    qb1.apply(xGate);
    DJ.printF("qb1", qb1);
    DJ.print("　量子ビットQB0とQB1相互作用させます。QB0 ⊗ QB1");
    QuBit qb0_1 = qb0.interactQuBit(qb1);
    DJ.printF("qb0_1", qb0_1);

    DJ.printS(1, "DeutschAlgorithm(3-2)", this);
    DJ._print("Code(3-2)Hゲート（Hadamardゲート）を生成");
    QuGate hGate = new QuGate("H_GATE");
    DJ.printF("hGate", hGate);
    DJ.print("　Hゲート同士を相互作用させます。H ⊗ H");
    // The gate is combined with itself, so one 4×4 H ⊗ H acts on the joint state instead of
    // applying H to each qubit separately.
    QuGate h_hGate = hGate.interactQuGate(hGate);
    DJ.printF("h_hGate", h_hGate);
    DJ._print(" 量子ビットQB0_1を量子ゲートH_Hに適用します。");
    // Order matters here: QB1 is flipped by X before the tensor product, then H ⊗ H is applied,
    // giving 1/2·[1 -1 1 -1]'. The oracle stages below expect exactly this state.
    QuBit inputQuBit = h_hGate.apply(qb0_1);
    DJ.printF("inputQuBit", inputQuBit);

    DJ.printS(2, "DeutschAlgorithm(3-3)", this);
    DJ._print("Code(3-3)H_Iゲートを準備");
    DJ._print("・Iゲートを生成します。");
    QuGate iGate = new QuGate("I_GATE");
    DJ.printF("iGate", iGate);
    DJ.print("・HゲートとIゲートを相互作用させ、H_Iゲートを生成します。");
    // The final stage applies H only to qubit 0 and leaves qubit 1 unchanged, so the factor order
    // is H then I; reversing it would act on the wrong qubit.
    QuGate h_iGate = hGate.interactQuGate(iGate);
    DJ.printF("h_iGate", h_iGate);

    DJ.printS(2, "DeutschAlgorithm(3-4)", this);
    DJ._print("Code(3-4)仮想ゲートを呼び出し\n"
    +"  public QuBit deutschGate(int functionType, QuBit inputQuBit)\n"
    +"  @param functionType int // 関数タイプ \n"
    +"  @param inputQuBit QuBit // 入力量子ビット（２量子ビット） \n"
    +"  @return outputQuBit QuBit // 出力量子ビット（２量子ビット）");
    DJ._print("　測定後の第０量子ビットの遷移確率は１か０になります。\n"
    +"  遷移確率が[1 0]'ならば第０基底軸に遷移し、"
    +"\n  古典ビットは０になり、関数は定数型Constantです。"
    +"\n  遷移確率が[0 1]'ならば第１基底軸に遷移し、"
    +"\n  古典ビットは１になり、関数は均衡型Balancedです。");

    // This resets the count to the same value of 4 used in section (2-1), so the loop covers f0 to
    // f3.
    numOfFuncType = 4;  // ４タイプの関数
    for (int funcType = 0; funcType < numOfFuncType; funcType++){
      DJ._print("funcType", funcType);
      // The oracle receives the superposed state inputQuBit, not one of the basis inputs, so a
      // single query covers both input values.
      QuBit outputQuBit = QuGate.deutschGate(funcType, inputQuBit);
      DJ._printF("outputQuBit", outputQuBit);
      DJ.print("・オラクルを通過した２量子ビットoutputQuBitを"
                      +"  H_Iゲートに適用します。");
      // After H on qubit 0, the state of qubit 0 is [1 0]' for a constant function and [0 1]' for
      // a balanced one.
      QuBit resultQB = h_iGate.apply(outputQuBit);
      DJ.printF("resultQB", resultQB);
      DJ.print("・２量子ビットresultQBはもつれておらず、"
      +"\n　第０量子ビットを分離できます。");
      DJ._print("・２量子ビットresultQBの遷移確率を求めます。");
      double[][] resultTransProb = resultQB.getTransProb();
      DJ.printF("resultTransProb", resultTransProb);
      DJ.print("　測定後の第０量子ビットの遷移確率は１か０になります。");
      // The pause is skipped after the last function type, so one step break falls between each
      // pair of types.
      if (funcType < numOfFuncType - 1)
        DJ.printS(1, "DeutschAlgorithm(3-4)", this);
    }  

    stepMode = true;
    DJ.printS(3, "DeutschAlgorithm(4)", this);
    DJ.print("Code(4)関数別オラクル");
    DJ._print("Code(4-0)①関数f0のオラクル");
    DJ.print("  f0(0) = f0(1) = 0：入力が０でも１でも出力は０");
    DJ._print("・関数f0は２個のIゲートにより次のように構成されます。");
    DJ.print("  関数f0のオラクル \n"
    +"    ┌-┐ \n"
    +"    ┤I├ \n" 
    +"    ├-┤ \n" 
    +"    ┤I├ \n" 
    +"    └-┘ ");
    DJ.print("          ┌   ┐ ┌   ┐ ┌       ┐ \n"
    +"  I ⊗ I = │1 0│⊗│1 0│=│1 0 0 0│ \n"
    +"          │0 1│ │0 1│ │0 1 0 0│ \n"
    +"          └   ┘ └   ┘ │0 0 1 0│ \n"
    +"                          │0 0 0 1│ \n"
    +"                          └       ┘ ");
    QuGate oracleF0Gate = iGate.interactQuGate(iGate);
    DJ.printF("oracleF0Gate", oracleF0Gate);

    DJ.printS(1, "DeutschAlgorithm(4-0)②", this);
    DJ.print("Code(4-0)②関数f0のオラクルを検証");
    DJ._print("・関数タイプ：f0");
    DJ.print("  オラクルの入力と出力を古典ビットで表示します。");
    // Each hand-built oracle is first checked on the two basis inputs, so its classical truth
    // table can be compared with the deutschGate table from (2-4).
    for (int i = 0; i < numOfInPattern; i++){
      DJ._print("　入力パターン：inputType = ", i);
      QuBit outQuBit = oracleF0Gate.apply(inQuBit[i]);
      double[][] outTransProb = outQuBit.getTransProb();
      if (outTransProb[0][0] == 1.0) 
        outputCB[0] = 0;
      else
        outputCB[0] = 1;
      if (outTransProb[0][1] == 1.0) 
        outputCB[1] = 0;
      else
        outputCB[1] = 1;
      DJ.print("  オラクルの入力古典ビット（２進数）"+inputCB[i][0]+inputCB[i][1]+"");
      DJ.print("  オラクルの出力古典ビット（２進数）"+outputCB[0]+outputCB[1]+"");
    }

    DJ.printS(1, "DeutschAlgorithm(4-0)③", this);
    DJ.print("Code(4-0)③　関数f0のオラクルに入力量子ビットを適用");
    DJ.print("QuBit outF0QuBit = oracleF0Gate.apply(inQuBit);");
    // This applies the oracle to the superposed inputQuBit prepared in (3-2), not to the
    // per-pattern inQuBit array used in the check loop.
    QuBit outF0QuBit = oracleF0Gate.apply(inputQuBit);
    DJ.printF("outF0QuBit", outF0QuBit);

    DJ.print("・オラクルを通過した量子ビットをH_Iゲートに適用します。");
    QuBit resultQB = h_iGate.apply(outF0QuBit);
    DJ.printF("resultQB", resultQB);

    DJ.printS(1, "DeutschAlgorithm(4-0)④", this);
    DJ.print("Code(4-0)④２量子ビットresultQBの遷移確率");
    DJ.print("       ┌ ┐ ┌ ┐   ┌ ┐   ┌ ┐    \n"
        +" 1/√2(│1│-│0│+ 0│0│+ 0│0│) = \n"
        +"       │0│ │1│   │0│   │0│    \n"
        +"       │0│ │0│   │1│   │0│    \n"
        +"       │0│ │0│   │0│   │1│    \n"
        +"       └ ┘ └ ┘   └ ┘   └ ┘    \n"
        +"                                     \n"
        +"       ┌ ┐ ┌ ┐          ┌ ┐ ┌ ┐   \n"
        +" 1/√2(│1│⊗│1│) - 1/√2(│1│⊗│0│)  \n"
        +"       │0│ │0│          │0│ │1│   \n"
        +"       └ ┘ └ ┘          └ ┘ └ ┘   \n"
        +"         ↑    ↑            ↑    ↑     \n"
        +"         │    第１量子ビット│    第１量子ビット \n"
        +"         第０量子ビット      第０量子ビット       \n");
    double[][] resultTransProb = resultQB.getTransProb();
    DJ.printF("resultTransProb", resultTransProb);
    DJ.print("　第０量子ビットの遷移確率は[1 0]'になり,"
    +"\n  測定により得られる古典ビットは０なので、"
    +"\n  関数f0は定数型Constantであると判定されます。");

    DJ.printS(2, "DeutschAlgorithm(4-1)①", this);
    DJ._print("Code(4-1)①関数f1のオラクル");
    DJ.print("　f1(0) = f1(1) = 1：入力が０でも１でも出力は１");
    DJ._print("・関数f1はIゲートとXゲートにより構成されます。");
    DJ._print("  関数f1のオラクル \n"
    +"  ┌-┐ \n"
    +"  ┤I├ \n" 
    +"  ├-┤ \n" 
    +"  ┤X├ \n" 
    +"  └-┘ ");
    DJ._print("  I ⊗ X = \n"
    +" ┌   ┐ ┌   ┐ ┌       ┐  ┌   ┐  \n"
    +" │1 0│⊗│0 1│=│0 1 0 0│= │X O│  \n"
    +" │0 1│ │1 0│ │1 0 0 0│  │O X│  \n"
    +" └   ┘ └   ┘ │0 0 0 1│  └   ┘  \n"
    +"                 │0 0 1 0│           \n"
    +"                 └       ┘           ");
    DJ.print("I ⊗ X");
    // I ⊗ X always flips qubit 1 and never touches qubit 0, which matches f1, where the second bit
    // is XORed with 1.
    QuGate oracleF1Gate = iGate.interactQuGate(xGate);
    DJ.printF("oracleF1Gate", oracleF1Gate);

    DJ.printS(1, "DeutschAlgorithm(4-1)②", this);
    DJ.print("Code(4-1)②　関数f1のオラクルを検証");
    DJ._print("・関数タイプ：f1");
    DJ.print("  オラクルの入力と出力を古典ビットで表示します。");
    for (int i = 0; i < numOfInPattern; i++){
      DJ._print("　入力パターン：inputType = ", i);
      QuBit outQuBit = oracleF1Gate.apply(inQuBit[i]);
      double[][] outTransProb = outQuBit.getTransProb();
      if (outTransProb[0][0] == 1.0) 
        outputCB[0] = 0;
      else
        outputCB[0] = 1;
      if (outTransProb[0][1] == 1.0) 
        outputCB[1] = 0;
      else
        outputCB[1] = 1;
      DJ.print("・オラクルの入力古典ビット（２進数）"+inputCB[i][0]+inputCB[i][1]+"");
      DJ.print("・オラクルの出力古典ビット（２進数）"+outputCB[0]+outputCB[1]+"");
    }

    DJ.printS(1, "DeutschAlgorithm(4-1)③", this);
    DJ.print("Code(4-1)③　関数f1のオラクルに入力量子ビットを適用");
    DJ.print("QuBit outF1QuBit = oracleF1Gate.apply(inQuBit);");
    QuBit outF1QuBit = oracleF1Gate.apply(inputQuBit);
    DJ.printF("outF1QuBit", outF1QuBit);

    DJ.print("・オラクルを通過した量子ビットをH_Iゲートに適用する。");
    resultQB = h_iGate.apply(outF1QuBit);
    DJ.printF("resultQB", resultQB);

    DJ._print("・２量子ビットresultQBの遷移確率を求めます。");
    resultTransProb = resultQB.getTransProb();
    DJ.printF("resultTransProb", resultTransProb);
    DJ.print("　第０量子ビットの遷移確率は[1 0]'になり,"
                   +"\n  測定により得られる古典ビットは０なので、"
                   +"\n  関数f1は定数型Constantであると判定されます。");

    DJ.printS(2, "DeutschAlgorithm(4-2)①", this);
    DJ._print("Code(4-2)①関数f2のオラクル");
    DJ.print("  f2(0) = 0, f2(1) = 1：\n"
          +"  入力が０なら出力は０、入力が１なら出力は１");
    DJ._print("・関数f2はCXゲート(control-notゲート)により構成されます。");
    DJ._print("  関数f2のオラクル \n"
    +"  ┌-┐ \n"
    +"  ┤C├ \n" 
    +"  │|│ \n" 
    +"  ┤X├ \n" 
    +"  └-┘ ");
    DJ._print(" ＣＸゲート = \n"
            +" ┌       ┐  ┌   ┐  \n"
            +" │1 0 0 0│= │I O│  \n"
            +" │0 1 0 0│  │O X│  \n"
            +" │0 0 0 1│  └   ┘  \n"
            +" │0 0 1 0│           \n"
            +" └       ┘           ");
    int _numOfBits = 2;
    int _target = 1;
    int[] _controlArray = {0};
    // The gate covers 2 qubits, with qubit 0 as control and qubit 1 as target, so qubit 1 is
    // flipped exactly when the input bit is 1. That is f2(x) = x.
    QuGate cxGate = new QuGate("CX_GATE", _numOfBits, _target, _controlArray);
    // A separate 2-qubit gate receives a copy of the CX matrix, so cxGate can still be used below
    // to build the f3 oracle.
    QuGate oracleF2Gate = new QuGate(_numOfBits);
    oracleF2Gate.setGateMat(cxGate.copyGateMat());
    DJ.printF("oracleF2Gate", oracleF2Gate);

    DJ.printS(1, "DeutschAlgorithm(4-2)②", this);
    DJ.print("Code(4-2)②関数f2のオラクルを検証");
    DJ._print("・関数タイプ：f2");
    DJ.print("・オラクルの入力と出力を古典ビットで表示します。");
    for (int i = 0; i < numOfInPattern; i++){
      DJ._print("　入力パターン：inputType = ", i);
      QuBit outQuBit = oracleF2Gate.apply(inQuBit[i]);
      double[][] outTransProb = outQuBit.getTransProb();
      if (outTransProb[0][0] == 1.0) 
        outputCB[0] = 0;
      else
        outputCB[0] = 1;
      if (outTransProb[0][1] == 1.0) 
        outputCB[1] = 0;
      else
        outputCB[1] = 1;
      DJ.print("・オラクルの入力古典ビット（２進数）"+inputCB[i][0]+inputCB[i][1]+"");
      DJ.print("・オラクルの出力古典ビット（２進数）"+outputCB[0]+outputCB[1]+"");
    }

    DJ.printS(1, "DeutschAlgorithm(4-2)③", this);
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
    DJ.print("　第０量子ビットの遷移確率は[0 1]'になり,"
                   +"\n  測定により得られる古典ビットは１なので、"
                   +"\n  関数f2は均衡型Balancedであると判定されます。");

    DJ.printS(2, "DeutschAlgorithm(4-3)①", this);
    DJ._print("Code(4-3)①関数f3のオラクル\n"
            +"  f3(0) = 1, f3(1) = 0：");
    DJ.print("　入力が０なら出力は１、入力が１なら出力は０");
    DJ._print("・関数f3は以下に示すXI_CX_XIゲートにより構成されます。");
    DJ._print("  関数f3のオラクル：XI_CX_XIゲート \n"
          +"  ┌-┐┌-┐┌-┐ \n"
      +"  ┤X├┤C├┤X├ \n"
      +"  ├ ┤├|┤├ ┤ \n" 
      +"  ┤I├┤X├┤I├ \n" 
      +"  └-┘└-┘└-┘ ");

    DJ.printS(1, "DeutschAlgorithm(4-3)②", this);
    DJ.print("Code(4-3)②XゲートとIゲートにより構成されるX_Iゲート");
    DJ._print("XIゲート \n"
      +" ┌-┐ \n"
      +" │X│ \n"
      +" ├ ┤ \n"
      +" │I│ \n"
      +" └-┘ ");
    DJ._print("  X ⊗ I = \n"
      +" ┌   ┐ ┌   ┐ ┌       ┐  ┌   ┐  \n"
      +" │0 1│⊗│1 0│=│0 0 1 0│= │O I│  \n"
      +" │1 0│ │0 1│ │0 0 0 1│  │I O│  \n"
      +" └   ┘ └   ┘ │1 0 0 0│  └   ┘  \n"
      +"                 │0 1 0 0│           \n"
      +"                 └       ┘           ");
    DJ.print("X ⊗ I");
    // The factor order is X then I, so X acts on qubit 0, the control and input bit, rather than
    // on the target.
    QuGate xiGate = xGate.interactQuGate(iGate);
    DJ.printF("xiGate", xiGate);

    DJ.printS(1, "DeutschAlgorithm(4-3)③", this);
    DJ.print("Code(4-3)③CX_XIゲート");
    DJ.print("cxGate = \n"
          +" ┌       ┐  ┌   ┐  \n"
          +" │1 0 0 0│= │I O│  \n"
          +" │0 1 0 0│  │O X│  \n"
          +" │0 0 0 1│  └   ┘  \n"
          +" │0 0 1 0│           \n"
          +" └       ┘           ");
    DJ.printF("cxGate", cxGate);
    DJ._print("・CXゲートとX_Iゲートの内積によりCX_XIゲートを生成する。");
    DJ._print("  CX・XI = \n"
      +" ┌       ┐' ┌       ┐ ┌       ┐  ┌   ┐  \n"
      +" │1 0 0 0│・│0 0 1 0│=│0 0 1 0│= │O X│  \n"
      +" │0 1 0 0│  │0 0 0 1│ │0 0 0 1│  │I O│  \n"
      +" │0 0 0 1│  │1 0 0 0│ │0 1 0 0│  └   ┘  \n"
      +" │0 0 1 0│  │0 1 0 0│ │1 0 0 0│           \n"
      +" └       ┘  └       ┘ └       ┘           ");
    // The product is taken as CX·XI, which is the order shown in the printed matrices. The matrix
    // product does not commute, so swapping the operands would give a different gate.
    QuGate cx_xiGate = cxGate.innerProduct(xiGate);
    DJ.printF("cx_xiGate", cx_xiGate);

    DJ.printS(1, "DeutschAlgorithm(4-3)④", this);
    DJ._print("Code(4-3)④X_IゲートとCX_XIゲートの内積によりXI_CX_XIゲートを生成");
    DJ.print("  XI_CX・XI  = \n"
          +" ┌       ┐' ┌       ┐ ┌       ┐  ┌   ┐  \n"
          +" │0 0 1 0│・│0 0 1 0│=│0 1 0 0│= │X O│  \n"
          +" │0 0 0 1│  │0 0 0 1│ │1 0 0 0│  │O I│  \n"
          +" │1 0 0 0│  │0 1 0 0│ │0 0 1 0│  └   ┘  \n"
          +" │0 1 0 0│  │1 0 0 0│ │0 0 0 1│           \n"
          +" └       ┘  └       ┘ └       ┘           ");
    DJ._print("・オラクルoracleF3Gate：XI_CX_XIゲート");
    // XI·(CX·XI) surrounds CX with X on the control, so the target flips only when the input bit
    // is 0. That is f3(x) = NOT x, and the printed result is X ⊗ I.
    QuGate oracleF3Gate = xiGate.innerProduct(cx_xiGate);
    DJ.printF("oracleF3Gate", oracleF3Gate);

    DJ.printS(1, "DeutschAlgorithm(4-3)⑤", this);
    DJ.print("Code(4-3)⑤関数f3のオラクルを検証");
    DJ._print("・関数タイプ：f3");
    DJ.print("・オラクルの入力と出力を古典ビットで表示します。");
    for (int i = 0; i < numOfInPattern; i++){
      DJ._print("　入力パターン：inputType = ", i);
      QuBit outQuBit = oracleF3Gate.apply(inQuBit[i]);
      double[][] outTransProb = outQuBit.getTransProb();
      if (outTransProb[0][0] == 1.0) 
        outputCB[0] = 0;
      else
        outputCB[0] = 1;
      if (outTransProb[0][1] == 1.0) 
        outputCB[1] = 0;
      else
        outputCB[1] = 1;
      DJ.print("・オラクルの入力古典ビット（２進数）"+inputCB[i][0]+inputCB[i][1]+"");
      DJ.print("・オラクルの出力古典ビット（２進数）"+outputCB[0]+outputCB[1]+"");
    }

    DJ.printS(1, "DeutschAlgorithm(4-3)⑥", this);
    DJ.print("Code(4-3)⑥関数f3のオラクルに入力量子ビットを適用");
    DJ.print("QuBit outF3QuBit = oracleF3Gate.apply(inQuBit);");
    QuBit outF3QuBit = oracleF3Gate.apply(inputQuBit);
    DJ._print("  oracleF3Gate'・inQuBit= \n"
          +" ┌       ┐'    ┌  ┐     ┌  ┐  \n"
          +" │0 1 0 0│・1/2│ 1│= 1/2│-1│  \n"
          +" │1 0 0 0│     │-1│     │ 1│  \n"
          +" │0 0 1 0│     │ 1│     │ 1│  \n"
          +" │0 0 0 1│     │-1│     │-1│  \n"
          +" └       ┘     └  ┘     └  ┘  ");
    DJ.printF("outF3QuBit", outF3QuBit);

    DJ.print("・オラクルを通過した量子ビットをH_Iゲートに適用します。");
    resultQB = h_iGate.apply(outF3QuBit);
    DJ.printF("resultQB", resultQB);

    DJ._print("・２量子ビットresultQBの遷移確率を求めます。");
    resultTransProb = resultQB.getTransProb();
    DJ.printF("resultTransProb", resultTransProb);
    DJ.print("　第０量子ビットの遷移確率は[0 1]'になり,"
                   +"\n  測定により得られる古典ビットは１ですので、"
                   +"\n  関数f3は均衡型Balancedであると判定されます。");

    DJ._print("ドイチュのアルゴリズムの処理を終了します。");
    DJ.print("DeutschAlgorithm.deutschAlgorithm() ===========================");

  } // ドイチュのアルゴリズム

} // DeutschAlgorithmクラス
