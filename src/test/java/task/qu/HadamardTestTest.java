package task.qu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import view.TaskDriver;

class HadamardTestTest {

	@Test
	void ancillaMeasuresTheExpectationValue() throws Exception {
		// For the π/6 state, ⟨X⟩ = 2 cos(π/6) sin(π/6) = 0.86603, so P0 = (1 + 0.86603) / 2 =
		// 0.93301.
		String out = Printed.flat(TaskDriver.run("task.qu.HadamardTest", 60000));
		// [v][q]: row 0 P0, row 1 P1, column 0 the ancilla; for Z with [1 0]', X with (1/√2)[1 1]',
		// X with (1/√2)[1 -1]' and X with the π/6 state
		assertEquals(List.of("[ 1 1] [ 0 0]", "[ 1 0.5] [ 0 0.5]", "[ 0 0.5] [ 1 0.5]", "[ 0.93301 0.5] [ 0.06699 0.5]"),
				Printed.all(out, "result:F (\\[[^]]*\\] \\[[^]]*\\])"));
	}
}
