/*
 * One fully connected layer with its own gradient-descent training. forward() fills u and y from
 * x, and backward() turns dEdY into dEdX while adding to dEdW and dEdB. update() then applies
 * those sums. Layers are chained by giving the next layer this y through setX and this layer the
 * next one's dEdX through setdEdY, so forward runs front to back and backward back to front.
 * initialize must run before forward, because it supplies the activation.
 */
package layer;

import java.util.Arrays;
import java.util.Random;

import active.Activation;

import util.DJ;

/**
 * 制御用ニューラルネットの１層：u = w・x + b、y = f(u)。w[出力][入力]。
 * x, y, c, e, dEdX, dEdY は層の間で参照を共有する配列なので、計算はいつも配列の中身を書き換え、
 * 配列そのものを置き換えない（setX, setdEdY だけが参照をつなぎ替える）。
 */
public class ControlLayer {
	private double eta;				// 学習係数
	private Activation activation;	// 活性化関数
	private double[] x;				// 入力
	private double[] u;				// 活性化関数への入力
	private double[] y;				// 出力
	private double[] c;				// 所望値（出力層）
	private double[] e;				// 誤差 e = 所望値 - 応答（出力層）
	private double[] dEdX;			// 誤差の入力についての偏微分（前の層のdEdYになる）
	private double[] dEdY;			// 誤差の出力についての偏微分
	private double[][] w;			// 重み
	private double[] b;				// バイアス
	private double[][] dEdW;		// 重みの偏微分（update()までの累計）
	private double[] dEdB;			// バイアスの偏微分（update()までの累計）

	public ControlLayer(int inNum, int outNum) {
		x = new double[inNum];
		u = new double[outNum];
		y = new double[outNum];
		c = new double[outNum];
		e = new double[outNum];
		dEdX = new double[inNum];
		dEdY = new double[outNum];
		w = new double[outNum][inNum];
		b = new double[outNum];
		dEdW = new double[outNum][inNum];
		dEdB = new double[outNum];
	}

	// activation:活性化関数のクラス名、重みとバイアスは±initialCoefの一様乱数、seed:乱数の種
	public void initialize(double eta, double initialCoef, String activation, int seed) {
		this.eta = eta;
		try {
			// The class name must be fully qualified and the class needs a public no-argument
			// constructor. On failure the error is printed and activation keeps its previous
			// value.
			this.activation = (Activation) Class.forName(activation).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			DJ.print("***** ERROR ***** ControlLayer.initialize(): " + ex.toString());
		}
		Random random = new Random(seed);
		for (int k = 0; k < w.length; k++) {
			for (int i = 0; i < w[k].length; i++) {
				// Weights are drawn before biases from one seeded stream, so the same seed
				// reproduces both. For example, initialCoef 0.5 gives values in [-0.5, 0.5).
				w[k][i] = initialCoef * (2.0 * random.nextDouble() - 1.0);
			}
		}
		for (int k = 0; k < b.length; k++) {
			b[k] = initialCoef * (2.0 * random.nextDouble() - 1.0);
		}
	}

	public double[] getX() { return x; }
	public double[] getY() { return y; }
	public double[] getC() { return c; }
	public double[] getE() { return e; }
	public double[] getdEdX() { return dEdX; }

	public void setX(double[] x) { this.x = x; }
	public void setdEdY(double[] dEdY) { this.dEdY = dEdY; }
	public void setW(double[][] w) { this.w = w; }
	public void setB(double[] b) { this.b = b; }

	// 前向き計算
	public void forward() {
		for (int k = 0; k < y.length; k++) {
			double sum = b[k];
			for (int i = 0; i < x.length; i++) {
				sum += w[k][i] * x[i];
			}
			// u is kept because backward() takes the activation slope at u.
			u[k] = sum;
			y[k] = activation.function(sum);
		}
	}

	// 出力層：所望値と応答（制御対象の速度など）の誤差から偏微分を求める、E = Σ e^2 / 2
	public void backward(double[] correct, double[] response) {
		for (int k = 0; k < e.length; k++) {
			e[k] = correct[k] - response[k];
			// Example: correct 1.0 and response 0.8 give e = 0.2 and dEdY = -0.2, the derivative
			// of e²/2 with respect to the response.
			dEdY[k] = -e[k];
		}
		backward();
	}

	// 中間層：後ろの層から受けたdEdYから偏微分を求め、重みとバイアスの偏微分を累計する
	public void backward() {
		// dEdX is summed over all outputs with +=, so it is zeroed first. dEdW and dEdB keep
		// summing across calls until update().
		Arrays.fill(dEdX, 0.0);
		for (int k = 0; k < y.length; k++) {
			double dEdU = dEdY[k] * activation.derivative(u[k]);
			dEdB[k] += dEdU;
			for (int i = 0; i < x.length; i++) {
				dEdW[k][i] += dEdU * x[i];
				// Uses the weights as they were before update(), which is the value the chain rule
				// needs for this pass.
				dEdX[i] += w[k][i] * dEdU;
			}
		}
	}

	// 累計した偏微分の学習係数倍で重みとバイアスを補正する
	public void update() {
		for (int k = 0; k < w.length; k++) {
			for (int i = 0; i < w[k].length; i++) {
				w[k][i] -= eta * dEdW[k][i];
				dEdW[k][i] = 0;
			}
			b[k] -= eta * dEdB[k];
			dEdB[k] = 0;
		}
	}

	// 信号と累計中の偏微分を０にする（重みとバイアスはそのまま）
	public void clear() {
		Arrays.fill(x, 0.0);
		Arrays.fill(u, 0.0);
		Arrays.fill(y, 0.0);
		Arrays.fill(c, 0.0);
		Arrays.fill(e, 0.0);
		Arrays.fill(dEdX, 0.0);
		Arrays.fill(dEdY, 0.0);
		for (double[] row : dEdW) Arrays.fill(row, 0.0);
		Arrays.fill(dEdB, 0.0);
	}
}
