/*
 * Runs a seeded, console-printed simulation of BB84 key exchange between a sender, a receiver and
 * an eavesdropper. runTask logs the start, fills inherited viewer and step-mode fields, then hands
 * control to quantumComm. quantumComm draws four 0/1 arrays of length keyLength from separately
 * seeded generators: the sender's bits, the sender's bases, the receiver's bases and the
 * eavesdropper's bases. It then makes two passes over the same indices, first sender to receiver
 * and then sender to eavesdropper to receiver. After each pass it counts bit agreement overall and
 * among indices whose two bases match.
 */
package task.qu;

import java.util.Random;

import quan.QuBasis;
import quan.QuBit;

import task.Task;

import util.DJ;
import util.TimeStamp;
import util.comp.Complex;

/**
 * The fields set in runTask and quantumComm (beginTime, patternViewerFlag, patternData0/1,
 * patternViewerLauncher, stepMode) are not declared here, so they come from Task.
 */
public class QuantumComm extends Task {

	/**
	 * Column count of both pattern arrays; the simulation itself uses keyLength, not this value.
	 */
	int dataNum = 1000;

	/**
	 * Prepares the viewer and step mode, then runs the whole simulation synchronously on the
	 * calling thread.
	 */
	@Override
	public void runTask() {
		// タスク開始時刻を表示
		DJ._print("・タスク開始日時：",TimeStamp.getTimeFormated());
		// Wall-clock start in milliseconds, kept in an inherited field.
		beginTime= System.currentTimeMillis();
		//--------------------------------
		// パターンビューアを設定し、起動
        patternViewerFlag = true;
        // Five rows of dataNum doubles each, so 5 × 1000 entries per array.
        patternData0 = new double[5][dataNum];
        patternData1 = new double[5][dataNum];
        patternViewerLauncher = DJ.pattern(
            6, patternData0, "QuantumComm",
            6, patternData1, "QuantumComm");
        //--------------------------------
        stepMode = true;

        quantumComm();
	}

	public void quantumComm(){
		DJ._print("QuantumComm.quantumComm() ========================");
		//---------------------------------------------------------------------
		// 量子計算機プログラムの説明
		DJ.print("■量子計算の開始");
		DJ._print("(1)暗号通信：ＢＢ８４プロトコル");
		DJ.print("(2)織姫と彦星の量子通信:盗聴がない場合");
		DJ.print("(3)カササギ（喜鵲）が盗聴した場合");
		//---------------------------------------------------------------------
		stepMode = true;
		// Labelled checkpoints like this one pass the current object and separate the numbered
		// stages of the printed walkthrough.
		DJ.printS(3,  "QuantumComm(1)", this);
		//---------------------------------------------------------------------
		DJ.print("(1)暗号通信：ＢＢ８４プロトコル");
		DJ.print("・ことば座の織姫Vegaは天の川の対岸のわし座の彦星Altairに、\n　2進数の文字列を量子ビットで送信します。しかし、\n　天帝Jade Emperorははくちょう座のカササギDenebに命じて\n　二人の通信を盗聴させます。（※著者のフィクションです。）");
		DJ._print("・織姫と彦星は２組の基底を用意します。\n"
				+"  織姫はランダムに基底を選択し、量子ビット送信します。\n"
				+"　彦星もランダムに基底を選択し、量子ビット受信します。\n"
				+"　両者は基底が一致している場合の量子ビットを抽出して、\n"
				+"　カササギ（喜鵲）による盗聴の有無を調べます。");
		//---------------------------------------------------------------------
		DJ._print("Code(1-1)①暗号鍵の長さと疑似乱数の初期値");
		// nextInt takes an exclusive bound, so 2 yields only 0 or 1 and every array below holds
		// bits.
		int maxRand = 2; // 乱数の最大値（つまり、最大は１）
		// 暗号鍵の長さ
		int keyLength = 200;
		DJ.print("keyLength = ",keyLength);
		// 織姫が二進数列を作るための乱数の初期値
		long vBinaryRandomSeed = 5;
		// 織姫が基底を選ぶための乱数の初期値
		long vBasisRandomSeed = 8;
		// 彦星が基底を選ぶための乱数の初期値
		long aBasisRandomSeed = 11;
		// カササギ（喜鵲）が基底を選ぶための乱数の初期値
		long dBasisRandomSeed = 17;
		//---------------------------------------------------------------------
		DJ.printS(1, "QuantumComm(1-1)②", this);
		//---------------------------------------------------------------------
		DJ.print("Code(1-1)②織姫Vegaが送信する２進数（乱数）");
		// 織姫Vega（ベガ）が２進数を抽出するための乱数を生成
		Random randForBinary = new Random(vBinaryRandomSeed);
		// 織姫Vega（ベガ）の２進数列を格納する配列を用意
		int[] vBinaryRandArray = new int[keyLength];
		// 原理を調べるための数
		int sum = 0;
		// java.util.Random with a fixed seed repeats its sequence, so these bits and the printed
		// sum are the same on every run. The sum is the count of ones, near 100 for 200 draws.
		for (int i = 0; i < keyLength; i++) {
			// 織姫が送信する二進数を乱数から取り出す
			vBinaryRandArray[i] = randForBinary.nextInt(maxRand);
			// 原理を調べるために足しあわせる
			sum = sum + vBinaryRandArray[i];
		}
		// 織姫の二進数列の表示
		DJ.print("vBinaryRandArray",vBinaryRandArray);
		// 原理を調べる
		DJ.print("sum = ",sum);
		//---------------------------------------------------------------------
		DJ.printS(1, "QuantumComm(1-1)③", this);
		//---------------------------------------------------------------------
		DJ.print("Code(1-1)③織姫Vegaの基底選択用乱数（２進数）");
		// 織姫Vega（ベガ）の基底選択用乱数を生成
		Random vRandForBasis = new Random(vBasisRandomSeed);
		// 織姫Vega（ベガ）の基底選択を格納する配列を用意
		int[] vBasisRandArray = new int[keyLength];
		// 原理を調べるための数
		sum = 0;
		// Each party has its own generator and seed, so changing one seed changes only that
		// party's choices and leaves the other arrays as they were.
		for (int i = 0; i < keyLength; i++) {
			// 織姫の基底選択の乱数
			vBasisRandArray[i] = vRandForBasis.nextInt(maxRand);
			// 原理を調べるために足しあわせる
			sum = sum + vBasisRandArray[i];
		}
		// 織姫Vegaの基底配列の表示
		DJ.print("vBasisRandArray",vBasisRandArray);
		// 原理を調べる
		DJ.print("sum = ",sum);
		//---------------------------------------------------------------------
		DJ.print("Code(1-1)④彦星（Altair）の基底選択用乱数（２進数）");
		// 彦星Altair（アルタイル）の基底選択用乱数
		Random aRandForBasis = new Random(aBasisRandomSeed);
		// 彦星Altair（アルタイル）の基底選択を格納する配列を用意
		int[] aBasisRandArray = new int[keyLength];
        // 原理を調べるための数
        sum = 0;
		// Index i of this array is compared with index i of vBasisRandArray later, so both must
		// have length keyLength.
		for (int i = 0; i < keyLength; i++) {
			// 彦星Altair（アルタイル）の基底選択の乱数
			aBasisRandArray[i] = aRandForBasis.nextInt(maxRand);
	        // 原理を調べるために足しあわせる
	        sum = sum + aBasisRandArray[i];
		}
		// 彦星Altair（アルタイル）の基底選択の配列
		DJ.print("aBasisRandArray",aBasisRandArray);
        // 原理を調べる
        DJ.print("sum = ",sum);
		//---------------------------------------------------------------------
		DJ.print("Code(1-1)⑤カササギ（喜鵲）Denebの基底選択用乱数（２進数）");
		// 喜鵲Deneb（デネブ）の基底選択用乱数
		Random dRandForBasis = new Random(dBasisRandomSeed);
		// 喜鵲Deneb（デネブ）の基底選択を格納する配列を用意
		int[] dBasisRandArray = new int[keyLength];
        // 原理を調べるための数
        sum = 0;
		// These choices are only read in the second pass; the first pass never touches them.
		for (int i = 0; i < keyLength; i++) {
			//喜鵲の基底選択の乱数
			dBasisRandArray[i] = dRandForBasis.nextInt(maxRand);
	        // 原理を調べるために足しあわせる
	        sum = sum + dBasisRandArray[i];
		}
		// 喜鵲Deneb（デネブ）の基底選択の配列
		DJ.print("dBasisRandArray",dBasisRandArray);
        // 原理を調べる
        DJ.print("sum = ",sum);
		//---------------------------------------------------------------------
		DJ.printS(2,"QuantumComm(1-2)", this);
		//---------------------------------------------------------------------
		DJ._print("Code(1-2)織姫と彦星が使う基底");
		// １ビットの量子ビットの空間を生成（標準基底）
		DJ.print("①標準基底（１量子ビット）");
		// 量子ビットの個数
		int numOfQuBit = 1;
		// 標準基底の生成
		QuBasis standardBasis = new QuBasis(numOfQuBit);
		// 標準基底の表示
		DJ.print("standardBasis", standardBasis);
		// １ビットの量子ビットの空間を生成（変換基底）
		DJ.print("②４５度（π/4）回転した基底");
		double theta = Math.PI / 4.0;       // ４５度
		// Passing a double selects the angle constructor, here θ = π/4 ≈ 0.7854 radians. The int
		// overload above builds the standard basis instead.
		QuBasis rotate45Basis = new QuBasis(theta);
		DJ.printF("rotate45Basis", rotate45Basis);
		//---------------------------------------------------------------------
		stepMode = true;
		DJ.printS(3, "QuantumComm(2)", this);
		//---------------------------------------------------------------------
		DJ.print("Code(2)盗聴がない場合の織姫と彦星の通信");
		DJ._print("・織姫がランダムに基底を選択して量子ビットを測定し、送信します。\n"
			+"　彦星も量子ビットを受信し、ランダムに基底を選択し測定します。");
		//---------------------------------------------------------------------
		DJ.print_("Code(2-1)送信する二進数の個数：");
		DJ.print("size = ", keyLength);
		//---------------------------------------------------------------------
		int[] aBinaryArray = new int[keyLength];
		//---------------------------------------------------------------------
		DJ._print("Code(2-2)－－－－－  通信開始  －－－－－");
		// First pass, no eavesdropper. The sender's bit picks basis vector 0 or 1 of the chosen
		// basis. The receiver measures that qubit directly and decodes a bit from the result.
		for (int i = 0; i < keyLength; i++) {
			//-----------------------------------------------------------------
			// 織姫Vega（ベガ）が送信する二進数
			int vBinaryId = vBinaryRandArray[i];
			// 織姫Vega（ベガ）の基底選択
			int vBasisId = vBasisRandArray[i];
			// 量子ビットを格納する変数
			QuBit vQuBit;
			// 織姫Vega（ベガ）の基底選択
			if( vBasisId == 0){
				// 標準基底(0度)
				vQuBit = standardBasis.getBasisQuBit(vBinaryId);
			}else{
				// 標準基底から45度回転
				vQuBit = rotate45Basis.getBasisQuBit(vBinaryId);
			}

			//-----------------------------------------------------------------
			// 彦星Altair（アルタイル）の基底選択
			int aBasisId = aBasisRandArray[i];
			// 量子ビットを格納する変数
			QuBit aQuBit;
			// The receiver's measurement basis is chosen independently of the sender's; only
			// matching indices count in the sifting step below.
			if( aBasisId == 0){
				// 標準基底(0度)
				aQuBit = standardBasis.measurement(vQuBit);
			}else{
				// 標準基底から45度回転
				aQuBit = rotate45Basis.measurement(vQuBit);
			}

			//-----------------------------------------------------------------
			// 彦星の基底選択を元に量子ビットから二進数を抽出
			// 測定確率を取得(aQuBit状態の"0"の確率振幅)
			Complex probAmp = aQuBit.getProbAmp(0);

			//-----------------------------------------------------------------
			// 彦星Altair（アルタイル）の基底が標準基底のとき
			if (aBasisId == 0) {
				// Decoding in the standard basis tests the real part of the |0> amplitude against
				// 0.5. A real part of 1.0 gives 0, and 0.0 gives 1. Exactly 0.5 gives 1, because
				// the test is strict.
				if( probAmp.getReal() > 0.5){
					// 0.5 より大きい場合は、0の確率が高い
					aBinaryArray[i] = 0;
				}else{
					aBinaryArray[i] = 1;
				}
			}else{
				// 彦星Altair（アルタイル）の基底が45度回転の場合
				if(probAmp.getReal() > 0.0){
					// 確率振幅が正の場合は、0の確率が高い
					aBinaryArray[i] = 0;
				}else{
					// In the rotated basis only the sign of the real part decides. For example
					// 0.707 gives 0, while −0.707 or 0.0 gives 1.
					aBinaryArray[i] = 1;
				}
			}
		}
        //---------------------------------------------------------------------
        DJ.printS(2, "QuantumComm(2-3)", this);
		DJ._print("Code(2-3)－－－－－  通信完了  －－－－－");
        DJ._print("・通信結果");
        DJ.print("　織姫が送信する古典ビット配列、２進数");
        DJ.print("vBinaryRandArray",vBinaryRandArray);
        DJ.print("　彦星が受信した古典ビット配列、２進数");
        DJ.print("aBinaryArray",aBinaryArray);
        DJ.print("・単純に織姫と彦星の送受信値が一致した回数");
        // Counts agreement over all keyLength indices, including those where the bases differ, so
        // it mixes sifted and unsifted positions.
        int accord = 0;
        for (int i = 0; i < keyLength; i++) {
        	if( vBinaryRandArray[i] == aBinaryArray[i]){
        		accord++;
        	}
        }
        DJ.print_("accord = ",accord);
        DJ.print("回、　全試行回数 = ",keyLength);
        //---------------------------------------------------------------------
        DJ.printS(1, "QuantumComm(2-4)", this);
        DJ._print("Code(2-4)基底と送受信値が一致した試行を抽出する");
		// Sifting keeps only indices whose sender and receiver bases match. correctCase counts a
		// subset of those, so correctCase ≤ sameBasis always holds.
		int sameBasis = 0;    // 基底が一致した回数
		int correctCase = 0;  // 基底が一致し、さらに送受信値の一致した回数
        for (int i = 0; i < keyLength; i++) {
        	if( vBasisRandArray[i] == aBasisRandArray[i]){
        		sameBasis++;
        		//-------------------------------------------------------------
        		// さらに暗号の送受信値のあったものだけをカウントする。
        		if( vBinaryRandArray[i] == aBinaryArray[i]){
        			correctCase++;
        		}
    		}
        }
		DJ.print("・試行"+keyLength+"回の内、基底が一致した回数");
		DJ.print("sameBasis = ",sameBasis);
		DJ.print("・更にそのうち、送受信値が一致した回数 \n　（基底が同じならば送受信値も一致するので、\n　基底が一致した回数と等しい）。");
		DJ.print("correctCase = ", correctCase);
		//---------------------------------------------------------------------
		stepMode = true;
		DJ.printS(3, "QuantumComm(3)", this);
		DJ.print("(3)カササギが盗聴する場合");
		DJ._print("Code(3-1)織姫がランダムな基底で量子ビットを送信し、\n　カササギ（喜鵲）がランダムな基底でそれを盗聴します。\n　カササギは盗聴で遷移した量子ビットを彦星に転送します。\n　さらに彦星もランダムな基底で量子ビットを受信します。");
		//---------------------------------------------------------------------
		int[] dBinaryArray = new int[keyLength];
		//---------------------------------------------------------------------
		DJ._print("Code(3-2)－－－－－  通信開始  －－－－－");
		// Second pass with the same sender bits, sender bases and receiver bases as the first. The
		// eavesdropper measures the sender's qubit, and the receiver then measures the
		// eavesdropper's result dQuBit instead of vQuBit. Any change made by the middle
		// measurement therefore reaches the receiver.
		for (int i = 0; i < keyLength; i++) {
			//-----------------------------------------------------------------
			// 織姫Vega（ベガ）が送信する二進数
			int vBinaryId = vBinaryRandArray[i];
			// 織姫Vega（ベガ）の基底選択
			int vBasisId = vBasisRandArray[i];
			// 量子ビットを格納する変数
			QuBit vQuBit;
			// 織姫の基底選択の場合分け
			if( vBasisId == 0){
				// 織姫の基底選択 = 0 の場合
				// 標準基底(0度)
				vQuBit = standardBasis.getBasisQuBit(vBinaryId);
			}else{
				// 織姫の基底選択 = 1 の場合
				// 標準基底から45度回転
				vQuBit = rotate45Basis.getBasisQuBit(vBinaryId);
			}

			//-----------------------------------------------------------------
			// 喜鵲（カササギ）Denebの基底選択
			int dBasisId = dBasisRandArray[i];
			// 量子ビットを格納する変数
			QuBit dQuBit;
			// 喜鵲Denebの基底選択の場合分け
			if( dBasisId == 0){
				// 標準基底(0度)
				dQuBit = standardBasis.measurement(vQuBit);
			}else{
				// 標準基底から45度回転
				dQuBit = rotate45Basis.measurement(vQuBit);
			}

			// 喜鵲Denebの基底選択を元に量子ビットから二進数を抽出
			// 測定確率を取得(dQuBit状態の|0>の確率振幅)
			Complex probAmp = dQuBit.getProbAmp(0);

			//-----------------------------------------------------------------
			// 喜鵲Denebの基底が標準基底のとき
			if (dBasisId == 0) {
				// Same decoding rule as the receiver's. A threshold change must be made here and
				// in both receiver blocks to keep the three decoders consistent.
				if( probAmp.getReal() > 0.5){
					// 0.5 より大きい場合は、0の確率が高い
					dBinaryArray[i] = 0;
				}else{
					// Example: a real part of 0.3 is not above 0.5, so it records 1.
					dBinaryArray[i] = 1;
				}
			}else{
				// 喜鵲Denebの基底が45度回転の場合
				if(probAmp.getReal() > 0.0){
					// 確率振幅が正の場合は、0の確率が高い
					dBinaryArray[i] = 0;
				}else{
					// A real part of exactly 0.0 is not positive and falls here as 1.
					dBinaryArray[i] = 1;
				}
			}
			//-----------------------------------------------------------------
			// 彦星Altair（アルタイル）の基底選択
			int aBasisId = aBasisRandArray[i];
			// 量子ビットを格納する変数
			QuBit aQuBit;
			// 彦星の基底選択の場合分け
			if( aBasisId == 0){
				// 標準基底(0度)
				aQuBit = standardBasis.measurement(dQuBit);
			}else{
				// 標準基底から45度回転
				aQuBit = rotate45Basis.measurement(dQuBit);
			}

			//-----------------------------------------------------------------
			// 彦星の基底選択を元に量子ビットから二進数を抽出
			// 測定確率を取得(aQuBit状態の"0"の確率振幅)
			probAmp = aQuBit.getProbAmp(0);
			// 彦星の基底選択の場合分け
			if (aBasisId == 0) {
				//  彦星の基底選択 = 0 の場合
				// 0.5 より大きい場合は、0の確率が高い
				if( probAmp.getReal() > 0.5){
					// aBinaryArray is reused, so this pass overwrites the first pass's results;
					// those were printed at the first completion stage before this loop.
					aBinaryArray[i] = 0;
				}else{
					// Standard-basis branch: a real part at or below 0.5 decodes to 1.
					aBinaryArray[i] = 1;
				}
			}else{
				//  彦星の基底選択 = 1 の場合
				// 確率振幅が正の場合は、0の確率が高い
				if(probAmp.getReal() > 0.0){
					aBinaryArray[i] = 0;
				}else{
					// Rotated-basis branch: a zero or negative real part decodes to 1.
					aBinaryArray[i] = 1;
				}
			}
		}
        //---------------------------------------------------------------------
		DJ.printS(2, "QuantumComm(3-3)", this);
        DJ._print("Code(3-3)－－－－－  通信完了  －－－－－");
        DJ._print("・通信結果");
        DJ.print("　織姫が送信した２進数列vBinaryRandArray");
        DJ.print("vBinaryRandArray",vBinaryRandArray);
        DJ.print("　カササギ（喜鵲）が受信した２進数列dBinaryArray");
        DJ.print("dBinaryArray",dBinaryArray);
        DJ.print("　彦星が受信した２進数列aBinaryArray");
        DJ.print("aBinaryArray",aBinaryArray);
        DJ._print("・単純に織姫と彦星の送受信値が一致した回数");
        // The reset is required; without it the count would add onto the first pass's total.
        accord = 0;
        for (int i = 0; i < keyLength; i++) {
        	if( vBinaryRandArray[i] == aBinaryArray[i]){
        		accord++;
        	}
        }
        DJ.print_("accord = ",accord);
        DJ.print("回、  全試行回数 = ",keyLength);
        //---------------------------------------------------------------------
        DJ.printS(1, "QuantumComm(3-4)", this);
        DJ._print("Code(3-4)織姫と彦星の基底が一致した回数と、\n  基底および送受信値が両方とも一致した回数を数えます。");
		// Both sifting counters are reset for the same reason, so they reflect only the
		// eavesdropped pass.
		sameBasis = 0;    // 基底が一致した回数
		correctCase = 0;  // 基底が一致し、さらに送受信値の一致した回数
        for (int i = 0; i < keyLength; i++) {
        	if( vBasisRandArray[i] == aBasisRandArray[i]){
        		sameBasis++;
        		//-------------------------------------------------------------
        		// さらに暗号の送受信値のあったものだけをカウントする。
        		if( vBinaryRandArray[i] == aBinaryArray[i]){
        			correctCase++;
        		}
    		}
        }
		DJ._print("・試行"+keyLength+"回の内、基底が一致した回数");
		DJ.print("sameBasis = ",sameBasis);
		DJ.print("　更にそのうち、送受信値が一致した回数");
		DJ.print("correctCase = ",correctCase);
		DJ._print("・基底が同じならば送受信値も一致するので、\n　基底が一致した回数と等しくなるはずですが、\n　盗聴により 1/2*1/2*1/2 =1/8 は誤るので、\n　受信値が一致する割合は 1/2-1/8=3/8=0.375 になります。");
		// The cast happens before dividing. Integer division would give 0 for any correctCase
		// below keyLength. Example: 75 matches out of 200 gives 0.375.
		double colectRate = (double)correctCase / keyLength;
		DJ.print("一致した割合 = "+ correctCase +" / " + keyLength + " = " ,colectRate);
		DJ._print("・送受信値が一致した回数が約1/2→約3/8に減少したことから、\n　盗聴が行われたと推定されます。");
		DJ._print("量子通信の処理を終了します。");
		DJ.print("QuantumComm.quantumComm() ===========================");
	}
}
