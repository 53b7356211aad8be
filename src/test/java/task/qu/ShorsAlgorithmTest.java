/*
 * Runs Shor's algorithm on 15 and checks the phase probabilities, the period step and the factors
 * found for each base. It also checks the average time of a run stopped after the first pass, and
 * the private getExpForm through reflection.
 */
package task.qu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import view.TaskDriver;

class ShorsAlgorithmTest {

	@Test
	void factorsFifteen() throws Exception {
		String out = TaskDriver.run("task.qu.ShorsAlgorithm", 120000);
		// Code(1): N = 15, a = 4
		assertArrayEquals(new double[] { .5, 1, 1, .5, 1, .5, 1, .5, 0, 0, .5, 0, .5, 0 },
				PrintedValues.all(out, "phFProb:F").get(0), 1e-5);
		// With a = 4 and r = 2, 4^(r/2) = 4, and 4 - 1 = 3 and 4 + 1 = 5 are the factors.
		assertTrue(out.contains(" 1 P-:3r P+:5r: r=2"), "r = 2 gives 3 and 5");
		// Code(2): a = 2..13 find 3 and 5, a = 14 none
		List<String> primes = new ArrayList<>();
		Matcher m = Pattern.compile("素因数prime=(\\[\\d+, \\d+\\])").matcher(out);
		while (m.find()) primes.add(m.group(1));
		// Thirteen lines, one each for a = 2 to 14; a = 14 yields [0, 0].
		assertEquals(13, primes.size());
		// The two factors may be printed in either order.
		for (String p : primes.subList(0, 12)) assertTrue(p.equals("[3, 5]") || p.equals("[5, 3]"), p);
		assertEquals("[0, 0]", primes.get(12));
	}

	@Test
	void averageTimeCountsThePassesRunBeforeAbort() throws Exception {
		String out = TaskDriver.run("task.qu.ShorsAlgorithm", 120000, "Code(2)べき剰余ゲートで連続実行");
		// The run is cut at the Code(2) text, so only one factor line appears and the average
		// covers one pass.
		assertEquals(1, Printed.all(out, "素因数prime=(\\[\\d+, \\d+\\])").size());
		Printed.assertAverageOver(1, out);
	}

	@Test
	void getExpFormFindsPowers() throws Exception {
		// getExpForm is private, so it is opened by reflection.
		Method getExpForm = ShorsAlgorithm.class.getDeclaredMethod("getExpForm", int.class);
		getExpForm.setAccessible(true);
		ShorsAlgorithm shor = new ShorsAlgorithm();
		// 177147 is 3^11, giving {3, 11}. 15 is no perfect power, so it comes back as {15, 1}.
		assertArrayEquals(new int[] { 3, 11 }, (int[]) getExpForm.invoke(shor, 177147));
		assertArrayEquals(new int[] { 15, 1 }, (int[]) getExpForm.invoke(shor, 15));
	}
}
