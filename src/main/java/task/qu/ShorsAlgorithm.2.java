package task.qu;

import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.DJ;
import util.TimeStamp;

/**
 * quan.QuBitクラスとquan.QuGateクラスのテスト
 */
public class ShorsAlgorithm extends Task {
	int epoch = 2;
	int interval = 1;
	int numOfN = 15;

	private int _n;
	private int numOfAnsQB;
	private int numOfEigQB;

	@Override
	public void runTask() {
		DJ._print("・タスク開始日時：", TimeStamp.getTimeFormated());
		beginTime = System.currentTimeMillis();
		stepMode = true;
		shorsAlgorithm();
	}

	public void shorsAlgorithm(){
		DJ._print("ShorsAlgorithm.shorsAlgorithm() ========================");
		DJ.print("■量子アルゴリズム：Shor's Algorithm");
		DJ.print("　整数の素因数分解Integer Factoring");
		DJ.print("Code(1)物理量子ゲートで量子回路を構成");
		DJ.print("Code(1-1)入力量子ビットを生成");
		DJ.print("Code(1-2)スワップ・ゲートでべき剰余を演算");
		DJ.print("Code(1-3)逆フーリエ変換をH、S、Tゲートで演算");
		DJ.print("Code(1-4)Hゲートを７量子ビットに拡張");
		DJ.print("Code(1-5)第０量子ビットと第２量子ビットを交換");
		DJ.print("Code(1-6)位数候補の抽出と因数の算出");
		DJ._print("Code(2)仮想量子ゲートで量子回路を構成");
		DJ.print("Code(2-1)素因数分解の対象となる整数を指定");
		DJ.print("Code(2-2)ショアのアルゴリズムのメソッドの呼び出し");
		DJ._print("・ショアのアルゴリズムは整数を素因数分解する手法です。\n" +
				"  量子回路で位数を求めることにより素因数を求めます。");
		DJ.print("・ショアのアルゴリズムの量子回路");
		DJ.print("ansQB  ┌-┐┌─-─┐  ┌─-─┐  ┌─-─┐┌──┐┌-┐   ");
		DJ.print(" [1 0]'┤H├┤  I  ├…┤  I  ├…┤  C  ├┤inv-├┤M│   ");
		DJ.print("   :   │:││  :  │  │  :  │  │  |  ││ QFT││:│   ");
		DJ.print(" [1 0]'┤H├┤  I  ├…┤  C  ├…┤  |  ├┤    ├┤M│   ");
		DJ.print("   :   │:││  :  │  │  |  │  │  |  ││    ││:│   ");
		DJ.print(" [1 0]'┤H├┤  C  ├…┤  |  ├…┤  |  ├┤    ├┤M│   ");
		DJ.print("       └-┘└─|─┘  └─|─┘  └─|─┘└──┘└-┘   ");
		DJ.print("eigQB  ┌-┐┌─|─┐  ┌─|─┐  ┌─|─┐┌──┐        ");
		DJ.print(" [1 0]'┤X├┤  |  ├…┤  |  ├…┤  |  ├┤    ├──    ");
		DJ.print("   :   └-┘│  |  │  │  |  │  │  |  ││    │        ");
		DJ.print(" [1 0]'-──┤U^2^0├…┤U^2^k├…┤U^2^m├┤ Ｉ ├──    ");
		DJ.print("   :        │     │  │     │  │     ││    │        ");
		DJ.print(" [1 0]'-──┤     ├…┤     ├…┤     ├┤    ├──    ");
		DJ.print("            └-──┘  └-──┘  └-──┘└──┘        ");
		DJ.print("phase    phHQB      ph1QB     phkQB     phUQB  phFQB result");

		//ShorsAlgorithm(1)物理的な量子ゲートで量子回路を構成
		DJ.printS(2, "ShorsAlgorithm(1)", this);
		DJ._print("Code(1)物理的な量子ゲートで量子回路を構成");
		DJ.print("ansQB        ┌-┐  ┌-┐  ┌-┐  ┌──┐┌-┐   ");
		DJ.print("ansQB0=[1 0]'┤H├─┤I├─┤I├─┤inv-├┤M│   ");
		DJ.print("             │ │  ├-┤  ├-┤  │ QFT│├-┤   ");
		DJ.print("ansQB1=[1 0]'┤H├─┤I├─┤I├─┤    ├┤M│   ");
		DJ.print("             │ │  ├-┤  ├-┤  │    │├-┤   ");
		DJ.print("ansQB2=[1 0]'┤H├─┤C├─┤C├─┤    ├┤M│   ");
		DJ.print("             └-┘  └|┘  └|┘  └──┘└-┘   ");
		DJ.print("eigQB        ┌-┐  ┌|┐  ┌|┐  ┌──┐        ");
		DJ.print("eigQB3=[1 0]'┤X├─┤|├─┤*├─┤ Ｉ ├──    ");
		DJ.print("             └-┘  │|│  │|│  ├──┤        ");
		DJ.print("eigQB4=[1 0]'-───┤*├─┤|├─┤ Ｉ ├──    ");
		DJ.print("                    │|│  │|│  ├──┤        ");
		DJ.print("eigQB5=[1 0]'-───┤|├─┤*├─┤ Ｉ ├──    ");
		DJ.print("                    │|│  ├-┤  ├──┤        ");
		DJ.print("eigQB6=[1 0]'-───┤*├─┤I├─┤ Ｉ ├──    ");
		DJ.print("                    └-┘  └-┘  └──┘        ");
		DJ.print("phase      ph0QB phHQB ph1QB  phUQB  phFQB result");
		DJ._print("・回答側量子ビットが３個、固有側量子ビットが４個、\n" +
				"  全体で７量子ビットの量子回路を構成します。");
		DJ.print("・べき剰余を演算する量子回路は、２個の\n" +
				"  制御SWAPゲート(C-*-*)で構成します。");

		//ショアのアルゴリズムShorsAlgorithm(1):条件の設定
		DJ.printS(1, "ShorsAlgorithm(1-1)", this);
		DJ.print("Code(1-1)入力量子ビットを生成");
		//回答側の量子ビットansQBの生成
		DJ._print("Code(1-1)①回答側の３量子ビットansQB0～2を生成");
		numOfAnsQB = 3;
		int paIndex = 0;
		QuBit ansQB = QuBit.unitQuBit(numOfAnsQB, paIndex);
		DJ.printF("ansQB", ansQB);

		//Hゲートの生成
		DJ._print("Code(1-1)②３量子ビットのHゲートを生成");
		QuGate hGate = new QuGate("H_GATE");
		DJ.printF("hGate", hGate);
		QuGate multiHGate = hGate.interactQuGate(hGate);
		multiHGate = multiHGate.interactQuGate(hGate);
		DJ.printF("multiHGate", multiHGate);

		//ShorsAlgorithm(1)：条件の設定
		DJ.printS(1, "ShorsAlgorithm(1-1)③", this);
		DJ._print("Code(1-1)③回答側の量子ビットansQBをHゲートに適用");

		//ansQBをHゲートに適用
		ansQB = multiHGate.apply(ansQB);
		DJ.printF("ansQB", ansQB);

		//固有側の量子ビットeigQBの生成
		DJ._print("Code(1-1)④固有側の４量子ビットを生成");
		numOfEigQB = 4;
		// Index 8 of 16 amplitudes puts the eigenstate register in basis state 0b1000.
		paIndex = 8;
		QuBit eigQB = QuBit.unitQuBit(numOfEigQB, paIndex);
		DJ.printF("eigenQB", eigQB);

		//ansQBとeigQBを相互作用させる
		DJ._print("Code(1-1)⑤回答側と固有側の量子ビットを相互作用\n" +
				"  全体の量子ビットphHQBを求めます。");
		QuBit phHQB = ansQB.interactQuBit(eigQB);
		DJ.printF("phHQB", phHQB);

		//ShorsAlgorithm(1-2)：スワップ・ゲートでべき剰余演算
		DJ.printS(2, "ShorsAlgorithm(1-2)", this);
		DJ.print("Code(1-2)スワップ・ゲートでべき剰余を演算");

		//スワップ・ゲート４－６を相互作用させたゲートを生成
		DJ._print("Code(1-2)①スワップ4-6：スワップ・ゲートIICIXIXを生成");
		int numOfQuBit = 7;
		// Qubits 4 and 6 swap only when control qubit 2 is set. This pair and the 3-5 swap that
		// follows make up the modular exponentiation circuit drawn above.
		int[] targetArray = {4, 6};
		int[] controlArray = {2};
		QuGate iicixixSwapGate
				= new QuGate("SWAP_GATE", numOfQuBit, targetArray, controlArray);

		//量子ビットphHQBをiicixixSwapGateに適用
		DJ._print("Code(1-2)②量子ビットphHQBをスワップ・ゲートiicixixSwapGateに適用");
		QuBit ph1QB = iicixixSwapGate.apply(phHQB);
		DJ.printF("ph1QB", ph1QB);

		//スワップ・ゲート３－５を相互作用させたゲートを生成
		DJ.printS(1, "ShorsAlgorithm(1-2)③", this);
		DJ._print("Code(1-2)③スワップ3-5：スワップ・ゲートIICXIXIを生成");
		numOfQuBit = 7;
		targetArray = new int[] {3, 5};
		controlArray = new int[] {2};
		QuGate iicxixiSwapGate
				= new QuGate("SWAP_GATE", numOfQuBit, targetArray, controlArray);


		//量子ビットph1QBをiicxixiSwapGateに適用
		DJ._print("Code(1-2)④量子ビットph1QBをスワップ・ゲートicixixiSwapGateに適用");
		QuBit phUQB = iicxixiSwapGate.apply(ph1QB);
		DJ.printF("phUQB", phUQB);

		//ShorsAlgorithm(1-3)：逆フーリエ変換
		DJ.printS(2, "ShorsAlgorithm(1-3)", this);
		DJ.print("Code(1-3)逆フーリエ変換をH、S、Tゲートで演算");
		DJ.print("ansQB        ┌-┐  ┌-┐┌-┐┌-┐┌-┐┌-┐┌-┐┌-┐  ┌-┐  ");
		DJ.print("ansQB0=[1 0]'┤H├…┤H├┤S├┤T├┤I├┤I├┤I├┤*├─┤M│  ");
		DJ.print("             │ │  ├-┤│|││|│├-┤├-┤├-┤│|│  │ │  ");
		DJ.print("ansQB1=[1 0]'┤H├…┤I├┤C├┤|├┤H├┤S├┤I├┤|├─┤M│  ");
		DJ.print("             │ │  ├-┤├-┤│|│├-┤├-┤├-┤│|│  │ │  ");
		DJ.print("ansQB2=[1 0]'┤H├…┤I├┤I├┤C├┤I├┤C├┤H├┤*├─┤M│  ");
		DJ.print("             └-┘  └-┘└-┘└-┘└-┘└-┘└-┘└-┘  └-┘  ");
		DJ.print("eigQB        ┌-┐  ┌-┐┌-┐┌-┐┌-┐┌-┐┌-┐┌-┐         ");
		DJ.print("eigQB3=[1 0]'┤X├…┤I├┤I├┤I├┤I├┤I├┤I├┤I├───   ");
		DJ.print("             └-┘  ├-┤├-┤├-┤├-┤├-┤├-┤├-┤         ");
		DJ.print("eigQB4=[1 0]'-──…┤I├┤I├┤I├┤I├┤I├┤I├┤I├───   ");
		DJ.print("                    ├-┤├-┤├-┤├-┤├-┤├-┤├-┤         ");
		DJ.print("eigQB5=[1 0]'-──…┤I├┤I├┤I├┤I├┤I├┤I├┤I├───   ");
		DJ.print("                    ├-┤├-┤├-┤├-┤├-┤├-┤├-┤         ");
		DJ.print("eigQB6=[1 0]'-──…┤I├┤I├┤I├┤I├┤I├┤I├┤I├───   ");
		DJ.print("                    └-┘└-┘└-┘└-┘└-┘└-┘└-┘         ");
		DJ.print("phase  ph0QB  phUQB phU1QB   U2   U3   U4   U5   U6 phFQB result");

		//Code(1-3)Hゲートを７量子ビットに拡張
		DJ._print("Code(1-3)①Hゲートを７量子ビットに拡張");
		DJ._print("  ６量子ビットの単位ゲートi6Gateを生成します。");
		numOfQuBit = 6;
		QuGate i6Gate = new QuGate(numOfQuBit);

		//Hゲートとi6Gateゲートを相互作用させる
		DJ._print("　HゲートとI6ゲートを相互作用させ、７量子ゲートを生成します。");
		QuGate hi6Gate = hGate.interactQuGate(i6Gate);

		//Code(1-3)量子ビットphUQBをhi6Gateに適用
		DJ._print("・量子ビットphUQBをhi6Gateゲートに適用します。");
		QuBit phU1QB = hi6Gate.apply(phUQB);
		DJ.printF("phU1QB", phU1QB);

		DJ.printS(1, "ShorsAlgorithm(1-3)②", this);
		DJ.print("Code(1-3)②Sゲート（R1ゲート）を生成");

		//k = 1とするsQuGate(R1Gate)を生成
		int k = 1;
		DJ.print_("k = ", k);
		QuGate sQuGate = new QuGate("RK_GATE", k);
		DJ.printF(",  sQuGate = R1Gate", sQuGate);

		//Code(1-3)k=1のコントロールゲートsCi5Gateを生成
		DJ._print("Code(1-3)③コントロールSゲートを生成");
		QuGate targetGate = new QuGate();
		targetGate.setGateMat(sQuGate.copyGateMat());
		int numOfBits = 7;
		int target = 0;
		controlArray = new int[] {1};
		DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = " + target
				+ ", controlArray", controlArray);
		QuGate sCi5Gate
				= new QuGate(targetGate, numOfBits, target,  controlArray);

		//Code(1-3)量子ビットphU1QBをk=1のsCi5Gateゲートに適用
		DJ.print("  量子ビットphU1QBをsCi5Gateゲートに適用します。");
		QuBit phU2QB = sCi5Gate.apply(phU1QB);
		DJ.printF("phU2QB", phU2QB);

		DJ.printS(1, "ShorsAlgorithm(1-3)④", this);
		DJ._print("Code(1-3)④Tゲート（R2ゲート）を生成");
		//k = 2とするtゲート(R2Gate)を生成
		k = 2;
		DJ.print_("k = ", k);
		QuGate sQuGate2 = new QuGate("RK_GATE", k);
		DJ.printF(",  tQuGate = R2Gate", sQuGate2);

		//Code(1-3)k=2のコントロールゲートtiCi4Gateを生成
		DJ._print("  コントロールTゲートを７量子ビットで生成します。");
		targetGate = new QuGate();
		targetGate.setGateMat(sQuGate2.copyGateMat());
		numOfBits = 7;
		target = 0;
		controlArray = new int[] {2};
		DJ.print("targetGate = T-Gate, numOfBits = " + numOfBits + ", target = " + target
				+ ", controlArray", controlArray);
		QuGate tiCi4Gate
				= new QuGate(targetGate, numOfBits, target, controlArray);

		//量子ビットphU2QBをtiCi4Gateゲートに適用
		DJ.print("  量子ビットph5QB_2をtiCi4Gateゲートに適用します。");
		QuBit phU3QB = tiCi4Gate.apply(phU2QB);
		DJ.printF("phU3QB", phU3QB);

		//Code(1-4)Hゲートを７量子ビットに拡張
		DJ.printS(2, "ShorsAlgorithm(1-4)", this);
		DJ.print("Code(1-4)①Hゲートを７量子ビットに拡張");
		DJ._print("  １量子ビットと５量子ビットの単位ゲートを生成");
		numOfQuBit = 1;
		QuGate i1Gate = new QuGate(numOfQuBit);
		numOfQuBit = 5;
		QuGate i5Gate = new QuGate(numOfQuBit);

		DJ._print("  I1、H、I5ゲートを相互作用させ、７量子ゲートを生成");
		QuGate i1HGate = i1Gate.interactQuGate(hGate);
		DJ.printF("i1HGate", i1HGate);
		QuGate i1hi5Gate = i1HGate.interactQuGate(i5Gate);

		//Code(1-4)量子ビットphU3QBをi1hi5Gateに適用
		DJ.print("  量子ビットph5_3QBをi1hi5Gateゲートに適用します。");
		QuBit phU4QB = i1hi5Gate.apply(phU3QB);
		DJ.printF("phU4QB", phU4QB);

		DJ.printS(1, "ShorsAlgorithm(1-4)②", this);
		DJ._print("Code(1-4)②コントロールSゲートCSIを７量子ビットで生成");
		targetGate = new QuGate();
		targetGate.setGateMat(sQuGate.copyGateMat());
		numOfBits = 7;
		target = 1;
		controlArray = new int[] {2};
		DJ.print("targetGate = S-Gate, numOfBits = " + numOfBits + ", target = " + target
				+ ", controlArray", controlArray);
		QuGate iSCi4Gate
				= new QuGate(targetGate, numOfBits, target, controlArray);

		DJ._print("  量子ビットph5QB_4をiSCi4Gateゲートに適用します。");
		QuBit phU5QB = iSCi4Gate.apply(phU4QB);
		DJ.printF("phU5QB", phU5QB);

		DJ._print("Code(1-4)③Hゲートを７量子ビットに拡張");
		DJ._print("  ２と４量子ビットの単位ゲートi2Gate,i4Gateを生成");
		numOfQuBit = 2;
		QuGate i2Gate = new QuGate(numOfQuBit);
		numOfQuBit = 4;
		QuGate i4Gate = new QuGate(numOfQuBit);

		DJ._print("  I2、H、I4ゲートを相互作用させ、７量子ゲートを生成");
		QuGate i2HGate = i2Gate.interactQuGate(hGate);
		QuGate i2hi4Gate = i2HGate.interactQuGate(i4Gate);

		DJ.print("  量子ビットphU5QBをi2hi4Gateゲートに適用");
		QuBit phU6QB = i2hi4Gate.apply(phU5QB);
		DJ.printF("phU6QB", phU6QB);

		//ショアのアルゴリズムShorsAlgorithm(1-5):量子ビットの交換と量子回路の出力
		DJ.printS(1, "ShorsAlgorithm(1-5)", this);
		DJ.print("Code(1-5)第０量子ビットと第２量子ビットを交換");
		DJ._print("  ７量子ビットのスワップ・ゲートXIXI4を生成");
		numOfQuBit = 7;
		// The inverse transform leaves the answer bits in reversed order; swapping qubits 0 and 2
		// restores them. An empty control array makes the swap unconditional.
		targetArray = new int[] {0, 2};
		controlArray = new int[] {};
		QuGate xixi4SwapGate
				= new QuGate("SWAP_GATE", numOfQuBit, targetArray, controlArray);

		DJ._print("  第０量子ビットと第２量子ビットを交換します。");
		DJ.print("  量子ビットphU6QBをxixi4SwapGateゲートに適用します。");
		QuBit phFQB = xixi4SwapGate.apply(phU6QB);
		DJ.printF("phFQB", phFQB);

		DJ._print("  ７量子ビットphFQBの遷移確率\n" +
				"  各量子ビットの[1 0]',[0 1]'への遷移確率が求められます。\n" +
				"  phFProbの1行目は[1 0]'、２行目は[0 1]'への遷移確率です。");
		double[][] phFProb = phFQB.extract();
		DJ.printF("phFProb", phFProb);

		DJ._print("・結果はWゲートで量子フーリエ変換した場合と同じです。\n" +
				"  第０量子ビットの遷移確率は(0.5, 0.5)、\n" +
				"  第１、２量子ビットの遷移確率は(1, 0) です。\n" +
				"  よって[1 0]'に遷移するので、回答側は0b000または0b100です。");
		DJ.print("・遷移結果を１０進数にすると０または４になります。\n" +
				"  ０は無視して、４を使って位数候補を求めます。");

		//位数候補の抽出と因数の算出
		DJ.printS(2, "ShorsAlgorithm(1-6)", this);
		DJ.print("Code(1-6)位数候補の抽出と因数の算出");

		//回答側の遷移確率を使って位数候補を抽出
		DJ._print("Code(1-6)①回答側の遷移確率のみ抽出");
		// Rows 0 and 1 of the extracted probabilities are copied only for qubits 0 to 2, the
		// answer register.
		double[][] ansTransProb = new double[2][numOfAnsQB];
		for(int i = 0; i < numOfAnsQB; i++){
			ansTransProb[0][i] = phFProb[0][i];
			ansTransProb[1][i] = phFProb[1][i];
		}
		DJ.printF("ansTransProb", ansTransProb);

		DJ._print("・各基底の遷移確率");
		double[] btp = basisTransProb(ansTransProb);
		DJ.printF("btp", btp);
		DJ.print("  ０番目と４番目の基底のみに遷移します。");

		//位数候補の抽出
		DJ._print("・遷移確率を確率の高い順に並べ替え");
		double[][] sortedTP = downSort(btp);
		DJ.printF("sortedTP", sortedTP);

		DJ.printS(2, "ShorsAlgorithm(1-6)②", this);
		DJ._print("Code(1-6)②連分数展開で位数候補s/rを抽出");
		DJ._print("・連分数展開で近似分数を求め、位数候補を抽出し、\n" +
				"  回答側３量子ビットの位数候補sと位数rを求めます。");
		DJ._print_("s/r =");
		// 2^3 = 8 basis states, so each measured index k gives the fraction k/8.
		int denominator = QuBit.calcNumOfProbAmp(numOfAnsQB);
		int[] rCand = new int[denominator];
		for (int i = 0; i < denominator; i++) {
			int numerator = (int)sortedTP[0][i];
			long[] fraction = approximateFraction(numerator, denominator);
			rCand[i] = (int)fraction[1];
			DJ.print_(" ", i);
			DJ.print_(":", (int)fraction[0]);
			DJ.print_("/",(int)fraction[1]);
		}
		DJ.print("");

		//位数候補s/rから素因数primeを抽出
		DJ._print("Code(1-6)③位数候補s/rから素因数primeを抽出");
		int n = 15;
		int a = 4;
		DJ.print_("N=", n);
		DJ.print(", a=", a);
		DJ.print("素因数prime =");
		for (int i = 0; i < denominator; i++) {
			DJ.print_(" ", i);
			int[][] prime = findPrime(n, a, rCand[i]);
			String r = null;
			DJ.print_(" P-:", prime[0][0]);
			// Prints "r" after a factor only when its own gcd found it; factors filled in as n/p
			// carry no marker.
			DJ.print_((prime[1][0] == 0)? " ": "r");
			if(prime[1][0] == 1) r = String.valueOf(prime[2][0]);
			DJ.print_(" P+:", prime[0][1]);
			DJ.print_((prime[1][1] == 0)? " ": "r");
			if(prime[1][1] == 1) r = String.valueOf(prime[2][0]);
			DJ.print((r == null)? "": ": r=" + r);
		}
		DJ.print("");

		stepMode = true;
		//ショアのアルゴリズムShorsAlgorithm(2):べき剰余ゲートで連続実行
		DJ.printS(3, "ShorsAlgorithm(2)", this);
		DJ.print("Code(2)べき剰余ゲートで連続実行");
		DJ._print("Code(2-a)素因数分解の対象となる整数を指定");
		n = numOfN;
		DJ.print("N = ", n);

		for (a = 2; a < n; a++) {
			startTime = System.nanoTime();
			// True every interval-th a; n is never reached by the loop, so the second test never
			// holds.
			intervalFlag = (a % interval == (interval - 1)) | (a == n);
			int[] primeFactor = shorMethod(n, a);
			if(primeFactor == null) {
				DJ.print("ショアのアルゴリズムの実行を中止します。");
				break;
			}
			DJ.print_("素因数");
			DJ.print("prime=", primeFactor);
			DJ.print(" =============================");

			//Lap Time
			endTime = System.nanoTime();
			double lapTime_ = (double)(endTime - startTime) / 1000000.0;
			if (lapTime_ > 0)
				lapTime = lapTime_;
			totalTime += lapTime;

			if (intervalFlag) {
				synchronized (this) {
					try {
						wait(100L);
						if (pauseFlag)
							wait();
					} catch (InterruptedException ex2) {
						DJ.print("***** ERROR ***** " + this.getClass().getName() + "\n Exception occur in wait(sleepTime):" + ex2.toString());
					}
				}
			}
			if (abortFlag) {
				DJ._print("##### Abort action requested");
				// Sets a to n-1 so the loop's a++ ends it after this pass.
				a = n - 1;
			}
			DJ.printS(1, "ShorsAlgorithm(2-" + a + ")", this);
		}

		DJ._print_("・総実行時間：" + ((double)totalTime / 1000.0) + " [sec]");
		// The number of a values tried, 2 to n-1, used to average the per-a time. If the loop
		// ended early through a null result, the average still divides by n-2.
		epoch = n - 2;
		double aveTime = (double)totalTime / (double)epoch;
		DJ.print(", 平均実行時間：" + aveTime + " [msec/epoch]");
		this.finishTime = System.currentTimeMillis();
		DJ.print_("・タスク処理時間：" + ((double)(finishTime - beginTime) / 1000.0) + " [sec]");
		DJ.print(", タスク終了日時：", TimeStamp.getTimeFormated());

		DJ._print("ショアのアルゴリズムの処理を終了します。");
		DJ.print("ShorsAlgorithm.shorsAlgorithm() =================");
	}


	/**
	 * Classical checks before any circuit is built. A null return stops the whole a-loop in the
	 * caller; {0, 0} means only this a gave no factor. Qubit counts are recomputed only when n
	 * changes from the last call, so repeated calls with the same n reuse numOfAnsQB and
	 * numOfEigQB.
	 */
	private int[] shorMethod(int n, int a) {
		if (n != _n) {
			_n = n;

			//ShorsAlgorithm(2-b):量子ビット数の設定
			DJ._print("Code(2-b)量子ビット数を選定");
			DJ.print("・Nを二進数文字列化");
			String binString = Integer.toBinaryString(n);
			DJ.print("Nの二進数文字列 : ", binString);
			DJ.print("・回答側と固有状態側の各量子ビット数");
			// The eigenstate register gets as many qubits as n has binary digits, e.g. n=15 is
			// "1111", so 4 qubits and 8 in total with the 4 answer qubits.
			numOfEigQB = binString.length();
			numOfAnsQB = 4;
			DJ.print_("numOfAnsQB = ", numOfAnsQB);
			DJ.print(", numOfEigQB = ", numOfEigQB);

			DJ.print("・回答側と固有状態側をあわせた全量子ビット数");
			int numOfQuBits = numOfAnsQB + numOfEigQB;
			DJ.print("Totall number of QuBits = ", numOfQuBits);

			//ショアのアルゴリズムShorsAlgorithm(2)：素因数分解
			DJ.printS(1, "ShorsAlgorithm（2-c）", this);
			DJ.print("Code(2-c)素因数分解");
		}
		//引数で指定される整数nを素因数分解する
		int[] primeFactor = {0, 0};
		DJ._print_("N=", n);
		DJ.print(", a=", a);

		//エラーチェック
		if (a < 2) {
			DJ.print("aが２未満です。");
			return primeFactor;
		}
		if (a >= n) {
			DJ.print("aがN以上です。");
			return primeFactor;
		}
		if (n < 2) {
			DJ.print("Nが2未満です。");
			primeFactor = null;
			return primeFactor;
		}
		if ((n % 2) == 0) {
			DJ.print("Nが偶数です。");
			primeFactor = null;
			return primeFactor;
		}
		if (isPrime(n)) {
			DJ.print("Nが素数です。");
			primeFactor = null;
			return primeFactor;
		}
		// Perfect powers are rejected here: for n=9, pow is {3, 2}, so the factors 3 and 3 are
		// printed, yet null is still returned and the caller's loop ends.
		int[] pow = getExpForm(n);
		if (pow[1] > 1) {
			DJ.print("N=" + pow[0] + "^", pow[1]);
			if (pow[1] == 2) {
				DJ.print("・合成数Nがべき乗形式で表わせます。");
				if (isPrime(pow[0])) {
					primeFactor[0] = pow[0];
					primeFactor[1] = n / pow[0];
					DJ.print("prime=", primeFactor);
					DJ.print(" =============================");
				}
			}
			else DJ.print("・合成数Nが3次以上のべき乗数です。");
			primeFactor = null;
			return primeFactor;
		}
		// A shared factor with a already splits n, so the quantum part is skipped. For n=15, a=6:
		// gcd=3, and 3 and 5 are both prime, giving {3, 5}.
		int gcd = gcd(n, a);
		if (gcd > 1 && gcd < n) {
			DJ.print_("gcd=", gcd);
			if (isPrime(gcd) && isPrime(n/gcd)) {
				DJ.print(", Nとaは1以外の公約数を持っています。");
				DJ.print("  → Nは因数に分解できます。");
				primeFactor[0] = gcd;
				primeFactor[1] = n / gcd;
			} else {
				DJ.print(", Nとaは素数ではない公約数を持っています。");
			}
			return primeFactor;
		}

		//ShorsAlgorithm(2-c)：量子フーリエ変換と量子回路の出力

		//回答側の量子ビットansQBの生成
		int paIndex = 0;
		QuBit ansQB = QuBit.unitQuBit(numOfAnsQB, paIndex);

		//固有側の量子ビットeigQBの生成
		paIndex = QuBit.calcNumOfProbAmp(numOfEigQB - 1);
		QuBit eigenQB = QuBit.unitQuBit(numOfEigQB, paIndex);

		//Hゲートの生成
		QuGate hGate = new QuGate("H_GATE");
		QuGate multiHGate = hGate;
		for(int i = 1; i < numOfAnsQB; i++){
			multiHGate = multiHGate.interactQuGate(hGate);
		}

		ansQB = multiHGate.apply(ansQB);
		QuBit ph1QB = ansQB.interactQuBit(eigenQB);

		//量子回路のべき剰余ゲートprQuGateを生成
		QuGate prQuGate = QuGate.makeCPRQuGate(n, a, numOfAnsQB, numOfEigQB);
		QuBit ph2QB = prQuGate.apply(ph1QB);

		//逆Wゲートをph2QBに適用
		QuGate wGate = new QuGate("W_GATE", numOfAnsQB);
		QuGate invWGate = wGate.conjugate();
		QuGate iGate = new QuGate(numOfEigQB);
		QuGate invWIGate = invWGate.interactQuGate(iGate);
		QuBit ph3QB = invWIGate.apply(ph2QB);
		double[][] ph3Prob = ph3QB.getTransProb();

		// Only the first numOfAnsQB columns belong to the answer register; the eigenstate qubits
		// that follow are dropped before basis probabilities are formed.
		double[][] ansTransProb = new double[2][numOfAnsQB];
		for(int i = 0; i < numOfAnsQB; i++){
			ansTransProb[0][i] = ph3Prob[0][i];
			ansTransProb[1][i] = ph3Prob[1][i];
		}

		double[] btp = basisTransProb(ansTransProb);
		double[][] sortedTP = downSort(btp);
		int denominator = QuBit.calcNumOfProbAmp(numOfAnsQB);
		int[] rCand = new int[denominator];
		// Each basis index in descending order of probability is turned into s/r with denominator
		// 2^numOfAnsQB; only the reduced denominator r is kept as an order candidate.
		for (int i = 0; i < denominator; i++) {
			int numerator = (int)sortedTP[0][i];
			long[] fraction = approximateFraction(numerator, denominator);
			rCand[i] = (int)fraction[1];
		}

		DJ.print_("   ");
		for (int i = 1; i < denominator; i++) {
			DJ.print_("   ",i);
			if (i < 9) DJ.print_(" ");
		}
		DJ._print_("", a);
		if (a < 10) DJ.print_("  ");
		else if(a < 100) DJ.print_(" ");
		// Starts at 1, so the most probable basis state (sortedTP index 0) is never tried here.
		// The first prime found on each side fills its slot, and later candidates do not overwrite
		// it.
		for (int i = 1; i < denominator; i++) {
			int[][] prime = findPrime(n, a, rCand[i]);
			if (prime[1][0] == 0 && prime[1][1] == 0) DJ.print_("   - ");
			else {
				int r = prime[2][0];
				if (r < 9) DJ.print_(" ");
				DJ.print_("  ", r);
				DJ.print_(" ");
				if (primeFactor[0] == 0 && prime[0][0] > 0 )
					primeFactor[0] = prime[0][0];
				if (primeFactor[1] == 0 && prime[0][1] > 0)
					primeFactor[1] = prime[0][1];
			}
		}
		DJ.print("");
		return primeFactor;
	}

	/**
	 * 正整数nが素数であるか判断する
	 * @param n: 正整数
	 * @return 素数のときtrue
	 */
	private boolean isPrime(int n){
		boolean primeNumberFlag = false;
		if (n <= 1) {
			return primeNumberFlag;
		}
		// Trial division up to the square root; i*i would overflow only for n near
		// Integer.MAX_VALUE.
		for (int i = 2; i * i <= n; i++) {
			if (n % i == 0) {
				return primeNumberFlag;
			}
		}
		primeNumberFlag = true;
		return primeNumberFlag;
	}

	/**
	 * 合成数Nが整数のべき乗で表わせるとき、
	 * 土台と指数の値を戻す。表わせないときは{N, 1}を戻す。
	 * @param n：合成数
	 * @return 土台と指数の配列
	 */
	private int[] getExpForm(int n){
		int eMin = 2;
		int base = 2;
		int exp = 2;
		double temp0, temp1, temp2;
		int[] pow  = {eMin, exp};

		while(true) {
			temp0 = Math.pow(base, exp);
			temp1 = temp0 - (double)n;
			temp2 = temp1 * temp1;
			if (temp2 < 0.001) {
				pow[0] = base;
				pow[1] = exp;
				return pow;
			}
			if(temp0 < n) base++;
			else{
				base = eMin;
				exp++;
				// Since base was just reset to 2, this bound is floor(log2 n)+1, e.g. 4 for n=15.
				int eMax = (int)(Math.log(n) / Math.log(base)) + 1;
				if (exp > eMax){
					pow[0] = n;
					pow[1] = 1;
					return pow;
				}
			}
		}
	}

	/**
	 * 最大公約数を求めるユークリッドの互除法アルゴリズム
	 * @param intA：整数
	 * @param intB：整数
	 * @return 最大公約数
	 */
	private int gcd(int intA, int intB) {
		int temp = intB;
		while (intB != 0){
			intB = intA % intB;
			intA = temp;
			temp = intB;
		}
		return intA;
	}

	/**
	 * 各基底への遷移確率を算出する
	 * @param phProb：量子ビットの遷移確率
	 * @return 各基底への遷移確率
	 */
	private double [] basisTransProb(double[][] phProb){
		int numOfQuBit = phProb[0].length;
		int numOfProbAmp = QuBit.calcNumOfProbAmp(numOfQuBit);
		int i, e ;
		double temp;
		double[] btp = new double[numOfProbAmp];

		// Bit e of k picks row 0 or row 1 for qubit i, with the last qubit as the lowest bit.
		// Qubits are taken as independent, so each entry is a product: for 3 qubits, k=4 (0b100)
		// uses row 1 for qubit 0 and row 0 for qubits 1 and 2.
		for (int k = 0; k < numOfProbAmp; k++) {
			e = 1;
			temp = 1;
			for (i = numOfQuBit - 1; i >= 0; i--) {
				if(k / e % 2 == 0)
					temp *= phProb[0][i];
				else  temp *= phProb[1][i];
				e *= 2;
			}
			btp[k] = temp;
		}
		return btp;
	}

	/**
	 * 各基底への遷移確率を確率の高い順に並べ替える
	 */
	private double[][] downSort(double[] btp){
		double temp0, temp1;
		int len = btp.length;
		double[][] sortedTP = new double[2][len];

		for (int i = 0; i < len; i++) {
			sortedTP[0][i] = (double)i;
			sortedTP[1][i] = btp[i];
		}

		for (int i = 0; i < len - 1; i++) {
			for (int j = 0; j < len - i - 1; j++) {
				if (sortedTP[1][j] < sortedTP[1][j + 1]) {
					temp0 = sortedTP[0][j];
					temp1 = sortedTP[1][j];
					sortedTP[0][j] = sortedTP[0][j + 1];
					sortedTP[1][j] = sortedTP[1][j + 1];
					sortedTP[0][j + 1] = temp0;
					sortedTP[1][j + 1] = temp1;
				}
			}
		}
		return sortedTP;
	}

	/**
	 * numeratorをdenominatorで除して得られる小数を連分数展開し、近似分数を求める
	 * @param numerator：分子
	 * @param denominator：分母
	 * @return 近似分数の分子と分母の配列
	 */
	private long[] approximateFraction(int numerator, int denominator) {
		long p0, q0, p1, q1, p2, q2;
		long[] fraction = new long[2];

		double value = (double)numerator / (double)denominator;
		long maxDenominator = 120;
		double sign = Math.signum(value);
		double d = Math.abs(value);

		p0 = q1 = (long)Math.floor(d);
		q0 = 1L;

		// A whole-number value returns at once as value/1; 0/8 gives 0/1, which yields an r below
		// 2 and is rejected later.
		if (d - q1 < 1e-15) {
			fraction[0] = (long)(sign * p0);
			fraction[1] = q0;
			return fraction;
		}

		double remainder = 1 / (d - q1);
		p2 = 0;
		q2 = 1;
		long coefficient = (long)Math.floor(remainder);
		p1 = coefficient * p0 + 1;
		q1 = coefficient * q0;

		while (q1 <= maxDenominator) {
			p2 = p1;
			q2 = q1;

			remainder = 1 / (remainder - (double)coefficient);
			coefficient = (long)Math.floor(remainder);
			p1 = coefficient * p2 + p0;
			q1 = coefficient * q2 + q0;

			p0 = p2;
			q0 = q2;

			// A huge coefficient means the remainder was almost exact, so the expansion stops
			// rather than dividing by a near-zero difference.
			if (coefficient > 1e15) {
				break;
			}
		}

		fraction[0] = (long)(sign * p2);
		fraction[1] = q2;
		return fraction;
	}

	/**
	 * 位数候補rと整数n, aから素因数を求める
	 * @param n：素因数分解のターゲットになる整数
	 * @param a：２から(n-1)までの整数
	 * @param r：位数候補
	 * @return 素因数、素因数が見つかったかのフラグ、rとr/2の配列
	 */
	private int[][] findPrime(int n, int a, int r){
		//位数候補rが偶数であることを確認し、
		//素因数p_m, p_pを算出する
		int[][] prime = new int[3][2];
		prime[0][0] = 0;
		prime[0][1] = 0;
		prime[1][0] = 0;
		prime[1][1] = 0;
		prime[2][0] = 0;
		prime[2][1] = 0;

		//位数候補rが1以下のときエラーを返す
		if (r < 2) return prime;
		//位数候補rが奇数のときエラーを返す
		if ((r % 2) != 0) return prime;

		int r_2 = (int)(r / 2);
		// a^(r/2) is computed in double and cast to int, so large a or r saturate at
		// Integer.MAX_VALUE. For n=15, a=4, r=2 it gives 4, so gcd(3,15)=3 and gcd(5,15)=5.
		int a_r = (int)Math.pow(a, r_2);
		int p_m = gcd(a_r - 1, n);
		if (p_m > 1 && p_m < n && isPrime(p_m)) {
			prime[0][0] = p_m;
			prime[1][0] = 1;
		}
		int p_p = gcd(a_r + 1, n);
		if (p_p > 1 && p_p < n && isPrime(p_p)) {
			prime[0][1] = p_p;
			prime[1][1] = 1;
		}

		// When only one side gave a prime, the other is taken as n divided by it, but its found
		// flag stays 0.
		if(prime[1][0] == 0 && prime[1][1] == 1) {
			p_m = n / p_p;
			if(p_m > 1 && p_m < n && isPrime(p_m))
				prime[0][0] = p_m;
		}
		if(prime[1][1] == 0 && prime[1][0] == 1) {
			p_p = n / p_m;
			if (p_p > 1 && p_p < n && isPrime(p_p))
				prime[0][1] = p_p;
		}
		prime[2][0] = r;
		prime[2][1] = r_2;
		return prime;
	}
}
