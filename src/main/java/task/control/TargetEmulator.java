/*
 * Compares a plant simulated by Control with a two-layer neural network that predicts the plant's
 * acceleration from force and speed, then plots both responses. runTask allocates two 10-row plot
 * buffers and opens the viewer. targetEmulator then builds the layers, runs an epoch loop that
 * honours pause and abort, drives the plant with a stepped force profile, loads weights and biases
 * from a coefficient file, and replays forces through the network. The network's acceleration,
 * speed and position are integrated with step 1/dataNum and shared by initEmulator, both setForce
 * overloads and the getters, so initEmulator must run after the layers are built.
 */
package task.control;

import data.Control;

import java.util.ArrayList;
import java.util.StringTokenizer;

import layer.ControlLayer;

import task.Task;

import util.DJ;
import util.LogEditor;
import util.TimeStamp;

public class TargetEmulator extends Task {
	
	// パラメータ
	int epoch = 1;	// 条件出しの際のエポック数
	/**
	 * Pass i raises intervalFlag when i % interval == interval - 1; with 1, every pass pauses for
	 * 100 ms.
	 */
	int interval = 1;
	double initialCoef = 0.2;
	double eta = 0.2;
	/**
	 * Samples per run and also the divisor of every integration step, so a run spans 1.0 time
	 * unit; 1000 gives dt = 0.001.
	 */
	int dataNum = 1000;
	Control control;					// 制御系
	int speedGain = 1280;				// 初期値=1280
	int integralGain = 0;
	double inertia = 1.0;				// 慣性：D＝inertia * acceleration
	double friction = 2.0;				// 粘性摩擦：D＝friction * speed
	int inNodeNum = 2;
	int midNodeNum = 8;
	int outNodeNum = 1;
	
	private ControlLayer middleLayer0;		// 第１層の中間層
	private ControlLayer outputLayer;		// 出力層，出力は加速度
	private double[] mid0X;					// 中間層，出力層の入出力
	private double[] mid0U;
	private double[] mid0Y;
	private double[] outX;
	private double[] outU;
	private double[] outY;
	private double force;					// ニューラルネットワーク経由でエミュレーションする場合のトルク入力指令値
	private double acceleration;			// ニューラルネットワーク経由でエミュレーションする場合の出力角加速度
	private double speed;					// ニューラルネットワーク経由でエミュレーションする場合の出力角速度[rad/sec]
	private double position;				// ニューラルネットワーク経由でエミュレーションする場合の出力角度[rad]
	
	@Override
	public void runTask() {

		DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
		beginTime = System.currentTimeMillis();
		patternViewerFlag = true;
		// Row 0 of each buffer holds time; the trials fill rows 1 to 9 with scaled traces.
		patternData0 = new double[10][dataNum];
		patternData1 = new double[10][dataNum];
		patternViewerLauncher = DJ.pattern(6, patternData0, "TargetEmulator:Learnning  Result",
											 6, patternData1, "TargetEmulator:Trial Result");
		targetEmulator();	
	}
	
	public void targetEmulator() {
		DJ._print("DaiJa_V3, TargetEmulator.targetEmulator() ====================");
		// ＜＜＜ パラメータ設定 ＞＞＞
		DJ._print("・パラメータ");
		DJ.print_(" 重みとバイアスの初期値係数:initialCoef=", initialCoef);
		DJ.print_(", 学習係数:eta=", eta);
		DJ.print(", エポックの回数:epoch=", epoch);
		DJ.print_(", 経過表示間隔:interval=", interval);
		DJ.print(", 学習データ数：dataNum=",  dataNum);
		DJ.print("・制御系と制御対象のパラメータ");
		DJ.print_(" 比例ゲイン:speedGain=", speedGain);
		DJ.print_(", 積分ゲイン:integralGain=", integralGain);
		DJ.print_(", 慣性質量:inertia=", inertia);
		DJ.print(", 粘性摩擦:friction=", friction);
		DJ._print("・各層のノード数");
		DJ.print_(" 入力層ノード数:inNodeNum=", inNodeNum);
		DJ.print_(", 中間層ノード数:midNodeNum=", midNodeNum);
		DJ.print(", 出力層ノード数:outNodeNum=",  outNodeNum);
		// ＜＜＜ 制御系と制御対象（負荷）を設定 ＞＞＞
		DJ._print("・制御系と制御対象（負荷）を設定");
		control = new Control();
		// ＜＜＜ 学習用の時間プロファイルを設定 ＞＞＞
		double[] clockData = new double[dataNum];
		// With dataNum = 1000 the clock runs 0.000, 0.001 … 0.999; starting at -inc makes the
		// first sample exactly 0.
		double inc = 1.0 / dataNum;
		double clock = -inc;
		for (int j = 0; j < dataNum; j++) {
			clock += inc;
			clockData[j] = clock;
			patternData0[0][j] = clock;
			patternData1[0][j] = clock;
		}
		// ＜＜＜ ニューラルネットワークの各層の初期化 ＞＞＞
		DJ._print("・ニューラルネットワークの各層の初期化");
		middleLayer0 = new ControlLayer(inNodeNum, midNodeNum);
		middleLayer0.initialize(eta, initialCoef, "active.Sigmoid", 0);
		mid0X = middleLayer0.getX();
		mid0Y = middleLayer0.getY();
		
		outputLayer = new ControlLayer(midNodeNum, outNodeNum);
 		outputLayer.initialize(eta, initialCoef, "active.Identity", 0);
 		outY = outputLayer.getY();
 		
 		// The output layer takes mid0Y as its input and hands its dEdX back as the middle layer's
 		// dEdY, and this class always runs middleLayer0.forward() before outputLayer.forward().
 		double[] outdEdX = outputLayer.getdEdX();
 		middleLayer0.setdEdY(outdEdX);
 		outputLayer.setX(mid0Y);
 		
 		// ＜＜＜ 実行ループ ＞＞＞
		patternViewer = patternViewerLauncher.getPatternViewer();
		// Runs epoch + 1 passes (i = 0 … epoch) with no weight update; each pass only times
		// itself, pauses at interval points and checks abortFlag.
		for (int i = 0; i <= epoch; i++) {
			startTime = System.nanoTime();
			// Example: interval = 10, epoch = 25 sets the flag at i = 9, 19 and 25, the last
			// through i == epoch.
			intervalFlag = ((i % interval) == (interval-1)) | (i == epoch);
			endTime   = System.nanoTime();
			double lapTime_ = (endTime - startTime) / 1000000.0;	// unit:nsec->msec
			// A zero reading keeps the previous lapTime, so totalTime still grows on passes
			// shorter than nanoTime resolves.
			if (lapTime_ > 0) {
				lapTime = lapTime_;
			}
			totalTime += lapTime;
			if (intervalFlag) {
				synchronized (this) {
					try {
						// wait(100) releases the monitor for up to 100 ms; with pauseFlag set,
						// wait() blocks until another thread notifies this task.
						wait(100);
						if (pauseFlag) wait();
					} catch (InterruptedException  e) {
						DJ.print("***** ERROR ***** " + this.getClass().getName() +
								"\n Exception occur in wait(sleepTime):" + e.toString());
					}
				}
			}
			if (abortFlag) {
				DJ._print("##### Abort action requested");
				// Shrinking epoch ends the loop after this pass, which is the last one counted in
				// the average time below.
				epoch = i;
			}			
		}	// end for i loop
		// ＜＜＜ ＴＥＳＴＩＮＧ ＞＞＞
		DJ._print("・制御対象を学習したNNの精度を検討する");
		
		double[][] trialData = new double[4][dataNum];
		// Each trial repeats these three calls with the inertia and friction fields before driving
		// the plant.
		control.setParameter(0, 0, inertia, friction);
		control.stopSpeedControl();
		control.resetControl();	
		
		DJ._print("１．制御対象に力操作量を与えた場合の応答速度");
		force = 0;
		for (int j = 0; j < dataNum; j++) {
			clock = clockData[j];
			// 力を区間ごとに増減させるパターン
			int cycle = dataNum / 5;
			if (j < cycle) {
				force += 2.5;
			} else if (j < cycle * 2) {
				force -= 3.0;
			} else if (j < cycle * 3) {
				force += 1.5;
			} else if (j < cycle * 4) {
				force -= 2.0;
			} else {
				force += 0.75;
			}
			trialData[0][j] = force;
			control.setForce(trialData[0][j]);
			control.execute();
			trialData[1][j] = control.getAcceleration();
			trialData[2][j] = control.getSpeed();
			trialData[3][j] = control.getPosition();
		}
		// ＜＜＜ ニューラルネットワークの係数を読み込む ＞＞＞
		DJ._print("ニューラルネットワークの係数（重みとバイアス）の読み込み");
		String fileName = "DaiJa-V4_Emulator.dat";
		// Arrays are used in file order: middle weights, middle bias (row 0), output weights,
		// output bias (row 0); fewer than four throws IndexOutOfBoundsException.
		ArrayList<double[][]> coeffList = loadCoef(fileName);
		double[][] coef = coeffList.get(0);
		middleLayer0.setW(coef);
		DJ.print("middleLayer0.w", coef);
		coef = coeffList.get(1);
		middleLayer0.setB(coef[0]);
		DJ.print("middleLayer0.b", coef[0]);
		coef = coeffList.get(2);
		outputLayer.setW(coef);
		DJ.print("outputLayer.w", coef);
		coef = coeffList.get(3);
		outputLayer.setB(coef[0]);
		DJ.print("outputLayer.b", coef[0]);

		DJ._print("２．学習されているNNに力操作量を与えた場合の応答速度");
		control.setParameter(0, 0, inertia, friction);
		control.stopSpeedControl();
		control.resetControl();	
		initEmulator();	
		for (int j = 0; j < dataNum; j++) {
			// Only the force comes from the plant trace; the speed input is the network's own
			// integrated speed, so the network runs on its own predictions.
			acceleration = setForce(trialData[0][j]);
			speed = getSpeed();
			position = getPosition();
			// Rows: 1 force ×0.001; 4 to 6 plant acceleration ×100, speed, position ×2; 7 to 9
			// network acceleration, speed ×10, position ×20; rows 2 and 3 hold a constant -10.0.
			patternData0[1][j] = trialData[0][j] * 0.001;
			patternData0[2][j] = -10.0;
			patternData0[3][j] = -10.0;
			patternData0[4][j] = trialData[1][j] * 100.0;
			patternData0[5][j] = trialData[2][j];
			patternData0[6][j] = trialData[3][j] * 2.0;
			patternData0[7][j] = acceleration * 1.0;
			patternData0[8][j] = speed * 10.0;
			patternData0[9][j] = position * 20.0;
		}
		
		DJ._print("３．学習されているNNにＳ字状の力操作量を与えた場合の応答");
		control.setParameter(0, 0, inertia, friction);
		control.stopSpeedControl();
		control.resetControl();		
		// Same reset as initEmulator except force, which the loop overwrites each step.
		middleLayer0.clear();
		outputLayer.clear();
		acceleration = 0;				// ニューラルネットワーク経由でエミュレーションする場合の出力角加速度
		speed = 0;						// ニューラルネットワーク経由でエミュレーションする場合の出力角速度
		position = 0;					// ニューラルネットワーク経由でエミュレーションする場合の出力角度
		for (int j = 0; j < dataNum; j++) {
			clock = clockData[j];
			// 3t² - 2t³ rises from 0 to just under 1; t = 0.5 gives 0.5, so force 250 and network
			// input 0.5 after the 0.002 scale.
			force = ((-2.0 * clock) + 3.0) * clock * clock;		// 2次3次曲線、0～1の値を取る
			force *= 500.0;
			trialData[0][j] = force;
			control.setForce(trialData[0][j]);
			control.execute();
			trialData[1][j] = control.getAcceleration();
			trialData[2][j] = control.getSpeed();
			trialData[3][j] = control.getPosition();
			// ニューラルネットの動作　mid0X[0]:force, mid0X[1]:speed
			mid0X[0] = force * 0.002;
			// Unlike setForce(double), the speed input here is the plant's measured speed,
			// unscaled, as in setForce(double, double).
			mid0X[1] = trialData[2][j];
			middleLayer0.forward();
			outputLayer.forward();
			acceleration = outY[0];
			// Position is integrated from the already updated speed, both with step 1/dataNum.
			speed += acceleration / dataNum;
			position += speed / dataNum;
			patternData1[1][j] = trialData[0][j] * 0.001;
			patternData1[2][j] = -10.0;
			patternData1[3][j] = -10.0;
			patternData1[4][j] = trialData[1][j] * 100.0;
			patternData1[5][j] = trialData[2][j];
			patternData1[6][j] = trialData[3][j] * 2.0;
			patternData1[7][j] = acceleration * 1.0;
			patternData1[8][j] = speed * 10.0;
			patternData1[9][j] = position * 20.0;
		}
		// initEmulator afterwards leaves the emulator zeroed for later setForce callers.
		updatePattern();
		initEmulator();
		
		DJ._print_("・総実行時間："  + (totalTime / 1000.0) + " [sec]");
		// Divides by the epoch + 1 iterations that actually ran.
		double aveTime = totalTime / (epoch + 1);
		DJ.print(", 平均実行時間：" + (aveTime) + " [msec/epoch]");

		finishTime = System.currentTimeMillis();
		DJ.print_("・タスク処理時間：" + ((finishTime - beginTime) / 1000.0) +
							" [sec]");
		DJ.print(", タスク終了日時：", TimeStamp.getTimeFormated());
		DJ._print("##### TargetEmulator 準備完了：待機中 #####");
		
	}
	
	/**
	 * Re-reads mid0X and zeroes force and the integrated state; before targetEmulator builds the
	 * layers, the clear calls throw NullPointerException.
	 */
	public void initEmulator() {
		// ＜＜＜ ニューラルネットワークの各層の初期化 ＞＞＞
		mid0X = middleLayer0.getX();
		middleLayer0.clear();
		outputLayer.clear();
		force = 0;								// ニューラルネットワーク経由でエミュレーションする場合のトルク入力指令値
		acceleration = 0;						// ニューラルネットワーク経由でエミュレーションする場合の出力角加速度
		speed = 0;								// ニューラルネットワーク経由でエミュレーションする場合の出力角速度
		position = 0;							// ニューラルネットワーク経由でエミュレーションする場合の出力角度
	}
	
	/**
	 * Estimates the speed input one step ahead from the previous output outY[0], scales it by 10
	 * and force by 0.002, runs both layers, then integrates; speed 1.0, previous acceleration 50
	 * and dataNum 1000 give speed_ 1.05 and input 10.5.
	 */
	public double setForce(double force_) {
		double acceleration_ = outY[0];
		double speed_ = speed + acceleration_ / dataNum;
		// ニューラルネットワークの駆動
		mid0X[0] = force_ * 0.002;
		mid0X[1] = speed_ * 10.0;
		middleLayer0.forward();
		outputLayer.forward();
		acceleration = outY[0];
		speed += acceleration / dataNum;
		position += speed / dataNum;
		return acceleration;
	}
	
	/**
	 * Takes speed from the caller unscaled and ignores the previous output; state updates match
	 * the one-argument overload.
	 */
	public double setForce(double force_, double speed_) {
		// ニューラルネットワークの駆動
		mid0X[0] = force_ * 0.002;
		mid0X[1] = speed_;
		middleLayer0.forward();
		outputLayer.forward();
		acceleration = outY[0];
		speed += acceleration / dataNum;
		position += speed / dataNum;
		return acceleration;
	}
	
	public double getAcceleration() {
		return acceleration; 
	}
	
	public double getSpeed() {
		return speed; 
	}
	
	public double getPosition() {
		return position; 
	}
	
	// 係数ファイルの形式：2行目にタイトル，3行目に配列数，
	// 各配列は行数の行に続けてカンマ区切りの行を並べる
	public static ArrayList<double[][]> loadCoef(String fileName) {						
		// Indices are 0-based, so get(1) is the title and get(2) the count; a short file throws
		// IndexOutOfBoundsException and a non-integer count NumberFormatException.
		ArrayList<String> stringList = LogEditor.getText(fileName);
		DJ.print("File title:", stringList.get(1));
		int dataSize = Integer.parseInt(stringList.get(2));
		int lineNum = 2;
		int nodeNum;
		ArrayList<double[][]> coeffList = new ArrayList<double[][]>(dataSize);
		for (int k = 0; k < dataSize; k++) {
			// lineNum advances before each read, so the first row count comes from index 3; with
			// count 1, lines "2", "0.1,0.2", "0.3,0.4" yield one 2×2 array.
			lineNum++;
			nodeNum = Integer.parseInt(stringList.get(lineNum));
			double[][] coef = new double[nodeNum][];
			for (int i = 0; i < nodeNum; i++) {
				lineNum++;
				// Row lengths come from loadLine, so an array's rows may differ in length.
				coef[i] = loadLine(stringList.get(lineNum));
			}
			coeffList.add(coef);
		}
		return coeffList;
	}

	private static double[] loadLine(String lineString) {
		ArrayList<Double> doubleList = new ArrayList<Double>();
		StringTokenizer lineToken = new StringTokenizer(lineString, ",");
		while (lineToken.hasMoreTokens()) {
			String nextStr = lineToken.nextToken().trim();
			// StringTokenizer yields no token between adjacent commas, so only whitespace-only
			// fields such as " " in "1, ,2" reach this check; they are skipped, and the array
			// length is the count of non-blank fields.
			if ("".equals(nextStr)) {
				DJ._print_("***** WARNING ***** TargetEmulator.loadLine():");
				DJ.print(" Next token in a lineString is void.");
				continue;
			}
			// A non-numeric field throws NumberFormatException out through loadCoef.
			double d = Double.parseDouble(nextStr);
			doubleList.add(d);
		}
		int listSize = doubleList.size();
		double[] doubleArray = new double[listSize];
		for (int i = 0; i < listSize; i++) {
			doubleArray[i] = doubleList.get(i);
		}
		return doubleArray;
	}
	
}
