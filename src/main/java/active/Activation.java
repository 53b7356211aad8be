package active;

// 活性化関数：ControlLayerがクラス名から生成して呼ぶ
public interface Activation {
	/**
	 * Implementations need a public no-argument constructor, since ControlLayer creates them from
	 * the class name.
	 */
	double function(double u);		// 出力 y = f(u)
	double derivative(double u);	// 微分 f'(u)
}
