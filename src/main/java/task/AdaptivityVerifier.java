/*
 * Trains a two-layer network online to produce the force for a simulated mass with viscous
 * friction, so that the measured speed follows an S-curve target. Each epoch resets the control
 * object, applies a disturbance keyed to the epoch index, and steps through dataNum clock samples.
 * At each sample the clock and the target go into the middle layer, the output layer's single
 * value becomes the force, and the resulting speed is passed back as the response to compare with
 * the target. runTask must run first, because it allocates the pattern and graph buffers and the
 * viewers that adaptivityVerifier writes to.
 */
package task;

import data.Control;

import layer.ControlLayer;

import util.DJ;
import util.TimeStamp;

public class AdaptivityVerifier extends Task {
  /**
   * The epoch loop runs i = 0..epoch inclusive, so there are epoch + 1 passes.
   */
  int epoch = 50000;       // エポックの回数
  int batchNum = 1;        // バッチ数
  /**
   * Progress is shown when i % interval == interval - 1 and on the last epoch; with 200 that is at
   * i = 199, 399, … and at 50000.
   */
  int interval = 200;      // 経過表示間隔
  double initialCoef = 0.05; // シナプス荷重初期値の範囲は、正負両側に同じ値とすること
  double eta = 0.05;       // 学習係数

  int dataNum = 1000;      // 学習データ数
  int speedGain = 1280;    // 比例ゲイン
  int integralGain = 0;    // 積分ゲイン
  double inertia = 1.0;    // 慣性質量[kg]
  double friction = 2.0;   // 粘性定数[kg/sec]

  int inNodeNum = 2;       // 入力層ノード数
  int midNodeNum = 6;      // 中間層ノード数
  int outNodeNum = 1;      // 出力層ノード数

  // ニューラルネットの各層へのインスタンス参照
  private ControlLayer middleLayer0;
  private ControlLayer outputLayer;

  double squareError;      // ネットワークの総合誤差
  double meanError;        // 平均誤差
  double aveError;

  @Override
   public void runTask(){
    DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
    beginTime = System.currentTimeMillis();

    patternViewerFlag = true;

    // 実験データ初期化
    patternData0 = new double[8][dataNum]; // 方法０
    // Each buffer has 8 rows of dataNum samples; row 0 of both holds the shared clock axis.
    patternData1 = new double[8][dataNum]; // 方法１
    int rowNum = 6;
    String title = "AdaptivityVerifier:Try while Learning";
    String viewer0 = "AdaptivityVerifier:Learning";
    patternViewerLauncher = DJ.pattern(
      rowNum, patternData0, title, rowNum, patternData1, viewer0);

    // グラフ描画オプション初期化
    int axisShiftX = 9;
    graphShift = axisShiftX;
    graphData = new double[2];
    dataName = new String[2];
    dataName[0] = "squareError";
    dataName[1] = "aveError";
    graphViewerLauncher = DJ.graph(epoch, interval, dataName, graphData);

    adaptivityVerifier();
  }

  public void adaptivityVerifier() {
    DJ._print("DaiJa_V3, AdaptivityVerifier.adaptivityVerifier() ==========================");

    DJ._print("・パラメータ");
    DJ.print_(" 重みとバイアスの初期値係数:initialCoef=", initialCoef);
    DJ.print_(", 学習係数:eta=", eta);
    DJ.print(", エポックの回数:epoch=", epoch);
    DJ.print_(" バッチ数:batchNum=", batchNum);
    DJ.print_(", 経過表示間隔:interval=", interval);
    DJ.print(", 学習データ数：dataNum=", dataNum);

    DJ.print("・制御系と制御対象のパラメータ");
    DJ.print_(" 比例ゲイン:speedGain=", speedGain);
    DJ.print_(", 積分ゲイン:integralGain=", integralGain);
    DJ.print_(", 慣性質量:inertia=", inertia);
    DJ.print(", 粘性摩擦:friction=", friction);

    DJ._print("・各層のノード数");
    DJ.print_(" 入力層ノード数:inNodeNum=", inNodeNum);
    DJ.print_(", 中間層ノード数:midNodeNum=", midNodeNum);
    DJ.print(", 出力層ノード数:outNodeNum=", outNodeNum);

    DJ._print("・制御系と制御対象（負荷）を設定");
    Control control = new Control();
    control.setParameter(10,10,inertia,friction);
    control.stopSpeedControl();
    control.resetControl();

    DJ._print("・入力データと教師データを作成");
    DJ._print(" 制御系から所望速度（Ｓ字カーブ応答）を収集する");
    double inputData[] = new double[dataNum];
    double correctData[] = new double[dataNum];
    // The clock starts at -inc, so the first increment gives 0; with 1000 samples it runs 0,
    // 0.001, … 0.999 and never reaches 1.
    double inc = 1.0/dataNum;
    double clock = -inc;
    for (int j =0; j < dataNum; j++){ // データを１周分収集
      clock += inc;
      inputData[j] = clock;
      correctData[j] = control.getS_Curve(clock); // 所望値
      patternData0[0][j] = clock;
      patternData1[0][j] = clock; // 共通な時間軸データ
    }

    DJ._print("・ニューラルネットの各層の初期化");
    // ニューラルネット各層のインスタンスを生成、参照
    middleLayer0 = new ControlLayer(inNodeNum, midNodeNum);
    middleLayer0.initialize(eta, initialCoef, "active.Sigmoid", 1);
    // The loop writes inputs into these arrays and reads outputs from them, but fetches them only
    // once here, so it depends on the layers keeping the same arrays.
    double mid0X[] = middleLayer0.getX();
    double mid0Y[] = middleLayer0.getY();

    outputLayer = new ControlLayer(midNodeNum, outNodeNum);
    outputLayer.initialize(eta, initialCoef, "active.Identity", 1);
    double outY[] = outputLayer.getY();
    double outC[] = outputLayer.getC();
    double outE[] = outputLayer.getE();
    double outdEdX[] = outputLayer.getdEdX();
    double outS[] = new double[outC.length]; // 速度バッファ
    // The middle layer reads the gradient through the output layer's dEdX array, so
    // outputLayer.backward() must run before middleLayer0.backward().
    middleLayer0.setdEdY(outdEdX); // 出力層の偏微分を中間層へセット

    // ニューラルネット各層の接続
    outputLayer.setX(mid0Y); // 出力層に中間層の出力をセット

    patternViewer = patternViewerLauncher.getPatternViewer();
    graphViewer = graphViewerLauncher.getGraphViewer();
    if (graphViewer != null) graphViewer.shiftGraphAxis(graphShift);

    DJ._print(" ##### ニューラルネットの学習開始 #####");
    for (int i = 0; i <= epoch; i++ ){ // エポック（学習回数）ループ
      startTime = System.nanoTime();
      intervalFlag = ( (i % interval) == ( interval - 1) | (i == epoch) );
      // グラフ表示、シナプスの途中経過取込をするか否かのフラグ

      squareError = 0;
      meanError = 0;
      // Resetting before disturber(i) makes every epoch start from the same state, with only the
      // disturbance changing between epochs.
      control.resetControl();
      control.disturber(i); // コントロール外乱を生成する

      for (int j = 0; j < dataNum; j++ ){ // データループ
        // 入力データループ数：dataNumを１周で１エポックとする

        // 入力層の出力値をセット 入力はクロック、教師で誘導
        mid0X[0] = inputData[j]; // クロックを入力
        mid0X[1] = correctData[j]; // 所望値を入力

        // 前向き計算
        middleLayer0.forward(); // 中間層の出力を計算
        outputLayer.forward(); // 出力層の出力を計算

        // 制御系と制御対象に力操作量をセットし、実行、速度を取得
        control.setForce(outY[0]/0.0048828125);
        control.execute(); // 制御系と制御対象により、速度応答を得る
        outS[0] = control.getSpeed();

        // 出力層の出力値と所望値を比較、補正値を計算
        outC[0] = correctData[j];

        // 出力層→中間層の荷重を変化させる、偏微分を算出、各層のE値をセット
        outputLayer.backward(outC, outS);
        middleLayer0.backward();

        // 学習係数倍した補正値を各ノードに反映する
        if ((j % batchNum) == 0){ middleLayer0.update(); outputLayer.update();}

        if (intervalFlag){ // 経過表示の周期ごとに表示
          // squareError is overwritten at every sample, so the printed value is the last sample's.
          // meanError is summed only on interval epochs, so on other epochs aveError stays 0.
          squareError = outE[0] * outE[0] / 2;
          meanError += squareError;

          patternData0[1][j] = outY[0] * 0.1; // 制御入力
          patternData0[2][j] = outS[0]; // ネットワークの応答速度出力
          patternData0[3][j] = correctData[j]; // 教師
          patternData0[4][j] = control.getAcceleration() * 100;
          patternData0[5][j] = 10; // 荷重
          patternData0[6][j] = control.getPosition();
          patternData0[7][j] = control.getMass() * 1; // 質量

          // The second viewer is refreshed only while i < 10000, so it keeps the last snapshot
          // taken at or before i = 9999.
          if (i < 10000) {
            patternData1[1][j] = patternData0[1][j]; // 制御入力
            patternData1[2][j] = 10; // 荷重
            patternData1[3][j] = patternData0[7][j]; // 質量
            patternData1[4][j] = patternData0[4][j]; // 加速度
            patternData1[5][j] = patternData0[2][j]; // 速度
            patternData1[6][j] = patternData0[6][j]; // 位置x
            patternData1[7][j] = patternData0[3][j]; // 所望値rf
          }

        } // if
      } // j, データループ

      aveError = meanError / dataNum;

      // 時間計測
      endTime = System.nanoTime();
      double lapTime_ = (endTime - startTime) / 1E06;
      // A lap measured as zero keeps the previous lapTime, so totalTime still grows on that epoch.
      if (lapTime_ > 0.0) lapTime = lapTime_;
      totalTime += lapTime;
      if (intervalFlag){
        DJ.print_(" i=" + i);
        DJ.print_(", squareError = ", squareError);
        DJ.print(", aveError = ", aveError);

        graphData[0] = squareError; graphData[1] = aveError;
        updateViewer(i);

        DJ.print_(", lapTime = ", lapTime);
        DJ.print("[msec]");

        // wait(SLEEP_TIME) paces the display, and when pauseFlag is set the thread waits until it
        // is notified.
        synchronized (this) { // ホールトタスクフラグ＝trueならば
          try{
            wait(SLEEP_TIME);
            if(pauseFlag) wait(); // スレッド再稼働まで停止
          }
          catch(InterruptedException e) {
            DJ.print("***** ERROR ***** " + this.getClass().getName() +
              "\n" + " Exception occur in wait(sleepTime):" + e.toString());
          }
        } // synchronized
      } // if (intervalFlag)
      // Setting epoch to i makes i <= epoch fail after the increment, which ends the loop; epoch
      // then holds the last index that ran.
      if (abortFlag) {
        DJ._print("##### Abort action requested");
        epoch  = i;
      }
    } // i, エポックループ

    DJ._print(" End of all epoch --------------------------------------------");

    // 学習係数とエポック数、最終グラフの総合誤差値を表示する
    DJ._print("・エポック実行回数");
    DJ.print(" Last epoch = " , epoch);
    DJ.print_("・最終誤差: ");
    for (int k = 0; k < graphData.length; k++){
      DJ.print_("  " + dataName[k] + "=" + graphData[k]);
    }
    DJ.print("");
    DJ._print("・制御系と制御対象のパラメータ");
    DJ.print_(" 比例ゲイン:speedGain=", speedGain);
    DJ.print_(", 積分ゲイン:integralGain=", integralGain);
    DJ.print_(", 慣性質量:inertia=", inertia);
    DJ.print(", 粘性摩擦:friction=", friction);
    DJ._print("・収集データ数: ", dataNum);
    // These rows come from the last interval snapshot, which is always the final epoch because i
    // == epoch sets intervalFlag.
    DJ.print("力操作量の推定値: f~", patternData0[1]);
    DJ.print("応答速度: v", patternData0[2]);

    // epoch + 1 passes ran (0..epoch), also after an abort.
    double aveTime = totalTime / (epoch + 1);
    DJ._print_("・総実行時間：" + totalTime /1000.0 + " [sec]");
    DJ.print(", 平均実行時間：" + aveTime + " [msec/epoch]");

    finishTime = System.currentTimeMillis();
    DJ.print_("・タスク処理時間：" + (finishTime - beginTime) / 1000.0 + " [sec]");
    DJ.print(", タスク終了日時：", TimeStamp.getTimeFormated());

    DJ._print("##### AdaptivityVerifier 終了 #####");
  } // method
} // class
