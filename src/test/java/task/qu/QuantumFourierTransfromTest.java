package task.qu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static task.qu.PrintedValues.values;

import org.junit.jupiter.api.Test;

import view.TaskDriver;

class QuantumFourierTransfromTest {

	/** n×n identity as (real, imag) pairs, its last diagonal entry set to last. */
	private static double[] identity(int n, double lastRe, double lastIm) {
		// The pairs are interleaved, 2n² doubles in all; entry (i, i) starts at 2(i·n + i).
		double[] m = new double[2 * n * n];
		for (int i = 0; i < n; i++) m[2 * (i * n + i)] = 1;
		// The last diagonal entry (n-1, n-1) starts at 2(n² - 1) = 2n² - 2.
		m[2 * n * n - 2] = lastRe;
		m[2 * n * n - 1] = lastIm;
		return m;
	}

	@Test
	void fourierGates() throws Exception {
		String out = TaskDriver.run("task.qu.QuantumFourierTransfrom", 60000);
		String t = "QuantumFourierTransfrom";
		// Exact equality: W(1) must print the same digits as H.
		assertArrayEquals(values(out, t + "(1)", "hGate:F"), values(out, t + "(1)", "wGate(1):F"));
		double[] ft00 = { .5, 0, .5, 0, .5, 0, .5, 0 };
		assertArrayEquals(ft00, values(out, t + "(1-2)②", "ft0QB:F"), 1e-5);
		assertArrayEquals(new double[] { .5, 0, 0, -.5, -.5, 0, 0, .5 },
				values(out, t + "(1-2)③", "ft1QB:F"), 1e-5);
		// W^H·W = I for 1, 2 and 3 qubits, and the inverse brings back |1…1>
		assertArrayEquals(identity(2, 1, 0), values(out, t + "(1-1)④", "iGate:F"), 1e-5);
		assertArrayEquals(identity(4, 1, 0), values(out, t + "(1-2)④", "iGate:F"), 1e-5);
		assertArrayEquals(identity(8, 1, 0), values(out, t + "(1-3)④", "i3Gate:F"), 1e-5);
		assertArrayEquals(new double[] { 0, 0, 1, 0 }, values(out, t + "(1-1)④", "wInvQB:F"), 1e-5);
		double[] e7 = new double[16];
		// Index 14 is the real part of amplitude 7, which is |111> for 3 qubits.
		e7[14] = 1;
		assertArrayEquals(e7, values(out, t + "(1-3)⑤", "w3InvQB:F"), 1e-5);
		// the gate-built transform: its controlled rotation is π/2 (diag(1,1,1,i)), and |00> gives W's result
		assertArrayEquals(identity(4, 0, 1), values(out, t + "(2-2)③", "r2cGate:F"), 1e-5);
		assertArrayEquals(ft00, values(out, t + "(2-2)④", "ih_hie20QB:F"), 1e-5);
	}
}
