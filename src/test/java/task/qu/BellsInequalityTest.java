/*
 * Runs the Bell inequality task and checks the printed Bell pair, the entanglement flag and the
 * inequality results. It also reads the pattern rows straight from Task's patternData0.
 */
package task.qu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import task.Task;
import view.TaskDriver;

class BellsInequalityTest {

	@Test
	void bellPairBreaksTheInequalityAt30Degrees() throws Exception {
		String printed = TaskDriver.run("task.qu.BellsInequality", 60000);
		Printed.assertAverageOver(5, printed);	// angles 0..120 degrees
		String out = Printed.flat(printed);
		// The Bell pair has amplitude 1/√2 on |00> and |11> and 0 on the mixed states.
		assertTrue(out.contains("targetQuBit:F 0.70711+0i 0+0i 0+0i 0.70711+0i "));
		assertTrue(out.contains("もつれ状態：true"));
		assertTrue(out.contains("左辺の確率 ( 0.375) >= 右辺の確率( 0.25)"));
		assertTrue(out.contains("angle[deg]=30, theta[rad]= 0.5236 ===== 　左辺の確率 ( 0.375) > ( 0.25)"));
		// what the pattern viewer draws: row 1 the left side, row 2 the right side, per angle
		Field data = Task.class.getDeclaredField("patternData0");
		data.setAccessible(true);
		double[][] pattern = (double[][]) data.get(TaskDriver.task());
		// Columns are the angles 0, 30, 60, 90 and 120 degrees. Only at 30 degrees does the left
		// side (0.375) exceed the right side (0.25).
		assertArrayEquals(new double[] { 0, 0.375, 0.375, 0, 0.375 }, Arrays.copyOf(pattern[1], 5), 1e-9);
		assertArrayEquals(new double[] { 0, 0.25, 0.75, 1, 0.75 }, Arrays.copyOf(pattern[2], 5), 1e-9);
	}
}
