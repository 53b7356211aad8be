package task.qu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import view.TaskDriver;

class DeutschAlgorithmTest {

	@Test
	void oneQueryTellsConstantFromBalanced() throws Exception {
		String out = Printed.flat(TaskDriver.run("task.qu.DeutschAlgorithm", 60000));
		assertTrue(out.contains("f0, in = 0 → out = 0, in = 1 → out = 0 ・関数タイプ：f1, in = 0 → out = 1, in = 1 → out = 1 "
				+ "・関数タイプ：f2, in = 0 → out = 0, in = 1 → out = 1 ・関数タイプ：f3, in = 0 → out = 1, in = 1 → out = 0"));
		// oracle truth table, inputs 00 and 10 for f0..f3: through deutschGate, then through the gate-built oracles
		List<String> table = List.of("00", "10", "01", "11", "00", "11", "01", "10");
		// There are 16 outputs: the first 8 come from deutschGate, the next 8 from the gate-built
		// oracles, and both must match the table. Constant f0 and f1 then give P0 = 1, balanced f2
		// and f3 give 0.
		List<String> outputs = Printed.all(out, "出力古典ビット（２進数）(\\d\\d)");
		assertEquals(table, outputs.subList(0, 8));
		assertEquals(table, outputs.subList(8, 16));
		// probability that qubit 0 measures 0: deutschGate f0..f3, then the oracles f0..f3
		assertEquals(List.of("1", "1", "0", "0", "1", "1", "0", "0"), Printed.all(out, "resultTransProb:F \\[ (\\S+) "));
	}
}
