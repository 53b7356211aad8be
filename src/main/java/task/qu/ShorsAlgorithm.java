/*
 * Factors an integer with a simulated Shor circuit, in two passes started by runTask. The first
 * pass builds a 7-qubit circuit by hand for N=15 and a=4 from H, controlled-swap and controlled
 * phase gates, then turns the per-qubit probabilities into order candidates and factors. The
 * second pass loops a from 2 to numOfN-1 and calls shorMethod, which first screens N and a
 * classically and otherwise runs a circuit built from QuGate's modular-power and W gates. Both
 * passes share one chain: basisTransProb, then downSort, then approximateFraction, then findPrime.
 * Both also share the qubit counts in numOfAnsQB and numOfEigQB, which shorMethod resets whenever
 * N differs from the last N it handled; timing and pause/abort flags come from Task.
 */
package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;

public class ShorsAlgorithm
       extends Task
{
  /**
   * Overwritten with 0 before the second pass and then counts its passes, so the starting value 2
   * is never read.
   */
  int epoch = 2;
  /**
   * A pause is taken after each pass whose a satisfies a%interval == interval-1; with 1 that holds
   * for every a.
   */
  int interval = 1;
  /**
   * Must be an odd composite that is not a perfect power, otherwise shorMethod returns null on the
   * first pass and the loop stops.
   */
  int numOfN = 15;
    // 素因数分解の対象となる整数N

  private int _n;  // 前回処理した整数N
  /**
   * Both counts are shared by the two passes: the first pass sets 3 and 4, and shorMethod sets 4
   * and the bit length of N.
   */
  private int numOfAnsQB;  // 回答側量子ビット数
  private int numOfEigQB;  // 固有側量子ビット数

/*-------------------------------------------------------------------*/
      @Override
      public void runTask( ) {
        DJ._print( "・タスク開始日時：", TimeStamp.getTimeFormated( ) );
        // Read again at the end of shorsAlgorithm to print the total task time in seconds.
        beginTime = System.currentTimeMillis( );
        stepMode = true;  // インタラクトを有効化
        shorsAlgorithm( );

      }// end of runTask( )
/*-------------------------------------------------------------------*/

      public void shorsAlgorithm( ) {
        DJ._print( "ShorsAlgorithm.shorsAlgorithm() ========================" );
        DJ.print( "■量子アルゴリズム：Shor's Algorithm" );
        DJ.print(   "　整数の素因数分解Integer Factoring" );
        DJ.print( "Code(1)物理量子ゲートで量子回路を構成" );
        DJ.print( "Code(1-1)入力量子ビットを生成" );
        DJ.print( "Code(1-2)スワップ・ゲートでべき剰余を演算" );
        DJ.print( "Code(1-3)逆フーリエ変換をH、S、Tゲートで演算" );
        DJ.print( "Code(1-4)Hゲートを７量子ビットに拡張" );
        DJ.print( "Code(1-5)第０量子ビットと第２量子ビットを交換" );
        DJ.print( "Code(1-6)位数候補の抽出と因数の算出" );
        DJ._print( "Code(2)仮想量子ゲートで量子回路を構成" );

        DJ.print( "Code(2-1)素因数分解の対象となる整数を指定" );
        DJ.print( "Code(2-2)ショアのアルゴリズムのメソッドの呼び出し" );
        DJ._print( "・ショアのアルゴリズムは整数を素因数分解する手法です。\n"
                 + "  量子回路で位数を求めることにより素因数を求めます。" );
        DJ.print( "・ショアのアルゴリズムの量子回路" );
        DJ.print( "ansQB  ┌-┐┌─-─┐  ┌─-─┐  ┌─-─┐┌──┐┌-┐   \n"
                + " [1 0]'┤H├┤  I  ├…┤  I  ├…┤  C  ├┤inv-├┤M│   \n"
                + "   :   │:││  :  │  │  :  │  │  |  ││ QFT││:│   \n"
                + " [1 0]'┤H├┤  I  ├…┤  C  ├…┤  |  ├┤    ├┤M│   \n"
                + "   :   │:││  :  │  │  |  │  │  |  ││    ││:│   \n"
                + " [1 0]'┤H├┤  C  ├…┤  |  ├…┤  |  ├┤    ├┤M│   \n"
                + "       └-┘└─|─┘  └─|─┘  └─|─┘└──┘└-┘   \n"
                + "eigQB  ┌-┐┌─|─┐  ┌─|─┐  ┌─|─┐┌──┐        \n"
                + " [1 0]'┤X├┤  |  ├…┤  |  ├…┤  |  ├┤    ├──    \n"
                + "   :   └-┘│  |  │  │  |  │  │  |  ││    │        \n"
                + " [1 0]'-──┤U^2^0├…┤U^2^k├…┤U^2^m├┤ Ｉ ├──    \n"
                + "   :        │     │  │     │  │     ││    │        \n"
                + " [1 0]'-──┤     ├…┤     ├…┤     ├┤    ├──    \n"
                + "            └-──┘  └-──┘  └-──┘└──┘        \n"
                + "phase    phHQB      ph1QB     phkQB     phUQB  phFQB result" );
          DJ.printS( 2, "ShorsAlgorithm(1)", this );

        DJ._print( "Code(1)物理的な量子ゲートで量子回路を構成\n"
                 + "ansQB        ┌-┐  ┌-┐  ┌-┐  ┌──┐┌-┐   \n"
                 + "ansQB0=[1 0]'┤H├─┤I├─┤I├─┤inv-├┤M│   \n"
                 + "             │ │  ├-┤  ├-┤  │ QFT│├-┤   \n"
                 + "ansQB1=[1 0]'┤H├─┤I├─┤I├─┤    ├┤M│   \n"
                 + "             │ │  ├-┤  ├-┤  │    │├-┤   \n"
                 + "ansQB2=[1 0]'┤H├─┤C├─┤C├─┤    ├┤M│   \n"
                 + "             └-┘  └|┘  └|┘  └──┘└-┘   \n"
                 + "eigQB        ┌-┐  ┌|┐  ┌|┐  ┌──┐        \n"
                 + "eigQB3=[1 0]'┤X├─┤|├─┤*├─┤ Ｉ ├──    \n"
                 + "             └-┘  │|│  │|│  ├──┤        \n"
                 + "eigQB4=[1 0]'-───┤*├─┤|├─┤ Ｉ ├──    \n"
                 + "                    │|│  │|│  ├──┤        \n"
                 + "eigQB5=[1 0]'-───┤|├─┤*├─┤ Ｉ ├──    \n"
                 + "                    │|│  ├-┤  ├──┤        \n"
                 + "eigQB6=[1 0]'-───┤*├─┤I├─┤ Ｉ ├──    \n"
                 + "                    └-┘  └-┘  └──┘        \n"
                 + "phase      ph0QB phHQB ph1QB  phUQB  phFQB result" );

        DJ._print( "・回答側量子ビットが３個、固有側量子ビットが４個、\n"
                 + "  全体で７量子ビットの量子回路を構成します。" );
        DJ.print( "・べき剰余を演算する量子回路は、２個の\n"
                + "  制御SWAPゲート(C-*-*)で構成します。" );
          DJ.printS( 1, "ShorsAlgorithm(1-1)", this );

        DJ.print( "Code(1-1)入力量子ビットを生成" );
        DJ._print( "Code(1-1)①回答側の３量子ビットansQB0～2を生成" );
          // Also sizes ansTransProb and the candidate denominator in Code(1-6), so it must match
          // the answer register built here.
          numOfAnsQB = 3;
          int paIndex = 0;
            // initialProbAmpIndex(index各量子ビットの初期状態の確率振幅indexパラメータ)
          QuBit ansQB = QuBit.unitQuBit( numOfAnsQB, paIndex );
          DJ.printF( "ansQB", ansQB );

        DJ._print( "Code(1-1)②３量子ビットのHゲートを生成" );
          QuGate hGate = new QuGate( "H_GATE" );
          DJ.printF( "hGate", hGate );
          // Tensoring three H gates gives one gate on all three answer qubits, so that apply acts
          // on the whole ansQB register at once.
          QuGate multiHGate
          = hGate.interactQuGate( hGate );
            // 2量子ビットH⊗Hゲートの生成
          multiHGate = multiHGate.interactQuGate( hGate );
            // 3量子ビットH⊗H⊗Hゲートの生成
          DJ.printF( "multiHGate", multiHGate );
          DJ.printS( 1, "ShorsAlgorithm(1-1)③", this );

        DJ._print( "Code(1-1)③回答側の量子ビットansQBをHゲートに適用" );
          // apply returns the transformed register, so the result has to be assigned back to
          // ansQB.
          ansQB = multiHGate.apply( ansQB );
          DJ.printF( "ansQB", ansQB );

        DJ._print( "Code(1-1)④固有側の４量子ビットを生成" );
          numOfEigQB = 4;
          // shorMethod derives the same index for four eigen qubits as calcNumOfProbAmp(numOfEigQB
          // - 1).
          paIndex = 8;
          QuBit eigQB = QuBit.unitQuBit
                             ( numOfEigQB, paIndex );
          DJ.printF( "eigenQB", eigQB );

        DJ._print( "Code(1-1)⑤回答側と固有側の量子ビットを相互作用\n"
                 + "  全体の量子ビットphHQBを求めます。" );
          // The answer qubits come first, so indices 0-2 are answer qubits and 3-6 are eigen
          // qubits; every target and control index below depends on this order.
          QuBit phHQB = ansQB.interactQuBit( eigQB );
          DJ.printF( "phHQB", phHQB );
          DJ.printS( 2, "ShorsAlgorithm(1-2)", this );

        DJ.print( "Code(1-2)スワップ・ゲートでべき剰余を演算" );
        DJ._print( "Code(1-2)①スワップ4-6：スワップ・ゲートIICIXIXを生成" );
          // A swap of qubits 4 and 6 that happens only when answer qubit 2 is set.
          int numOfQuBit = 7;
          int[] targetArray = new int[ 2 ];
            targetArray[ 0 ] = 4;
            targetArray[ 1 ] = 6;
          int[] controlArray = new int[ 1 ];
            controlArray[ 0 ] = 2;
          QuGate iicixixSwapGate
           = new QuGate( "SWAP_GATE", numOfQuBit,
                         targetArray, controlArray );
        DJ._print( "Code(1-2)②量子ビットphHQBをスワップ・ゲートiicixixSwapGateに適用" );
          QuBit ph1QB = iicixixSwapGate.apply( phHQB );
          DJ.printF( "ph1QB", ph1QB );
          DJ.printS( 1, "ShorsAlgorithm(1-2)③", this );

        // A second swap, of qubits 3 and 5, with the same control; it is applied to the output of
        // the first swap.
        DJ._print( "Code(1-2)③スワップ3-5：スワップ・ゲートIICXIXIを生成" );
          numOfQuBit = 7;
          targetArray = new int[ 2 ];
            targetArray[ 0 ] = 3;
            targetArray[ 1 ] = 5;
          controlArray = new int[ 1 ];
            controlArray[ 0 ] = 2;
          QuGate iicxixiSwapGate
           = new QuGate( "SWAP_GATE", numOfQuBit,
                         targetArray, controlArray );
        DJ._print( "Code(1-2)④量子ビットph1QBをスワップ・ゲートicixixiSwapGateに適用" );
          QuBit phUQB = iicxixiSwapGate.apply( ph1QB );
          DJ.printF( "phUQB", phUQB );
          DJ.printS( 2, "ShorsAlgorithm(1-3)", this );

        DJ.print( "Code(1-3)逆フーリエ変換をH、S、Tゲートで演算\n"
                + "ansQB        ┌-┐  ┌-┐┌-┐┌-┐┌-┐┌-┐┌-┐┌-┐  ┌-┐  \n"
                + "ansQB0=[1 0]'┤H├…┤H├┤S├┤T├┤I├┤I├┤I├┤*├─┤M│  \n"
                + "             │ │  ├-┤│|││|│├-┤├-┤├-┤│|│  │ │  \n"
                + "ansQB1=[1 0]'┤H├…┤I├┤C├┤|├┤H├┤S├┤I├┤|├─┤M│  \n"
                + "             │ │  ├-┤├-┤│|│├-┤├-┤├-┤│|│  │ │  \n"
                + "ansQB2=[1 0]'┤H├…┤I├┤I├┤C├┤I├┤C├┤H├┤*├─┤M│  \n"
                + "             └-┘  └-┘└-┘└-┘└-┘└-┘└-┘└-┘  └-┘  \n"
                + "eigQB        ┌-┐  ┌-┐┌-┐┌-┐┌-┐┌-┐┌-┐┌-┐         \n"
                + "eigQB3=[1 0]'┤X├…┤I├┤I├┤I├┤I├┤I├┤I├┤I├───   \n"
                + "             └-┘  ├-┤├-┤├-┤├-┤├-┤├-┤├-┤         \n"
                + "eigQB4=[1 0]'-──…┤I├┤I├┤I├┤I├┤I├┤I├┤I├───   \n"
                + "                    ├-┤├-┤├-┤├-┤├-┤├-┤├-┤         \n"
                + "eigQB5=[1 0]'-──…┤I├┤I├┤I├┤I├┤I├┤I├┤I├───   \n"
                + "                    ├-┤├-┤├-┤├-┤├-┤├-┤├-┤         \n"
                + "eigQB6=[1 0]'-──…┤I├┤I├┤I├┤I├┤I├┤I├┤I├───   \n"
                + "                    └-┘└-┘└-┘└-┘└-┘└-┘└-┘         \n"
                + "phase  ph0QB  phUQB phU1QB   U2   U3   U4   U5   U6 phFQB result" );

        DJ._print( "Code(1-3)①Hゲートを７量子ビットに拡張" );
        DJ._print( "  ６量子ビットの単位ゲートi6Gateを生成します。" );
          // With H as the first tensor factor and I6 after it, only qubit 0 of the 7 gets H.
          numOfQuBit = 6;
          QuGate i6Gate = new QuGate( numOfQuBit );
        DJ._print( "　HゲートとI6ゲートを相互作用させ、７量子ゲートを生成します。" );
          QuGate hi6Gate
          = hGate.interactQuGate( i6Gate );
        DJ._print( "・量子ビットphUQBをhi6Gateゲートに適用します。" );
          QuBit phU1QB = hi6Gate.apply( phUQB );
          DJ.printF( "phU1QB", phU1QB );
          DJ.printS( 1, "ShorsAlgorithm(1-3)②", this );

        DJ.print( "Code(1-3)②Sゲート（R1ゲート）を生成" );
          int k = 1;
          DJ.print_( "k = ", k );
          // RK_GATE with k=1 is the gate printed as S (R1); its matrix is reused for two
          // controlled gates below.
          QuGate sQuGate = new QuGate( "RK_GATE", k );
          DJ.printF( ",  sQuGate = R1Gate", sQuGate );
        DJ._print( "Code(1-3)③コントロールSゲートを生成" );
          // A fresh QuGate carries only S's matrix, which the controlled-gate constructor takes as
          // its target operation.
          QuGate targetGate = new QuGate();
          targetGate.setGateMat( sQuGate.copyGateMat() );
          int numOfBits = 7;
          int target = 0;
            controlArray = new int[ 1 ];
            controlArray[ 0 ] = 1;
          DJ.print( "targetGate = S-Gate, "
          + "numOfBits = " + numOfBits
          + ", target = " + target
          + ", controlArray", controlArray );
          // Applies S to qubit 0 only when qubit 1 is set, across all 7 qubits.
          QuGate sCi5Gate
           = new QuGate( targetGate, numOfBits, target, controlArray );
        DJ.print( "  量子ビットphU1QBをsCi5Gateゲートに適用します。" );
          QuBit phU2QB = sCi5Gate.apply( phU1QB );
          DJ.printF( "phU2QB", phU2QB );
          DJ.printS( 1, "ShorsAlgorithm(1-3)④", this );

        DJ._print( "Code(1-3)④Tゲート（R2ゲート）を生成" );
          k = 2;
          DJ.print_( "k = ", k );
          // RK_GATE with k=2 is the gate printed as T (R2).
          QuGate tQuGate = new QuGate( "RK_GATE", k );
          DJ.printF( ",  tQuGate = R2Gate", tQuGate );
        DJ._print( "  コントロールTゲートを７量子ビットで生成します。" );
          targetGate = new QuGate();
          targetGate.setGateMat( tQuGate.copyGateMat() );
          numOfBits = 7;
          target = 0;
            controlArray = new int[ 1 ];
            controlArray[ 0 ] = 2;
          DJ.print( "targetGate = T-Gate, "
          + "numOfBits = " + numOfBits
          + ", target = " + target
          + ", controlArray", controlArray );
          // Applies T to qubit 0 under control of qubit 2; this completes the phase corrections on
          // qubit 0.
          QuGate tiCi4Gate
           = new QuGate( targetGate, numOfBits, target, controlArray );
        DJ.print( "  量子ビットph5QB_2をtiCi4Gateゲートに適用します。" );
          QuBit phU3QB = tiCi4Gate.apply( phU2QB );
          DJ.printF( "phU3QB", phU3QB );
          DJ.printS( 2, "ShorsAlgorithm(1-4)", this );

        DJ.print( "Code(1-4)①Hゲートを７量子ビットに拡張" );
        DJ._print( "  １量子ビットと５量子ビットの単位ゲートを生成" );
          numOfQuBit = 1;
          QuGate i1Gate = new QuGate( numOfQuBit );
          numOfQuBit = 5;
          QuGate i5Gate = new QuGate( numOfQuBit );
        DJ._print( "  I1、H、I5ゲートを相互作用させ、７量子ゲートを生成" );
          // I1⊗H⊗I5 puts H on qubit 1 and leaves the other six qubits unchanged.
          QuGate i1HGate
          = i1Gate.interactQuGate( hGate );
          DJ.printF( "i1HGate", i1HGate );
          QuGate i1hi5Gate
          = i1HGate.interactQuGate( i5Gate );
        DJ.print( "  量子ビットph5_3QBをi1hi5Gateゲートに適用します。" );
          QuBit phU4QB = i1hi5Gate.apply( phU3QB );
          DJ.printF( "phU4QB", phU4QB );
          DJ.printS( 1, "ShorsAlgorithm(1-4)②", this );

        DJ._print( "Code(1-4)②コントロールSゲートCSIを７量子ビットで生成" );
          targetGate = new QuGate();
          targetGate.setGateMat( sQuGate.copyGateMat() );
          numOfBits = 7;
          target = 1;
            controlArray = new int[ 1 ];
            controlArray[ 0 ] = 2;
          DJ.print( "targetGate = S-Gate, "
          + "numOfBits = " + numOfBits
          + ", target = " + target
          + ", controlArray", controlArray );
          // Applies S to qubit 1 under control of qubit 2.
          QuGate iSCi4Gate
           = new QuGate( targetGate, numOfBits, target, controlArray );
        DJ._print( "  量子ビットph5QB_4をiSCi4Gateゲートに適用します。" );
          QuBit phU5QB = iSCi4Gate.apply( phU4QB );
          DJ.printF( "phU5QB", phU5QB );

        DJ._print( "Code(1-4)③Hゲートを７量子ビットに拡張" );
        DJ._print( "  ２と４量子ビットの単位ゲートi2Gate,i4Gateを生成" );
          numOfQuBit = 2;
          QuGate i2Gate = new QuGate( numOfQuBit );
          numOfQuBit = 4;
          QuGate i4Gate = new QuGate( numOfQuBit );
        DJ._print( "  I2、H、I4ゲートを相互作用させ、７量子ゲートを生成" );
          // I2⊗H⊗I4 puts H on qubit 2, the last H of the transform.
          QuGate i2HGate
           = i2Gate.interactQuGate( hGate );
          QuGate i2hi4Gate
           = i2HGate.interactQuGate( i4Gate );
        DJ.print( "  量子ビットphU5QBをi2hi4Gateゲートに適用" );
          QuBit phU6QB = i2hi4Gate.apply( phU5QB );
          DJ.printF( "phU6QB", phU6QB );
          DJ.printS( 1, "ShorsAlgorithm(1-5)", this );

        DJ.print( "Code(1-5)第０量子ビットと第２量子ビットを交換" );
        DJ._print( "  ７量子ビットのスワップ・ゲートXIXI4を生成" );
          numOfQuBit = 7;
          targetArray = new int[ 2 ];
            targetArray[ 0 ] = 0;
            targetArray[ 1 ] = 2;
          controlArray = new int[ 0 ];
          // The control array is empty, so qubits 0 and 2 are swapped unconditionally, which
          // reverses the bit order of the answer register.
          QuGate xixi4SwapGate
           = new QuGate( "SWAP_GATE", numOfQuBit,
                         targetArray, controlArray );
        DJ._print( "  第０量子ビットと第２量子ビットを交換します。" );
        DJ.print( "  量子ビットphU6QBをxixi4SwapGateゲートに適用します。" );
          QuBit phFQB = xixi4SwapGate.apply( phU6QB );
          DJ.printF( "phFQB", phFQB );
        DJ._print( "  ７量子ビットphFQBの遷移確率\n"
                 + "  各量子ビットの[1 0]',[0 1]'への遷移確率が求められます。\n"
                 + "  phFProbの1行目は[1 0]'、２行目は[0 1]'への遷移確率です。" );
          // Gives a 2×7 array of per-qubit probabilities for all qubits; only the answer columns
          // are used below.
          double[][] phFProb = phFQB.extract();
          DJ.printF( "phFProb", phFProb );
        DJ._print( "・結果はWゲートで量子フーリエ変換した場合と同じです。\n"
                 + "  第０量子ビットの遷移確率は(0.5, 0.5)、\n"
                 + "  第１、２量子ビットの遷移確率は(1, 0) です。\n"
                 + "  よって[1 0]'に遷移するので、回答側は0b000または0b100です。" );
        DJ.print( "・遷移結果を１０進数にすると０または４になります。\n"
                + "  ０は無視して、４を使って位数候補を求めます。" );
          DJ.printS( 2, "ShorsAlgorithm(1-6)", this );

        DJ.print( "Code(1-6)位数候補の抽出と因数の算出" );
        DJ._print( "Code(1-6)①回答側の遷移確率のみ抽出" );
        // Copies only columns 0 to numOfAnsQB-1, the answer qubits; the eigen qubits are dropped
        // from the analysis.
        double[][] ansTransProb = new double[ 2 ][ numOfAnsQB ];
        for ( int i=0; i< numOfAnsQB; i++ ) {
          ansTransProb[ 0 ][ i ] = phFProb[ 0 ][ i ];
          ansTransProb[ 1 ][ i ] = phFProb[ 1 ][ i ];
        }
          DJ.printF( "ansTransProb", ansTransProb );

        DJ._print( "・各基底の遷移確率" );
          // Multiplies per-qubit probabilities for each basis index: with qubit 0 at (0.5, 0.5)
          // and qubits 1 and 2 at (1, 0), btp[0] and btp[4] are 0.5 and all other entries are 0.
          double[] btp = basisTransProb( ansTransProb );
          DJ.printF( "btp", btp );
        DJ.print( "  ０番目と４番目の基底のみに遷移します。" );
        DJ._print( "・遷移確率を確率の高い順に並べ替え" );
          // With the btp above, the index row becomes 0, 4, 1, 2, 3, 5, 6, 7, since equal
          // probabilities keep their original order.
          double[][] sortedTP = downSort( btp );
          DJ.printF( "sortedTP", sortedTP );
          DJ.printS( 2, "ShorsAlgorithm(1-6)②", this );

        DJ._print( "Code(1-6)②連分数展開で位数候補s/rを抽出" );
        DJ._print( "・連分数展開で近似分数を求め、位数候補を抽出し、\n"
                 + "  回答側３量子ビットの位数候補sと位数rを求めます。" );
          DJ._print_( "s/r =" );
          // One value serves both as the fraction's denominator and as the number of ranked
          // candidates to scan.
          int denominator
           = QuBit.calcNumOfProbAmp( numOfAnsQB );
          int[] rCand = new int[ denominator ];
          for ( int i=0; i< denominator; i++ ) {
            // The sorted index row is stored as double, so it is cast back to the basis index.
            int numerator  = (int)sortedTP[ 0 ][ i ];
            long[] fraction
             = approximateFraction( numerator, denominator );
            // Kept in rank order: rank 0 (index 0) gives 0/8, so r=1; rank 1 (index 4) gives 1/2,
            // so r=2.
            rCand[ i ] = (int)fraction[ 1 ];
            DJ.print_( " ", i );
            DJ.print_( ":", (int)fraction[ 0 ] );
            DJ.print_( "/", (int)fraction[ 1 ] );
          }
          DJ.print( "" );
        DJ._print( "Code(1-6)③位数候補s/rから素因数primeを抽出" );
          // Fixed to the N and a that the hand-built swap circuit above represents.
          int n = 15;
          int a = 4;
          DJ.print_( "N=", n );
            DJ.print( ", a=", a );
            DJ.print( "素因数prime =" );
          for ( int i=0; i< denominator; i++ ) {
            DJ.print_( " ", i );
            // For N=15 and a=4, r=1 yields all zeros, while r=2 gives 4^1=4, gcd(3,15)=3 and
            // gcd(5,15)=5.
            int[][] prime
             = findPrime( n, a, rCand[ i ] );
            String r = null;
            DJ.print_( " P-:", prime[ 0 ][ 0 ] );
            String by;
            // "r" marks a factor found directly by gcd; a nonzero factor without the mark was
            // derived by dividing N by its partner.
            if( prime[ 1 ][ 0 ] == 0 ) {
              by = " ";
            } else {
              by = "r";
              r = String.valueOf( prime[ 2 ][ 0 ] );
            }
            DJ.print_( by );
            DJ.print_( " P+:", prime[ 0 ][ 1 ] );
            if( prime[ 1 ][ 1 ] == 0 ) {
              by = " ";
            } else {
              by = "r";
              r = String.valueOf( prime[ 2 ][ 0 ] );
            }
            DJ.print_( by );
            // r stays null only when neither factor came from gcd, so no order is printed for that
            // rank.
            if(  r == null ) {
              DJ.print( "" );
            } else {
              DJ.print( ": r=" + r );
            }
          }
          DJ.print( "" );
          stepMode = true; // インタラクトを有効化

        DJ.printS( 3, "ShorsAlgorithm(2)", this );

        DJ.print( "Code(2)べき剰余ゲートで連続実行" );
        DJ._print( "Code(2-a)素因数分解の対象となる整数を指定" );
          // From here the second pass uses the configurable N, not the fixed 15 above.
          n = numOfN;
          DJ.print( "N = ", n );

        epoch = 0; // 実行した回数
        // The range 2..n-1 matches shorMethod's own bounds on a, so its early {0, 0} returns for
        // out-of-range a are not hit here.
        for ( a=2; a<n; a++ ) {
          startTime = System.nanoTime(); // システム現在時刻をナノ秒単位で取得
          epoch++;

          intervalFlag   // 待機タイミングを計算
           = ( a%interval == (interval-1) ) | a == n;
          int[] prime = null; // 素因数（ベクトル）
          prime = shorMethod( n, a );
            // null means N itself cannot be handled (below 2, even, prime or a power), so later
            // values of a would fail too; {0, 0} only means this a gave no factor, and the loop
            // goes on.
            if( prime == null ) {
               DJ.print( "ショアのアルゴリズムの実行を中止します。" );
               break;
            } else {
               DJ.print_( "素因数" );
               DJ.print( "prime=", prime );
               DJ.print( " =============================" );
            }

          endTime = System.nanoTime(); // システム現在時刻をナノ秒単位で取得
          // The nanoTime difference is divided by 10^6, giving milliseconds.
          double lapTime_ = (endTime - startTime)/1000000.0;
          //  単位nsec→msec変換
          if( lapTime_ > 0.0 ) {
            lapTime = lapTime_;
          }
          totalTime    += lapTime;

          if(  intervalFlag ) {
            // wait needs this object's monitor; the 100 ms wait is a short pause, and wait()
            // blocks until another thread notifies on this object.
            synchronized( this ) {
            try {
                wait( 100L );
                if( pauseFlag ) {// 一時停止が要求されている
                  wait();
                }
              } catch ( InterruptedException e ) {
                DJ.print( "***** ERROR ***** "
                         +getClass().getName()
                         +"\n"+" Exception occur in wait(sleepTime):"
                         +e.toString());
              }
             }
          }

          // Setting a to n-1 lets the label print once more with n-1, after which a++ reaches n
          // and the loop ends.
          if( abortFlag ) { // 中断が要求された
            DJ._print( "##### Abort action requested" );
                  // このForループのカウンターを大きい値にセットして
                  // 終了させる
             a = n-1;
          }
          DJ.printS( 1, "ShorsAlgorithm(2-"+a+")", this );

        } // end of for( a= ... )

        // totalTime is summed in milliseconds, so dividing by 1000 gives seconds.
        DJ._print_( "・総実行時間："
                   + totalTime/1000.00 + " [sec]" );
          // epoch counts the passes that ran, also when the loop stopped early by break or abort.
        double aveTime = totalTime/epoch;
        DJ.print( ", 平均実行時間："
                   + aveTime + " [msec/epoch]" );
          // Subtracting beginTime, set in runTask, gives the time of the whole task including the
          // first pass and all pauses.
          finishTime = System.currentTimeMillis();
        DJ.print_( "・タスク処理時間："
                      + (finishTime-beginTime)/1000.00 + " [sec]" );
        DJ.print( ", タスク終了日時：", TimeStamp.getTimeFormated( ) );

        DJ._print( "ショアのアルゴリズムの処理を終了します。" );

        DJ.print( "ShorsAlgorithm.shorsAlgorithm() =================" );

      } // end of shorsAlgorithm( )

/*-------------------------------------------------------------------*/
      private int[] shorMethod( int n, int a ) {
        /*
         *     ショアの方法(Shor's method)
         */
        if( n != _n ) {
         // Nが変わったときに回路の量子ビット数を決定
          _n = n;
          // Runs only when N changes; _n starts at 0, so the first call with a positive N always
          // gets here.
          DJ._print( "Code(2-b)量子ビット数を選定" );

          DJ.print( "・Nを二進数文字列化" );
            // The eigen register gets one qubit per bit of N, e.g. 15 is "1111", giving 4; the
            // answer register is fixed at 4, for 8 qubits in all.
            String binString = Integer.toBinaryString( n );
            DJ.print( "Nの二進数文字列 : ", binString );
          DJ.print( "・回答側と固有状態側の各量子ビット数" );
            numOfEigQB = binString.length();
            numOfAnsQB = 4;
            DJ.print_( "numOfAnsQB = ", numOfAnsQB );
            DJ.print( ", numOfEigQB = ", numOfEigQB );
          DJ.print( "・回答側と固有状態側をあわせた全量子ビット数" );
            int numOfQuBits = numOfAnsQB + numOfEigQB;
            DJ.print( "Totall number of QuBits = ", numOfQuBits );

          DJ.printS( 1, "ShorsAlgorithm（2-c）", this );
          DJ.print( "Code(2-c)素因数分解" );
        }

        // Zeros mean that no factor has been found yet; they are filled later from the first
        // usable candidates.
        int[] primeFactor = new int[ 2 ];
        primeFactor[ 0 ] = 0;
        primeFactor[ 1 ] = 0;

        DJ._print_( "N=", n );
          DJ.print( ", a=" , a );
          // Out-of-range a returns {0, 0}, not null, so the caller's loop keeps going.
          if ( a < 2 ) {
            DJ.print( "aが２未満です。" );
            return primeFactor; // return = {0, 0}
           }
          if ( a >= n ) {
            DJ.print( "aがN以上です。" );
            return primeFactor; // return = {0, 0}
           }

          // These three checks return null, which makes the caller stop the whole loop.
          if( n < 2 ) {
            DJ.print( "Nが2未満です。" );
            primeFactor = null;
            return primeFactor; // return = null;
          }
          if( n % 2 == 0 ) {
            DJ.print( "Nが偶数です。" );
            primeFactor = null;
            return primeFactor; // return = null;
          }
          if( isPrime(n) ) {
            DJ.print( "Nが素数です。" );
            primeFactor = null;
            return primeFactor; // return = null;
          }

          // For N=25 the search finds 5^2; 5 is prime, so 5 and 5 are printed, but null is still
          // returned, as for every power.
          int[] pow = getExpForm(n);
          if( pow[ 1 ] > 1 ) { // べき乗数のとき
            DJ.print( "N="+pow[ 0 ]+"^",pow[ 1 ] );
            if( pow[ 1 ] == 2 ) {
              DJ.print( "・合成数Nがべき乗形式で"
                         + "表わせます。");
              if( this.isPrime( pow[ 0 ] ) ) {
                primeFactor[ 0 ] = pow[ 0 ];
                primeFactor[ 1 ] = n / pow[ 0 ];//n = p*q
                DJ.print( "prime=", primeFactor );
                DJ.print( " =============================" );
              }
            } else {
              DJ.print( "・合成数Nが3次以上のべき乗数です。");
            }
            primeFactor = null;
            return primeFactor; // return = null;
          }
          // A common divisor gives factors without the circuit: for N=15 and a=6, gcd is 3, and 3
          // and 5 are both prime. For N=45 and a=9, gcd is 9, which is not prime, so {0, 0} is
          // returned.
          int gcd = gcd( n, a );
          if( gcd > 1 && gcd < n ) {
            DJ.print_( "gcd=", gcd );
            if( isPrime(gcd)
             && isPrime( n/gcd ) ) {
              DJ.print( ", Nとaは1以外の公約数を持っています。" );
              DJ.print( "  → Nは因数に分解できます。" );
              primeFactor[ 0 ] = gcd;
              primeFactor[ 1 ] = n / gcd;
            } else {
              DJ.print( ", Nとaは素数ではない公約数を持っています。" );
            }
            return primeFactor;
          }

          int paIndex = 0;
            // initialProbAmpIndex(index各量子ビットの初期状態の確率振幅indexパラメータ)
          QuBit ansQB = QuBit.unitQuBit( numOfAnsQB, paIndex );
          // For four eigen qubits this is the same starting index 8 that the first pass used.
          paIndex = QuBit.calcNumOfProbAmp(numOfEigQB - 1);
          QuBit eigenQB = QuBit.unitQuBit( numOfEigQB, paIndex );
          QuGate hGate = new QuGate( "H_GATE" );
          QuGate multiHGate = hGate;
          // Starting from one H and adding numOfAnsQB-1 more gives an H on every answer qubit.
          for( int i=1; i<numOfAnsQB; i++ ) {
            multiHGate = multiHGate.interactQuGate( hGate );
          }
          ansQB = multiHGate.apply( ansQB );

          QuBit ph1QB = ansQB.interactQuBit( eigenQB );
          // The modular-power gate is built from N, a and both register sizes and acts on the
          // combined register.
          QuGate prQuGate = QuGate.makeCPRQuGate( n, a, numOfAnsQB, numOfEigQB );
          QuBit ph2QB  = prQuGate.apply( ph1QB );
          QuGate wGate = new QuGate( "W_GATE", numOfAnsQB );
          QuGate invWGate = wGate.conjugate(); // invert gate in complex conjugate
          QuGate iGate = new QuGate( numOfEigQB );
          // Tensoring with the identity on the eigen qubits makes the inverse transform act on the
          // answer qubits only.
          QuGate invWIGate = invWGate.interactQuGate( iGate );
          QuBit ph3QB = invWIGate.apply( ph2QB );
          double[][] ph3Prob = ph3QB.getTransProb();
          double[][] ansTransProb
          = new double[ 2 ][ numOfAnsQB ];
          for ( int i=0; i< numOfAnsQB; i++ ) {
            ansTransProb[0][i] = ph3Prob[0][i]; // [1 0]'
            ansTransProb[1][i] = ph3Prob[1][i]; // [0 1]'
          }
          double[] btp = basisTransProb( ansTransProb );
          double[][] sortedTP = downSort( btp );
          //  得られた位数候補（s/rの分母r）
          int denominator = QuBit.calcNumOfProbAmp( numOfAnsQB );
          // The candidate orders are filled in probability order, exactly as in Code(1-6) of the
          // first pass.
          int[] rCand = new int[ denominator ];
          for ( int k=0; k< denominator; k++ ) {
            int numerator = (int)sortedTP[ 0 ][ k ];
            long[] fraction = approximateFraction( numerator, denominator );
            rCand[k] = (int)fraction[ 1 ]; // r
          }

          DJ.print_( "   " );
          // The header numbers ranks 1..denominator-1; rank 0, the most probable basis, is left
          // out here and in the loop below, and the spaces keep the columns aligned.
          for ( int i=1; i< denominator; i++ ) {
            DJ.print_( "   ", i );
            if( i < 9 ) {
              DJ.print_( " " );
            }
          }
          // Each row starts with a, padded to three characters.
          DJ._print_( "", a );
            if( a < 10 ) {
              DJ.print_( "  " );
            } else if( a < 100 ) {
              DJ.print_( " " );
            }

          for ( int i=1; i< denominator; i++ ) {
            int[][] prime = findPrime( n, a, rCand[ i ] );
            // "-" is printed when neither factor came directly from gcd, which includes odd r and
            // r below 2, since findPrime returns all zeros for those.
            if( prime[ 1 ][ 0 ] == 0
             && prime[ 1 ][ 1 ] == 0 ) {
              DJ.print_( "   - " );
            } else {
              int r = prime[ 2 ][ 0 ]; // 位数
              if( r < 9 ) {
                DJ.print_( " " );
              }
              DJ.print_( "  ", r );
              DJ.print_( " " );
              // Only the first positive factor found across the ranks is kept; later ranks never
              // overwrite it.
              if ( primeFactor[ 0 ] == 0
              &&   prime[ 0 ][ 0 ] > 0 ) {
                primeFactor[ 0 ] = prime[ 0 ][ 0 ];
              }
              if ( primeFactor[ 1 ] == 0
              &&   prime[ 0 ][ 1 ] > 0 ) {
                primeFactor[ 1 ] = prime[ 0 ][ 1 ];
              }
            }
          } //  end of for ( int i=1 ...
          DJ.print( "" );

        return primeFactor;
      }// end of shorMethod()

/*------------------------------------------------------------------*/
      private boolean isPrime( int n ) {
        // Trial division up to √n: for 15, i=3 divides, so false; for 13 the loop stops after i=3
        // and returns true; n ≤ 1 is false.
        boolean primeNumberFlag = false;
        if ( n <= 1 ) {
          return primeNumberFlag;
        }
        for( int i=2; i*i<=n; i++ ) {
          if( n % i == 0 ) {
            return primeNumberFlag;
          }
        }
        return primeNumberFlag = true;
      } // end of isPrime( int n )

/*------------------------------------------------------------------*/
      private int[] getExpForm( int n ) {
        /*
         *     整数nをbase^expの形で表す
         */
        int base = 2;
        int exp = 2;
        int[] pow = { base, exp };
        // Tries base^exp starting from 2^2. base grows while the power is below n; once it
        // overshoots, base resets to 2 and exp grows. The search ends on an exact match (squared
        // difference < 1e-3) or when exp exceeds log2(n)+1.
        while( true ) {
          double x = Math.pow( base, exp );
          double def = x - n;
          double sq = def*def;
          // Math.pow returns a double, so a match is accepted when the squared difference is below
          // 1e-3 rather than by exact equality.
          if( sq < 1.0e-3 ) {
            pow[ 0 ] = base;
            pow[ 1 ] = exp;
            break;
           }
          if( x < n ) {
            ++base;
          } else {
            base = 2;
            ++exp;
          }
          // eMax is checked only right after exp grows, when base is back at 2, so the bound is
          // log2(n)+1; e.g. n=15 never matches, and exp=5 > 4 returns {15, 1}.
          int eMax
           = (int)(Math.log(n)/Math.log(base)) + 1;
          if( x >= n && exp > eMax ) {
            pow[ 0 ] = n;
            pow[ 1 ] = 1;
            break;
          }
        }
        return pow;
      } // end of getExpForm( int n )

/*------------------------------------------------------------------*/
      private int gcd( int intA, int intB ) {
        /*
         *     2つの整数の最大公約数を求める
         */
        int temp = intB;
        // Euclid's algorithm, with temp holding the previous divisor: gcd(15, 4) goes through
        // remainders 3, 1 and 0 and returns 1, and gcd(3, 15) returns 3. A zero second argument
        // returns the first one unchanged.
        while ( intB != 0 ) {
          intB = intA % intB; // 余りをintBに保存
          intA = temp;        // 直前のintBの値をintAに保存
          temp = intB;
        }
        return intA;
      } // end of gcd( int, int )

/*------------------------------------------------------------------*/
      private double[] basisTransProb( double[][] phProb ) {
         // The qubit count comes from the array width, so callers must pass only the columns they
         // want combined.
         int numOfQuBit = phProb[ 0 ].length;
         int numOfProbAmp
          = QuBit.calcNumOfProbAmp( numOfQuBit );
         double[] btp = new double[ numOfProbAmp ];
         for( int k=0; k<numOfProbAmp; k++ ) {
           int e = 1;
           double temp = 1.0;
           // Qubit numOfQuBit-1 reads the lowest bit of k and qubit 0 the highest. For k=4 (0b100)
           // with three qubits, btp[4] = phProb[1][0] × phProb[0][1] × phProb[0][2].
           for(  int i=numOfQuBit-1; i>=0; i-- ) {
             int tempK = k;
             tempK /= e;
             if( tempK%2 == 0 ) {
               temp *= phProb[ 0 ][ i ];
             } else {
               temp *= phProb[ 1 ][ i ];
             }
             e *= 2;
           } // for(  int i=numOfQuBit-1 ..
           btp[ k ] = temp;
         } // for( int k=0 ..
         return btp;
      } // end of  basisTransProb(...)

/*------------------------------------------------------------------*/
      private double[][] downSort( double[] btp ) {
        /*
         *     ２次元配列double[][] sortedTP
         *     [ 0][i]に配列indexを
         *     [ 1][i]に確率値　btp[i]を
         *     それぞれ収容して大きい順にソートする。
         */
        int len = btp.length;
        // Row 0 holds the basis index and row 1 its probability, so that both move together during
        // the sort.
        double[][] sortedTP = new double[ 2 ][ len ];
          for ( int i=0; i<len; i++ ) {
            sortedTP[ 0 ][ i ] = i; // basis index
            sortedTP[ 1 ][i] = btp[i];
          }

        // sortedTP[ 1 ][i]を大きい順にソートする
        // （同時にsortedTP[ 0 ][ i ]もソーティングされる）。
          for ( int i=0; i<len-1; i++ ) {
            // Bubble sort, descending; it swaps only on a strictly smaller left value, so equal
            // probabilities keep ascending index order.
            for ( int j=0; j<len-i-1; j++ ) {
              if ( sortedTP[ 1 ][ j ]
                  < sortedTP[ 1 ][ j+1 ] ) {
                double temp0 = sortedTP[ 0 ][ j ];
                double temp1 = sortedTP[ 1 ][ j ];
                sortedTP[ 0 ][ j ] = sortedTP[ 0 ][ j+1 ];
                sortedTP[ 1 ][ j ] = sortedTP[ 1 ][ j+1 ];
                sortedTP[ 0 ][ j+1 ] = temp0;
                sortedTP[ 1 ][ j+1 ] = temp1;
              }
            }
          }
        return sortedTP;
       } // end of downSort( double[] btp )

/*------------------------------------------------------------------*/
      private long[] approximateFraction
                     ( int x, int denominator ) {
        long[] fraction = new long[ 2 ];
        // value = x/denominator, here basis index over 2^numOfAnsQB; e.g. x=4, denominator=8 gives 0.5, which
        // expands to 1/2, so the candidate order r is 2.
        double value = (double)x/denominator;

        // Ends the expansion before any convergent whose denominator exceeds 120.
        long max_denominator = 120l; // maximum limit for the denominator
        // 入力の絶対値を取り、すべての計算を正にし、最後に符号を追加します
        double sign = Math.signum( value );
        double x0 = Math.abs( value );
        //  ブートストラップ（最初の繰り返し）
        long p0 = (long)Math.floor(x0);
        long q0 = 1;
        double x1;
        // An integer value returns at once: x=0 gives {0, 1}, which findPrime rejects because r=1.
        if ( x0-p0 < 1.0e-15 ) {
          // 入力値が整数の場合
          fraction[ 0 ] = (long)(sign*p0);
          fraction[ 1 ] = q0;
          return fraction;
        } else {
          x1 = 1/(x0-p0);
        }
        long a0 = 0l;
        long p1 = 0l;
        long q1 = 1l;
        long a1 = (long)Math.floor(x1);
        // p2/q2 is the first convergent a1/1 over p0; for 4/8 the value is 0.5, x1 is 2, and this
        // gives 1/2.
        long p2 = a1*p0 + 1;
        long q2 = a1*q0;
        // Each pass moves the last accepted convergent into p1/q1 before computing the next one,
        // so p1/q1 always has a denominator of at most 120. If the first q2 already exceeds 120,
        // the loop never runs and {0, 1} is returned.
        while ( q2 <= max_denominator ) {
          a0 = a1;
          p1 = p2;
          q1 = q2;
          x1 = 1/(x1-a0);
          //Math.floor returns double values, and we need it to be long.
          a1 = (long)Math.floor(x1);
          p2 = a1*p1 + p0;
          q2 = a1*q1 + q0;
          p0 = p1;
          q0 = q1;
          // An exact expansion makes x1-a0 reach zero and x1 infinite, so a1 becomes huge; for 0.5
          // this happens on the first pass, leaving p1/q1 = 1/2.
          if ( a1 > 1.0e15 ) {
            break;
          }
        }

        // The result is the previous convergent p1/q1, not the last one computed, because p2/q2 is
        // either over the limit or built from the huge term.
        p2 = p1;
        q2 = q1;
        fraction[ 0 ] = (long)(sign*p2);
        fraction[ 1 ] = q2;
        return fraction;

      } // end of approximateFraction( int, int )

/*-------------------------------------------------------------------*/
     private int[][] findPrime( int n, int a, int r ) {
       /*
        *    位数rから素因数p-, p+を求める
        */
        int[][] prime = new int[ 3 ][ 2 ];

        prime[ 0 ][ 0 ] = 0; //  素因数 p-
        prime[ 0 ][ 1 ] = 0; //  素因数 p+
        prime[ 1 ][ 0 ] = 0; //  0(p-なし)、1(p-をgcdで取得)
        prime[ 1 ][ 1 ] = 0; //  0(p+なし)、1(p+をgcdで取得)
        prime[ 2 ][ 0 ] = 0; //  位数 r
        prime[ 2 ][ 1 ] = 0; //  r/2

        // Odd r or r below 2 returns all zeros, including row 2, which is what shorMethod's "-"
        // check relies on.
        if( r < 2 ) return prime;
        if( r % 2 != 0 ) return prime;  // 奇数は対象外

        int r_2 = r/2;
        // Example: N=15, a=7, r=2 gives 7; gcd(6, 15)=3 is prime, while gcd(8, 15)=1 gives no p+.
        int a_r
         = (int)Math.pow( a, r_2 );      // a^(r/2)
        int p_m
         = gcd( a_r-1, n ); // gcd(a^(r/2)-1, N)
        if( p_m > 1 && p_m < n ) {
         if( this.isPrime( p_m ) )   {
          prime[ 0 ][ 0 ] = p_m;
          prime[ 1 ][ 0 ] = 1;
         }
        }

        int p_p
         = gcd( a_r+1, n ); // gcd(a^(r/2)+1, N)
        if( p_p > 1 && p_p < n ) {
         if( this.isPrime( p_p ) )   {
          prime[ 0 ][ 1 ] = p_p;
          prime[ 1 ][ 1 ] = 1;
         }
        }
        // When only p+ came from gcd, p- is taken as N/p+ if that is prime; its flag stays 0 so
        // the output shows it was derived.
        if( prime[ 1 ][ 0 ] == 0
      && prime[ 1 ][ 1 ] == 1 ) {
          p_m = n / p_p;
          if( p_m > 1 && p_m < n ) {
            if( this.isPrime( p_m ) )   {
             prime[ 0 ][ 0 ] = p_m;
            }
          }
        }
        // In the a=7 example, p+ becomes 15/3=5 here, with flag 0.
        if( prime[ 1 ][ 1 ] == 0
       && prime[ 1 ][ 0 ] == 1 ) {
          p_p = n / p_m;
          if( p_p > 1 && p_p < n ) {
            if( this.isPrime( p_p ) )   {
             prime[ 0 ][ 1 ] = p_p;
            }
          }
        }
        // r is recorded only for even r of at least 2, because the earlier returns leave row 2 at
        // zero.
        prime[ 2 ][ 0 ] = r;
       prime[ 2 ][ 1 ] = r_2;

       return prime;
     } // end of findPrime(int, int, int)

} // end of class ShorsAlgorithm
