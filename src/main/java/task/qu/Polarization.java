/*
 * Prints a guided demonstration of measuring a polarized photon with one and then two polarizers,
 * showing every intermediate qubit, basis, amplitude and probability. runTask logs the start time,
 * records beginTime, turns on stepMode and then calls polarization. polarization builds a photon
 * qubit at -π/4, a "black" basis rotated by that same angle, and a "brown" basis at angle 0. It
 * takes inner products with each basis column and squares the results to get probabilities. It
 * then times an empty loop, using inherited timing fields.
 */
package task.qu;

import quan.QuBasis;
import quan.QuBit;

import task.Task;

import util.DJ;
import util.TimeStamp;
import util.comp.CompMat;
import util.comp.CompVec;
import util.comp.Complex;

/**
 * 偏光の動作確認
 *
 */
public class Polarization extends Task {

	/**
	 * Number of the last pass in the timing loop; passes run from 0 to epoch inclusive, so 6 gives
	 * 7 passes. It is lowered when an abort is requested.
	 */
	int epoch = 6;
	/**
	 * Sets how often intervalFlag is raised. With 1, i % 1 is always 0, which equals interval - 1,
	 * so the flag is true on every pass.
	 */
	int interval = 1;

	
	@Override
	public void runTask()
	{
		DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
		beginTime = System.currentTimeMillis();

		stepMode = true;

		polarization();
	}
	
	
	public void polarization() {
		DJ._print("Polarization.polarization() ========================");
		DJ._print("■偏光板による測定の考察");
		DJ.print("(1)１枚の偏光板による測定");
		DJ.print("(1-1)-π/4に偏光したPCモニタ画面の量子ビット");
		DJ.print("(1-2)-π/4回転したブラック偏光板を画面の前に置く");
		DJ.print("(1-3)①ブラック偏光板の吸収軸と透過軸");
		DJ.print("(1-3)②モニタ光子の吸収軸方向と透過軸方向の成分");
		DJ.print("(1-3)③吸収軸方向と透過軸方向に遷移する確率");
		DJ.print("(1-4)ブラック偏光板によるモニタ光子の吸収軸方向と透過軸方向の遷移確率");
		DJ._print("(2)２枚の偏光板による測定");
		DJ.print("(2-1)モニタ画面とブラック偏光板との間にブラウン偏光板を水平（角度０）に差し込む");
		DJ.print("(2-2)基底brownBasisでモニタ光子を測定");
		DJ.print("(2-3)ブラウン偏光板で偏光されたモニタ光子は、ブラウン偏光板の透過軸方向に遷移");
		DJ.print("(2-4)ブラック偏光板による測定");
		
		DJ.printS(2, "Polarization(1)", this);
		
		DJ.print("Code(1)１枚の偏光板による測定");
		DJ._print("Code(1-1)-π/4に偏光したPCモニタ画面の量子ビット");

		double pi = Math.PI;
		// The same angle feeds both the photon qubit and the rotation that builds blackBasis.
		double theta = -pi / 4.0;
		QuBit monitorQB = new QuBit(theta);
		DJ.print("monitorQB", monitorQB);
		DJ.printF("monitorQB", monitorQB);

		DJ.printS(1, "Polarization(1-2)", this);
		DJ._print("Code(1-2)-π/4回転したブラック偏光板を画面の前に置く");
		DJ.print("・座標を-π/4回転する行列m45RotateMatを求めます。");
		
		double lamda = 0;
		double phi = 0;
		CompMat m45RotateMat = QuBasis.rotate(theta, lamda, phi);
		DJ.printF("m45RotateMat", m45RotateMat);
		
		DJ.print("(・ブラック偏光板の吸収軸と透過軸を求めます。");
		QuBasis blackBasis = new QuBasis(m45RotateMat);
		DJ.printF("blackBasis", blackBasis);
		DJ.print("・第０列が吸収軸方向、第１列が透過軸方向を表わすベクトルです。");
		
		DJ.printS(1, "Polarization(1-3)", this);
		DJ.print("Code(1-3)ブラック偏光板によるモニタ光子の状態遷移");
		DJ.print("  モニタ光子の振動方向がブラック偏光板の\n　吸収軸と透過軸の方向に遷移する確率を求めます。");
		DJ._print("Code(1-3)①ブラック偏光板の吸収軸と透過軸");

		//blackBasisの第０列が吸収軸方向のベクトルです。
		CompVec blackVecA = blackBasis.copyBasisVec(0);
		DJ.printF("blackVecA", blackVecA);
		//blackBasisの第１列が透過軸方向のベクトルです。
		CompVec blackVecB = blackBasis.getBasisVec(1);
		DJ.printF("blackVecB", blackVecB);

		DJ.printS(1, "Polarization(1-3)②", this);
		DJ._print("Code(1-3)②モニタ光子の吸収軸方向と透過軸方向の成分");
		//モニタ光子の吸収軸方向の成分
		Complex blackPAa = blackVecA.innerProduct(monitorQB.getProbAmp());
		DJ.printF("blackPAa", blackPAa);
		//モニタ光子の透過軸方向の成分
		Complex blackPAb = blackVecB.innerProduct(monitorQB.getProbAmp());
		DJ.printF("blackPAb", blackPAb);

		DJ._print("Code(1-3)③吸収軸方向と透過軸方向に遷移する確率");
		//モニタ光子が吸収軸方向に遷移する確率
		double blackPa = blackPAa.square();
		DJ.print("blackPa = ", blackPa);
		//モニタ光子が透過軸方向に遷移する確率
		double blackPb = blackPAb.square();
		DJ.print("blackPb = ", blackPb);

		DJ.printS(1, "Polarization(1-4)", this);
		DJ._print("Code(1-4)ブラック偏光板によるモニタ光子の\n　吸収軸方向と透過軸方向の遷移確率");
		//moniterQBをblackBasisで表現します。
		QuBit blackBasisMontorQB = blackBasis.basisChang(monitorQB);
		DJ.printF("blackBasisMontorQB", blackBasisMontorQB);
		
		stepMode = true;
		DJ.printS(2, "Polarization(2)", this);
		DJ.print("Code(2)２枚の偏光板による測定");
		DJ._print("Code(2-1)モニタ画面とブラック偏光板との間に\n　ブラウン偏光板を水平（角度０）に差し込む");
		DJ._print("・ブラウン偏光板の吸収軸と透過軸を求めます。偏光板は\n　水平なので、基底brownBasisの回転角度は０[ラジアン]です。");

		QuBasis brownBasis = new QuBasis(0.0);
		DJ.printF("brownBasis", brownBasis);
		DJ.print("(第０列が吸収軸方向、第１列が透過軸方向を表わすベクトルです。");

		DJ.printS(1, "Polarization(2-2)", this);
		DJ._print("Code(2-2)基底brownBasisでモニタ光子を測定");
		DJ.print("・モニタ光子の吸収軸方向と透過軸方向の成分を求めます。");
		
		Complex brownPAa = brownBasis.getBasisVec(0).innerProduct(monitorQB.getProbAmp());
		DJ.printF("brownPAa", brownPAa);
		
		Complex brownPAb = brownBasis.getBasisVec(1).innerProduct(monitorQB.getProbAmp());
		DJ.printF("brownPAb", brownPAb);

		DJ._print("・モニタ光子の吸収軸方向と透過軸方向の成分を同時に求めます。");
		QuBit brownPA = brownBasis.basisChang(monitorQB);
		DJ.printF("brownPA", brownPA);

		DJ._print("　透過軸方向に遷移する確率を求めます。");
		//確率（確率振幅の大きさの２乗）
		double brownPb = brownPAb.square();
		DJ.printF("brownPb = ", brownPb);

		DJ.printS(1, "Polarization(2-3)", this);
		DJ._print("Code(2-3)ブラウン偏光板で偏光されたモニタ光子は、\n　ブラウン偏光板の透過軸方向に遷移");
		
		CompVec brownBSbVec = brownBasis.getBasisVec(1);
		// Models the photon that got through the brown polarizer by taking basis column 1, the
		// transmission axis, as its new state. The absorbed outcome is not followed any further.
		QuBit brownMeasuredQB = new QuBit(brownBSbVec);
		DJ.printF("brownMeasuredQB", brownMeasuredQB);

		DJ.printS(1, "Polarization(2-4)", this);
		DJ.print("Code(2-4)ブラック偏光板による測定");
		
		DJ.print("  ブラウン偏光板を通過した光子がブラック偏光板に到達します。");
		DJ._print("・光子がブラック偏光板を通過する際の、\n  吸収軸方向と透過軸方向の成分を求めます。");

		// Measures the already-polarized photon rather than monitorQB. blackPAb and blackPb below
		// are reassigned, so their part (1) values are overwritten.
		QuBit blackBasisQB = blackBasis.basisChang(brownMeasuredQB);
		DJ.printF("blackBasisQB", blackBasisQB);

		DJ._print("・透過軸方向に遷移する確率を求めます。");

		//透過軸方向の確率振幅
		blackPAb = blackBasisQB.getProbAmp(1);
		//確率（確率振幅の大きさの２乗）
		blackPb = blackPAb.square();
		DJ.printF("blackPb = ", blackPb);

		// 実行時間の計測
        for (int i = 0; i <= epoch; i++) {
            startTime = System.nanoTime();
            intervalFlag = ((i % interval) == (interval - 1)) | (i == epoch);

            endTime = System.nanoTime();

            double lapTime_ = (endTime - startTime) / 1000000.0;//[msec]
            
            // A zero lap leaves lapTime unchanged, so totalTime adds the previous lap's value
            // instead of zero.
            if (lapTime_ > 0) lapTime = lapTime_;//一瞬だけ実行時間0で返る場合がある。
            totalTime += lapTime;
            
            if (abortFlag) {
                DJ._print("##### Abort action requested");
                // Setting epoch to i makes i++ exceed it, so the loop ends after the current pass.
                epoch = i;
            }
        } //end of for
        
        // totalTime is accumulated in milliseconds, so dividing by 1000 prints seconds.
        DJ._print("・総実行時間：" + totalTime/1000.0 + " [sec]");
        // Divides by the epoch + 1 passes that ran; on abort epoch is lowered to the abort index.
        double aveTime = totalTime / (epoch + 1);
        DJ.print("・平均実行時間：" + aveTime + " [msec/epoch]");

        finishTime = System.currentTimeMillis();
        // Wall-clock span from beginTime in runTask, so it covers all the printing and not just
        // the loop.
        DJ.print_("・タスク処理時間：" + (finishTime - beginTime)/1000.0 + " [sec]");
        DJ.print(", タスク終了日時：", TimeStamp.getTimeFormated());

		DJ._print("偏光の処理を終了します。");
		DJ.print("Polarization.polarization() ===========================");
	}

}// end of class
