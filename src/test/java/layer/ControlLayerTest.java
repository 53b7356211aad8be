/*
 * Builds a 2-1-1 network from two ControlLayers that share their arrays directly. It checks one
 * forward pass, the backward errors, one weight update, and that clear zeroes outputs but keeps
 * the learned weights.
 */
package layer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ControlLayerTest {

	@Test
	void forwardBackwardUpdateAndClear() {
		// 2-1-1：中間層はシグモイド、出力層は恒等、タスクと同じく配列を共有してつなぐ
		ControlLayer mid = new ControlLayer(2, 1);
		// The first argument acts as the learning rate: the 0.5 factors in the expected updates
		// below come from it.
		mid.initialize(0.5, 0.1, "active.Sigmoid", 0);
		ControlLayer out = new ControlLayer(1, 1);
		out.initialize(0.5, 0.1, "active.Identity", 0);
		// mid writes its error straight into out's dE/dX array, and out reads mid's output array
		// as its input. Because of this wiring, x and y fetched once stay valid for the whole
		// test.
		mid.setdEdY(out.getdEdX());
		out.setX(mid.getY());
		double[] x = mid.getX(), y = out.getY();
		mid.setW(new double[][] { { 1.0, -1.0 } });
		mid.setB(new double[] { 0.0 });
		out.setW(new double[][] { { 2.0 } });
		out.setB(new double[] { 0.5 });

		x[0] = 0.5; x[1] = 0.5;				// u = 0, 中間層 y = 0.5
		mid.forward();
		out.forward();
		assertEquals(1.5, y[0], 1e-12);		// 2 * 0.5 + 0.5
		// Target 2.0 against output 1.5 gives an error of 0.5, so dE/dy is -0.5.
		out.backward(new double[] { 2.0 }, y);
		mid.backward();
		assertEquals(0.5, out.getE()[0], 1e-12);
		assertEquals(-1.0, out.getdEdX()[0], 1e-12);	// w * dE/dy = 2 * -0.5
		// The sigmoid slope at 0.5 is 0.5 × 0.5 = 0.25. With dE/dy = -1 from out, dE/du is -0.25,
		// and spreading it over w = (1, -1) gives (-0.25, 0.25).
		assertArrayEquals(new double[] { -0.25, 0.25 }, mid.getdEdX(), 1e-12);	// w * (-1 * 0.25)
		mid.update();
		out.update();
		mid.forward();						// w = (1.0625, -0.9375), b = 0.125 なので u = 0.1875
		out.forward();
		double h = 1.0 / (1.0 + Math.exp(-0.1875));
		assertEquals(2.125 * h + 0.75, y[0], 1e-12);	// w = 2 + 0.5*0.5*0.5, b = 0.5 + 0.5*0.5

		// clear zeroes the output array; the run with the same inputs below shows that the weights
		// survive.
		out.clear();
		mid.clear();
		assertEquals(0.0, y[0]);
		x[0] = 0.5; x[1] = 0.5;
		mid.forward();
		out.forward();
		assertEquals(2.125 * h + 0.75, y[0], 1e-12);	// 重みとバイアスは残る
	}
}
