/*
 * Identity activation: passes u through unchanged, with a slope of 1 everywhere.
 */
package active;

// 恒等関数 y = u
public class Identity implements Activation {
	public double function(double u) {
		return u;
	}

	public double derivative(double u) {
		return 1.0;
	}
}
