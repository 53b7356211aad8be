/*
 * Runs the polarization task and checks the printed pass probabilities for the black and brown
 * filter cases.
 */
package task.qu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import view.TaskDriver;

class PolarizationTest {

	@Test
	void blackAbsorbsAllAndBrownBetweenPassesHalfAtEachStage() throws Exception {
		String out = TaskDriver.run("task.qu.Polarization", 60000);
		assertEquals(1, Printed.number(out, "blackPa = "), 1e-9);
		assertEquals(0, Printed.number(out, "blackPb = "), 1e-9);
		assertEquals(0.5, Printed.number(out, "brownPb = "), 1e-9);
		// Searching from "Code(2-4)" picks the later blackPb, which is 0.5 there, not the earlier
		// 0.
		assertEquals(0.5, Printed.number(out.substring(out.indexOf("Code(2-4)")), "blackPb = "), 1e-9);
		Printed.assertAverageOver(7, out);	// epoch = 6
	}
}
