/*
 * Runs the key-exchange task and compares how many same-basis bits come out correct with and
 * without an eavesdropper.
 */
package task.qu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import view.TaskDriver;

class QuantumCommTest {

	@Test
	void eavesdropperSpoilsBitsSentAndMeasuredInTheSameBasis() throws Exception {
		String out = TaskDriver.run("task.qu.QuantumComm", 60000);
		// Text before "QuantumComm(3) " is the run without interception, where every same-basis
		// bit must be correct.
		String plain = out.substring(0, out.indexOf("QuantumComm(3) "));
		String tapped = out.substring(out.indexOf("QuantumComm(3) "));
		assertEquals(Printed.number(plain, "sameBasis = "), Printed.number(plain, "correctCase = "));
		double same = Printed.number(tapped, "sameBasis = ");
		double correct = Printed.number(tapped, "correctCase = ");
		// about a quarter of them go wrong
		assertTrue(correct < 0.95 * same && correct > 0.5 * same, correct + " of " + same);
	}
}
