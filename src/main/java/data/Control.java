/*
 * Simulates a force-driven load one millisecond at a time. setParameter fixes inertia and
 * friction, and disturber may then raise the mass. Each setForce/execute pair advances
 * acceleration, speed and position from the current state.
 */
package data;

/**
 * 速度制御系と制御対象（負荷）：慣性質量inertia[kg]と粘性摩擦friction[kg/sec]の負荷を力で駆動する。
 * execute()の１回が1/1000秒の時間ステップ。
 * 単位：力操作量は12ビットＤＡ変換の値（2048で5[N]、１あたり0.00244140625[N]）、速度[m/sec]、位置[m]、
 * 加速度は１ステップ（1/1000秒）あたりの速度変化[m/sec/ms]。
 * （AdaptivityVerifierはネットの出力[V]を10[V]/2048=0.0048828125で割って力操作量にする：0.5[N/V]）
 */
public class Control {
	static final double TIME_STEP = 0.001;			// 時間ステップ[sec]
	static final double FORCE_UNIT = 0.00244140625;	// 力操作量１あたりの力[N]

	double inertia;			// 慣性質量[kg]
	double friction;		// 粘性定数[kg/sec]
	double mass;			// 外乱を含む質量[kg]
	double force;			// 力操作量
	double acceleration;	// 加速度[m/sec/ms]
	double speed;			// 速度[m/sec]
	double position;		// 位置[m]

	// speedGain, integralGain:速度制御器のゲイン（速度制御は止めて使うので、ここでは使わない）
	public void setParameter(int speedGain, int integralGain, double inertia, double friction) {
		this.inertia = inertia;
		this.friction = friction;
		// Mass starts equal to inertia, so calling setParameter after disturber drops any added
		// load.
		mass = inertia;
	}

	// 速度制御を止め、setForce()の力操作量で制御対象を直接駆動する（このクラスは常にこの動作）
	public void stopSpeedControl() {
	}

	// 制御対象を静止状態に戻す（外乱はそのまま）
	public void resetControl() {
		force = 0;
		acceleration = 0;
		speed = 0;
		position = 0;
	}

	// 所望速度のＳ字カーブ 3t^2 - 2t^3、clock:0～1で0～1[m/sec]
	public double getS_Curve(double clock) {
		// Smoothstep in Horner form: clock 0.5 gives (-1 + 3)·0.25 = 0.5, and the slope 6t - 6t²
		// is zero at 0 and at 1.
		return ((-2.0 * clock) + 3.0) * clock * clock;
	}

	// エポックに応じた外乱：エポック10000以降は負荷が載り、質量が1.5倍になる
	public void disturber(int epoch) {
		mass = inertia * (epoch < 10000 ? 1.0 : 1.5);
	}

	public void setForce(double force) {
		this.force = force;
	}

	// １ステップ：mass * dv/dt = f - friction * v
	public void execute() {
		// Example: force 2048 is 5 N, so with mass 1 kg and speed 0 the load gains 0.005 m/sec of
		// speed in one step.
		acceleration = (force * FORCE_UNIT - friction * speed) / mass * TIME_STEP;
		speed += acceleration;
		// Position advances with the speed just updated (semi-implicit Euler).
		position += speed * TIME_STEP;
	}

	public double getSpeed() { return speed; }
	public double getAcceleration() { return acceleration; }
	public double getPosition() { return position; }
	public double getMass() { return mass; }
}
