/*
 * Logistic activation whose slope y(1-y) reuses the output; for example, u = 0 gives 0.5 and a
 * slope of 0.25.
 */
package active;

// シグモイド関数 y = 1 / (1 + exp(-u))
public class Sigmoid implements Activation {
	public double function(double u) {
		return 1.0 / (1.0 + Math.exp(-u));
	}

	public double derivative(double u) {
		double y = function(u);
		return y * (1.0 - y);
	}
}
