/*
 * Stores an n-qubit state as 2^n complex amplitudes and provides its tensor product, per-qubit
 * probabilities and an entanglement test. Index bits run from qubit 0 at the top. getTransProb,
 * entangleDetails and interactQuBit rely on that order and on the length being a power of two.
 * Gates change the state only through apply, which swaps in the vector that QuGate.apply produces.
 */
package quan;

import util.comp.CompVec;
import util.comp.Complex;

/**
 * 量子ビット（量子状態）。n量子ビットは2^n個の確率振幅を持ちます。
 * 第０量子ビットはテンソル積の左側の因子で、確率振幅indexの最上位ビットです。
 * 演算の結果は新しいオブジェクトで、apply(QuGate)だけがこの量子ビットを変更します。
 */
public class QuBit {

	/** 確率振幅 */
	private CompVec probAmp;

	/** [1 0]' */
	public QuBit() {
		probAmp = new CompVec(2, 0);
	}

	/** "std0QuBit" = [1 0]', "std1QuBit" = [0 1]' */
	public QuBit(String name) {
		// Any name other than "std1QuBit", including null, gives [1 0]'.
		probAmp = new CompVec(2, "std1QuBit".equals(name) ? 1 : 0);
	}

	/** [cos θ, sin θ]' */
	public QuBit(double theta) {
		probAmp = new CompVec(new Complex[] { new Complex(Math.cos(theta), 0.0), new Complex(Math.sin(theta), 0.0) });
	}

	/** [pa0 pa1]' (copies) */
	public QuBit(Complex pa0, Complex pa1) {
		probAmp = new CompVec(new Complex[] { pa0, pa1 });
	}

	/** the amplitudes of vec (a copy) */
	public QuBit(CompVec vec) {
		probAmp = vec.copyCompVec();
	}

	/** a deep copy */
	public QuBit(QuBit quBit) {
		probAmp = quBit.probAmp.copyCompVec();
	}

	/** 2·half zero amplitudes: CompMat.innerProduct(QuBit) fills its col amplitudes into new QuBit(col / 2). */
	public QuBit(int half) {
		probAmp = new CompVec(2 * half);
	}

	/** n量子ビットの確率振幅の数 2^n */
	public static int calcNumOfProbAmp(int numOfQuBit) {
		return 1 << numOfQuBit;
	}

	/** n量子ビットの標準量子ビット：index番目の確率振幅だけが1 */
	public static QuBit unitQuBit(int numOfQuBit, int index) {
		return new QuBit(new CompVec(calcNumOfProbAmp(numOfQuBit), index));
	}

	/** [cos θ, sin θ]' */
	public static QuBit rotateRadianQuBit(double theta) {
		return new QuBit(theta);
	}

	/** もう一方の確率振幅 √(1-|a|^2) */
	public static Complex getOtherPA(Complex pa) {
		// Example: pa = 0.6 gives 0.8; the result is always real.
		return new Complex(Math.sqrt(1.0 - pa.square()), 0.0);
	}

	/** 量子ビット配列を１行に表示する文字列 */
	public static String toFormat(String label, QuBit[] quBits) {
		StringBuilder sb = new StringBuilder(label + ":F [");
		for (QuBit qb : quBits) {
			// substring(1) drops the first character of each vector's text, and the trailing space
			// is replaced by the closing bracket below.
			sb.append(CompVec.toFormat(qb.probAmp.getArray()).substring(1)).append(" ");
		}
		int index = sb.length();
		sb.replace(index - 1, index, "]");
		return sb.toString();
	}

	/** テンソル積 this ⊗ quBit（thisが上位の量子ビット） */
	public QuBit interactQuBit(QuBit quBit) {
		int len = probAmp.length();
		int opLen = quBit.probAmp.length();
		CompVec result = new CompVec(len * opLen);
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < opLen; j++) {
				// Index i·opLen + j puts this state's index in the high bits: [a0 a1] ⊗ [b0 b1] =
				// [a0b0 a0b1 a1b0 a1b1].
				result.setComp(i * opLen + j, probAmp.getComp(i).product(quBit.probAmp.getComp(j)));
			}
		}
		QuBit resultQB = new QuBit();
		resultQB.probAmp = result;
		return resultQB;
	}

	/** 確率振幅（複写しない） */
	public CompVec getProbAmp() {
		return probAmp;
	}

	/** index番目の確率振幅（複写しない） */
	public Complex getProbAmp(int index) {
		return probAmp.getComp(index);
	}

	public int getProbAmpLength() {
		return probAmp.length();
	}

	public Complex copyProbAmp(int index) {
		return probAmp.copyComp(index);
	}

	public CompVec copyProbAmpVec() {
		return probAmp.copyCompVec();
	}

	public void setProbAmp(int index, Complex pa) {
		probAmp.setComp(index, pa);
	}

	/**
	 * 量子ビットごとの遷移確率 [v][q]：第q量子ビットがvに遷移する確率。
	 * 両方の行を確率振幅の自乗の和で求めます。
	 */
	public double[][] getTransProb() {
		int len = probAmp.length();
		// For a length of 2^n this yields n.
		int numOfQuBit = Integer.numberOfTrailingZeros(len);
		double[][] transProb = new double[2][numOfQuBit];
		for (int i = 0; i < len; i++) {
			double p = probAmp.getComp(i).square();
			for (int q = 0; q < numOfQuBit; q++) {
				// Takes bit q counting from the top. With 2 qubits, index 2 (binary 10) adds its
				// probability to qubit 0 at value 1 and to qubit 1 at value 0.
				transProb[(i >> (numOfQuBit - 1 - q)) & 1][q] += p;
			}
		}
		return transProb;
	}

	/** 量子ビットごとの遷移確率（getTransProb()と同じ） */
	public double[][] extract() {
		return getTransProb();
	}

	/**
	 * もつれ状態ならtrue：どれかの量子ビットが残りの量子ビットと積に分離できない場合。
	 * 第q量子ビットが0の振幅の行と1の振幅の行が平行でなければ分離できません。
	 */
	public boolean entangleDetails() {
		int len = probAmp.length();
		int numOfQuBit = Integer.numberOfTrailingZeros(len);
		for (int q = 0; q < numOfQuBit; q++) {
			// Index bit of qubit q; the loop pairs each index that lacks this bit with the index
			// that has it.
			int bit = 1 << (numOfQuBit - 1 - q);
			Complex inner = new Complex();
			double norm0 = 0.0;
			double norm1 = 0.0;
			for (int i = 0; i < len; i++) {
				if ((i & bit) != 0) continue;
				Complex a0 = probAmp.getComp(i);
				Complex a1 = probAmp.getComp(i | bit);
				inner.add(a0.conjugate().product(a1));
				norm0 += a0.square();
				norm1 += a1.square();
			}
			// |<r0,r1>|^2 = |r0|^2 |r1|^2 のときだけ平行（コーシー・シュワルツの等号）
			if (norm0 * norm1 - inner.square() > 1.0e-10) return true;
		}
		return false;
	}

	/** この量子ビットに量子ゲートを適用します（この量子ビットが変わります）。 */
	public void apply(QuGate quGate) {
		// Replaces the vector reference, so a vector taken earlier from getProbAmp() keeps the old
		// amplitudes.
		probAmp = quGate.apply(this).probAmp;
	}
}
