/*
 * Builds gate matrices: named one-qubit gates, phase and Fourier gates, controlled and swap gates
 * spread over the whole register, and a modular-exponentiation permutation. Gates are combined by
 * Kronecker product, conjugate transpose and multiplication. Each builder fills the matrix with
 * qubit 0 as the top index bit, as QuBit does, so apply can multiply a gate and a state of the
 * same qubit count directly.
 */
package quan;

import util.comp.CompMat;
import util.comp.CompVec;
import util.comp.Complex;

/**
 * 量子ゲート（2^n次のユニタリ行列）。第０量子ビットはテンソル積の左側の因子で、
 * 行列indexの最上位ビットです。演算の結果は新しいオブジェクトです。
 */
public class QuGate {

	/** ゲート行列 */
	private CompMat gateMat;

	/** 空のゲート：setGateMat()で行列を設定します。 */
	public QuGate() {
	}

	/** "H_GATE", "I_GATE", "X_GATE", "Z_GATE" */
	public QuGate(String name) {
		double h = 1.0 / Math.sqrt(2.0);
		// Any other name leaves gateMat null.
		switch (name) {
		case "H_GATE": gateMat = matrix(h, h, h, -h); break;
		case "I_GATE": gateMat = new CompMat(2); break;
		case "X_GATE": gateMat = matrix(0, 1, 1, 0); break;
		case "Z_GATE": gateMat = matrix(1, 0, 0, -1); break;
		}
	}

	/**
	 * "RK_GATE", k：位相回転ゲート diag(1, exp(i2π/2^(k+1)))、k=0はZ、1はS、2はT。<br>
	 * "W_GATE", n：n量子ビットのフーリエ変換行列 (1/√N)exp(+2πi jk/N)、N=2^n。
	 */
	public QuGate(String name, int k) {
		switch (name) {
		case "RK_GATE":
			gateMat = new CompMat(2);
			// Only the lower-right entry of the identity changes: k = 1 gives angle 2π/4, which is
			// i, and k = 0 gives -1.
			gateMat.setComp(1, 1, Complex.euler(2.0 * Math.PI / (1 << (k + 1))));
			break;
		case "W_GATE":
			int order = QuBit.calcNumOfProbAmp(k);
			gateMat = new CompMat(order, order);
			for (int i = 0; i < order; i++) {
				for (int j = 0; j < order; j++) {
					// Reducing i·j modulo N gives the same root of unity with a smaller angle. For
					// n = 1 the matrix is (1/√2)[[1, 1], [1, -1]].
					Complex w = Complex.euler(2.0 * Math.PI * ((i * j) % order) / order);
					w.mul(1.0 / Math.sqrt(order));
					gateMat.setComp(i, j, w);
				}
			}
			break;
		}
	}

	/** n量子ビットの単位ゲート */
	public QuGate(int numOfQuBit) {
		gateMat = new CompMat(QuBit.calcNumOfProbAmp(numOfQuBit));
	}

	/** "CX_GATE"：制御量子ビットが全て1のとき、ターゲット量子ビットを反転します。 */
	public QuGate(String name, int numOfBits, int target, int[] controls) {
		this(new QuGate("X_GATE"), numOfBits, target, controls);
	}

	/** １量子ビットのゲートgateを、制御量子ビットが全て1のときターゲット量子ビットに適用します。 */
	public QuGate(QuGate gate, int numOfBits, int target, int[] controls) {
		int order = QuBit.calcNumOfProbAmp(numOfBits);
		int targetBit = bit(numOfBits, target);
		gateMat = new CompMat(order, order);
		for (int col = 0; col < order; col++) {
			// Columns where any control bit is 0 stay as identity. An empty controls array passes
			// every column, so gate is applied without control.
			if (!allSet(col, numOfBits, controls)) {
				gateMat.setComp(col, col, 1.0, 0.0);
				continue;
			}
			int b = (col & targetBit) == 0 ? 0 : 1;
			int base = col & ~targetBit;
			gateMat.setComp(base, col, gate.gateMat.getComp(0, b));
			// Column col sends its target value b into rows base and base|targetBit through column
			// b of gate. Example with X, 2 qubits, target 1 and control 0: column 2 (10) lands on
			// row 3 (11), which gives CNOT.
			gateMat.setComp(base | targetBit, col, gate.gateMat.getComp(1, b));
		}
	}

	/** "SWAP_GATE"：制御量子ビットが全て1のとき（空の配列なら常に）、２個のターゲット量子ビットを交換します。 */
	public QuGate(String name, int numOfBits, int[] targets, int[] controls) {
		int order = QuBit.calcNumOfProbAmp(numOfBits);
		int bit0 = bit(numOfBits, targets[0]);
		int bit1 = bit(numOfBits, targets[1]);
		gateMat = new CompMat(order, order);
		for (int col = 0; col < order; col++) {
			int row = col;
			if (allSet(col, numOfBits, controls) && ((col & bit0) == 0) != ((col & bit1) == 0)) {
				// Flipping both bits exchanges the two target values only when they differ; for
				// example, with targets 0 and 1, column 1 (01) goes to row 2 (10).
				row = col ^ bit0 ^ bit1;
			}
			gateMat.setComp(row, col, 1.0, 0.0);
		}
	}

	/** コントロールRkゲート（kはRK_GATEと同じ） */
	public static QuGate makeCRkQuGate(int numOfBits, int target, int[] controls, int k) {
		return new QuGate(new QuGate("RK_GATE", k), numOfBits, target, controls);
	}

	/**
	 * べき剰余ゲート |x>|y> → |x>|y·a^x mod n>（y < n、y >= nはそのまま）。
	 * xは回答側numOfAnsQB量子ビット、yは固有側numOfEigQB量子ビットです。
	 */
	public static QuGate makeCPRQuGate(int n, int a, int numOfAnsQB, int numOfEigQB) {
		int numOfX = QuBit.calcNumOfProbAmp(numOfAnsQB);
		int numOfY = QuBit.calcNumOfProbAmp(numOfEigQB);
		CompMat mat = new CompMat(numOfX * numOfY, numOfX * numOfY);
		for (int x = 0; x < numOfX; x++) {
			long ax = 1;
			for (int i = 0; i < x; i++) {
				// Computes a^x mod n by repeated multiplication in a long, reduced at each step. x
				// = 0 leaves 1, which gives an identity block.
				ax = ax * a % n;
			}
			for (int y = 0; y < numOfY; y++) {
				// Example: n = 15, a = 7, x = 2 give ax = 4, so y = 1 maps to 4. Values of y from
				// n upward stay where they are.
				int yOut = y < n ? (int) (y * ax % n) : y;
				mat.setComp(x * numOfY + yOut, x * numOfY + y, 1.0, 0.0);
			}
		}
		QuGate gate = new QuGate();
		gate.gateMat = mat;
		return gate;
	}

	/** ドイチュの関数 f0=0, f1=1, f2=x, f3=1-x */
	public static int deutschFunction(int type, int x) {
		switch (type) {
		case 0: return 0;
		case 1: return 1;
		case 2: return x;
		default: return 1 - x;
		}
	}

	/** ドイチュのオラクル |x,y> → |x, y⊕f(x)>（２量子ビット） */
	public static QuBit deutschGate(int type, QuBit inputQuBit) {
		QuBit outputQuBit = new QuBit(inputQuBit);
		for (int x = 0; x < 2; x++) {
			for (int y = 0; y < 2; y++) {
				// x, y → x, y⊕f(x) permutes the four indices, so each amplitude of the copy is
				// overwritten exactly once. Example: type 2 moves amplitude 2 (x = 1, y = 0) to
				// index 3.
				outputQuBit.setProbAmp(x * 2 + (y ^ deutschFunction(type, x)), inputQuBit.getProbAmp(x * 2 + y));
			}
		}
		return outputQuBit;
	}

	public void setGateMat(CompMat gateMat) {
		this.gateMat = gateMat;
	}

	/** ゲート行列の複写 */
	public CompMat copyGateMat() {
		return gateMat.copyCompMat();
	}

	/** G・q */
	public QuBit apply(QuBit quBit) {
		return new QuBit(new CompVec(Complex.product(gateMat.getMatrix(), quBit.getProbAmp().getArray())));
	}

	/** テンソル積 this ⊗ quGate（thisが上位の量子ビット） */
	public QuGate interactQuGate(QuGate quGate) {
		int len = gateMat.rowNumber();
		int opLen = quGate.gateMat.rowNumber();
		CompMat mat = new CompMat(len * opLen, len * opLen);
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < len; j++) {
				for (int k = 0; k < opLen; k++) {
					for (int l = 0; l < opLen; l++) {
						// Kronecker product: block (i, j) of the result is this entry times the
						// whole other matrix.
						mat.setComp(i * opLen + k, j * opLen + l, gateMat.getComp(i, j).product(quGate.gateMat.getComp(k, l)));
					}
				}
			}
		}
		QuGate gate = new QuGate();
		gate.gateMat = mat;
		return gate;
	}

	/** this^H・quGate（CompMat.innerProduct(CompMat)と同じ） */
	public QuGate innerProduct(QuGate quGate) {
		QuGate gate = new QuGate();
		gate.gateMat = gateMat.innerProduct(quGate.gateMat);
		return gate;
	}

	/** 共役転置 */
	public QuGate conjugate() {
		QuGate gate = new QuGate();
		gate.gateMat = gateMat.conjugate();
		return gate;
	}

	private static CompMat matrix(double m00, double m01, double m10, double m11) {
		CompMat mat = new CompMat(2, 2);
		mat.setComp(0, 0, m00, 0.0);
		mat.setComp(0, 1, m01, 0.0);
		mat.setComp(1, 0, m10, 0.0);
		mat.setComp(1, 1, m11, 0.0);
		return mat;
	}

	/** 第q量子ビットに対応するindexのビット */
	private static int bit(int numOfBits, int q) {
		// Qubit 0 is the top bit: with 3 qubits, q = 0 gives 4 and q = 2 gives 1.
		return 1 << (numOfBits - 1 - q);
	}

	private static boolean allSet(int index, int numOfBits, int[] controls) {
		for (int c : controls) {
			if ((index & bit(numOfBits, c)) == 0) return false;
		}
		return true;
	}
}
