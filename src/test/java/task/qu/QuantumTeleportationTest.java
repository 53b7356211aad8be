/*
 * Runs teleportation and checks that the receiver ends with the sent amplitudes for all four
 * measurement results.
 */
package task.qu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import view.TaskDriver;

class QuantumTeleportationTest {

	@Test
	void receiverRecoversTheSentQubitForEveryResult() throws Exception {
		String out = Printed.flat(TaskDriver.run("task.qu.QuantumTeleportation", 60000));
		// The sent qubit has amplitudes cos 30° and sin 30°.
		String sent = "0.86603+0i 0.5+0i";
		assertTrue(out.contains("sQB:F " + sent + " "));
		// 00 needs no correction; 01 after X, 10 after Z, 11 after X (halfway) and then Z
		assertTrue(out.contains("aQBArray[00] = :F " + sent + " "));
		// The third match is the 11 case after X only, with its second amplitude still negated;
		// the fourth shows that Z restores it.
		assertEquals(List.of(sent, sent, "0.86603+0i -0.5+0i", sent), Printed.all(out, " _aQB:F (\\S+ \\S+) "));
	}
}
