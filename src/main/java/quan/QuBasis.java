/*
 * Holds a measurement basis as a matrix of column axes and samples measurements against it. A
 * state is rewritten as coefficients B^H·q, and an axis is drawn with probability proportional to
 * its coefficient's squared magnitude. countQuBasis repeats the draw and keeps every outcome in
 * fields that the two getters return; both getters return null before the first call. Bases for
 * several qubits are built by tensor products through QuGate.
 */
package quan;

import java.util.Random;

import util.comp.CompMat;
import util.comp.CompVec;
import util.comp.Complex;

/**
 * 基底：行列の各列が基底軸のベクトルです。第０量子ビットはテンソル積の左側の因子です。
 */
public class QuBasis {

	/**
	 * One shared unseeded generator, so measurement outcomes differ between runs.
	 */
	private static final Random RANDOM = new Random();

	/** 基底行列（列が基底軸） */
	private CompMat basisMat;
	/** countQuBasis()の各測定で遷移した基底軸の量子ビット */
	private QuBit[] selectedQuBits;
	/** countQuBasis()の各測定で遷移した基底軸のindex（古典ビット） */
	private int[] classicBit;

	/** n量子ビットの標準基底 */
	public QuBasis(int numOfQuBit) {
		basisMat = new CompMat(QuBit.calcNumOfProbAmp(numOfQuBit));
	}

	/** θ回転した１量子ビットの基底：軸 [cos θ, sin θ]' と [-sin θ, cos θ]' */
	public QuBasis(double theta) {
		basisMat = rotate(theta, 0.0, 0.0);
	}

	/** 行列の各列を基底軸とする基底（複写） */
	public QuBasis(CompMat basisMat) {
		this.basisMat = basisMat.copyCompMat();
	}

	/**
	 * 回転行列 [[cos θ, -exp(iλ) sin θ], [exp(iφ) sin θ, exp(i(φ+λ)) cos θ]]。
	 * λ = φ = 0 のとき列は [cos θ, sin θ]' と [-sin θ, cos θ]' です。
	 */
	public static CompMat rotate(double theta, double lamda, double phi) {
		CompMat mat = new CompMat(2, 2);
		Complex cos = new Complex(Math.cos(theta), 0.0);
		Complex sin = new Complex(Math.sin(theta), 0.0);
		mat.setComp(0, 0, cos);
		mat.setComp(0, 1, Complex.euler(lamda).product(new Complex(-sin.getReal(), 0.0)));
		mat.setComp(1, 0, Complex.euler(phi).product(sin));
		mat.setComp(1, 1, Complex.euler(phi + lamda).product(cos));
		return mat;
	}

	/** index番目の基底軸の量子ビット */
	public QuBit getBasisQuBit(int index) {
		return new QuBit(basisMat.copyColumn(index));
	}

	/** index番目の基底軸のベクトル */
	public CompVec getBasisVec(int index) {
		return basisMat.copyColumn(index);
	}

	/** index番目の基底軸のベクトル（複写） */
	public CompVec copyBasisVec(int index) {
		return basisMat.copyColumn(index);
	}

	/** テンソル積 this ⊗ quBasis（thisが上位の量子ビット） */
	public QuBasis interactQuBasis(QuBasis quBasis) {
		QuGate gate = new QuGate();
		gate.setGateMat(basisMat);
		QuGate opGate = new QuGate();
		opGate.setGateMat(quBasis.basisMat);
		QuBasis result = new QuBasis(0);
		// Reuses QuGate's Kronecker product; for example, two 2×2 bases give a 4×4 basis whose
		// axis 1 is this basis's axis 0 ⊗ the other basis's axis 1.
		result.basisMat = gate.interactQuGate(opGate).copyGateMat();
		return result;
	}

	/** この基底での量子ビットの係数 B^H・q */
	public QuBit basisChang(QuBit quBit) {
		return new QuBit(basisMat.innerProduct(quBit.getProbAmp()));
	}

	/** １回測定し、遷移した基底軸の量子ビットを返します。 */
	public QuBit measurement(QuBit quBit) {
		return getBasisQuBit(measure(basisChang(quBit).getProbAmp()));
	}

	/** trials回測定し、各基底軸に遷移した回数を返します。各測定の結果はgetSelectedQuBits()とgetClassicBit()で取り出せます。 */
	public int[] countQuBasis(QuBit quBit, int trials) {
		int[] count = new int[basisMat.colNumber()];
		selectedQuBits = new QuBit[trials];
		classicBit = new int[trials];
		// Coefficients are computed once and each trial only redraws the axis, so all trials
		// sample the same state independently.
		CompVec coef = basisChang(quBit).getProbAmp();
		for (int t = 0; t < trials; t++) {
			int axis = measure(coef);
			count[axis]++;
			classicBit[t] = axis;
			selectedQuBits[t] = getBasisQuBit(axis);
		}
		return count;
	}

	public QuBit[] getSelectedQuBits() {
		return selectedQuBits;
	}

	public int[] getClassicBit() {
		return classicBit;
	}

	/** この基底での係数coefの自乗に従って基底軸を１個選びます。 */
	private int measure(CompVec coef) {
		int len = coef.length();
		double total = 0.0;
		for (int i = 0; i < len; i++) {
			total += coef.getComp(i).square();
		}
		// Scaling by the total means the state need not be normalized.
		double r = RANDOM.nextDouble() * total;
		int axis = 0;
		// Walks the running sum until it passes r; for example, squares 0.25 and 0.75 with r = 0.5
		// stop at axis 1. The axis < len - 1 bound keeps rounding from running past the last axis.
		for (double sum = coef.getComp(0).square(); sum <= r && axis < len - 1; sum += coef.getComp(axis).square()) {
			axis++;
		}
		return axis;
	}
}
