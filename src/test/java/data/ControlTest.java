/*
 * Drives Control's plant through single execute steps and checks acceleration, speed and position
 * against hand-worked values. It then checks that disturber changes the mass only from 10000 on,
 * and that a later reset keeps that mass.
 */
package data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ControlTest {

	@Test
	void plantStepAndDisturbance() {
		Control control = new Control();
		control.setParameter(0, 0, 1.0, 2.0);
		control.stopSpeedControl();
		control.resetControl();
		control.setForce(2048);				// 5[N]
		control.execute();
		assertEquals(0.005, control.getAcceleration(), 1e-15);	// 5[N] / 1[kg] * 1/1000[sec]
		assertEquals(0.005, control.getSpeed(), 1e-15);
		// Position is the new speed times the 1 ms step: 0.005 × 0.001.
		assertEquals(0.000005, control.getPosition(), 1e-15);
		control.execute();					// 粘性摩擦 2 * 0.005[N] が効く
		// 5 N minus 2 × 0.005 N is 4.99 N, which over 1 kg for 1 ms gives 0.00499; the speed adds
		// up to 0.00999.
		assertEquals(0.00499, control.getAcceleration(), 1e-15);
		assertEquals(0.00999, control.getSpeed(), 1e-15);

		control.disturber(9999);
		assertEquals(1.0, control.getMass());
		control.disturber(10000);
		assertEquals(1.5, control.getMass());
		control.resetControl();
		control.setForce(2048);
		control.execute();
		// resetControl clears the motion but not the 1.5 kg mass, so the same 5 N gives 0.005 /
		// 1.5.
		assertEquals(0.005 / 1.5, control.getSpeed(), 1e-15);
		assertEquals(0.5, control.getS_Curve(0.5), 1e-15);
		assertEquals(1.0, control.getS_Curve(1.0), 1e-15);
	}
}
