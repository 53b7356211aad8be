/*
 * Runs phase estimation and checks that each printed result shows the expected register index as
 * certain 0/1 probabilities per qubit.
 */
package task.qu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import view.TaskDriver;

class PhaseEstimationTest {

	@Test
	void registerReadsThePhase() throws Exception {
		String out = TaskDriver.run("task.qu.PhaseEstimation", 60000);
		// Each result:F block flattens to one array: row 0 for all n qubits, then row 1.
		List<double[]> results = PrintedValues.all(out, "result:F");
		// 3 qubits: eigenvalues 1 and i give |000> and |011>; 5 qubits: paId 0..3 gives 5·paId
		int[] numOfQuBits = { 3, 3, 5, 5, 5, 5 };
		int[] indices = { 0, 3, 0, 5, 10, 15 };
		assertEquals(indices.length, results.size());
		for (int r = 0; r < indices.length; r++) {
			int n = numOfQuBits[r];
			double[] expected = new double[2 * n];
			for (int q = 0; q < n; q++) {
				// Qubit 0 is the most significant bit. With n = 3 and index 3 (binary 011), the
				// expected array is {1, 0, 0, 0, 1, 1}.
				int bit = (indices[r] >> (n - 1 - q)) & 1;
				expected[q] = 1 - bit; // row 0: probability of [1 0]'
				expected[n + q] = bit; // row 1: probability of [0 1]'
			}
			// A tolerance of 1e-5 allows for the rounded printed values.
			assertArrayEquals(expected, results.get(r), 1e-5, "result " + r);
		}
	}
}
