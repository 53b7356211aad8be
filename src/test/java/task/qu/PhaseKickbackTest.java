package task.qu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import view.TaskDriver;

class PhaseKickbackTest {

	@Test
	void eigenvalueIsKickedBackOntoTheAncilla() throws Exception {
		String out = Printed.flat(TaskDriver.run("task.qu.PhaseKickback", 60000));
		// C-Z with input [1 0]' and [0 1]': [v][q], the probability that qubit q measures v
		assertEquals(List.of("[ 0.5 1] [ 0.5 0]", "[ 0.5 0] [ 0.5 1]"), Printed.all(out, "result:F (\\[[^]]*\\] \\[[^]]*\\])"));
		// C-X with its eigenvectors: ancilla (1/√2)[1 1]' and (1/√2)[1 -1]'
		assertTrue(out.contains("qbf2:F 0.5+0i 0.5+0i 0.5+0i 0.5+0i "));
		// The phase -1 of the eigenvector [1 -1]' is kicked onto the ancilla: (1/√2)[1 -1]' ⊗
		// (1/√2)[1 -1]'.
		assertTrue(out.contains("qbf2:F 0.5+0i -0.5+0i -0.5+0i 0.5+0i "));
		// C-S with [0 1]': ancilla (1/√2)[1 +i]'
		assertTrue(out.contains("qbf2:F 0+0i 0.70711+0i 0+0i 0+0.70711i "));
	}
}
