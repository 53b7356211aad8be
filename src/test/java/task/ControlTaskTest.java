/*
 * Runs two control tasks through TaskDriver and checks their printed text and the pattern arrays
 * they leave behind. A third test feeds a small temporary coefficient file to
 * TargetEmulator.loadCoef.
 */
package task;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import task.control.TargetEmulator;
import task.qu.Printed;

import view.TaskDriver;

class ControlTaskTest {

	@Test
	void adaptivityVerifierLearnsUntilAbort() throws Exception {
		String out = TaskDriver.run("task.AdaptivityVerifier", 60000, " i=1999, squareError");
		List<Double> aveError = new ArrayList<Double>();
		Matcher m = Pattern.compile("aveError = (\\S+)").matcher(out);
		while (m.find()) aveError.add(Double.parseDouble(m.group(1)));
		// Needs at least ten printed averages, and the last must fall below 1% of the first: a
		// first value of 0.5 needs a last value under 0.005.
		assertTrue(aveError.size() >= 10, out);
		assertTrue(aveError.get(aveError.size() - 1) < aveError.get(0) / 100, aveError.toString());
		assertTrue(out.contains("Last epoch = ") && out.contains("AdaptivityVerifier 終了"), out);
		// Epochs count from 0, so "Last epoch = 4" means the average covers 5 passes.
		Printed.assertAverageOver((int) Printed.number(out, "Last epoch = ") + 1, out);
		double[][] p = ((AdaptivityVerifier) TaskDriver.task()).patternData0;
		// Row 2 holds the speed and row 3 the desired value, and they must agree within 0.01 at
		// every column.
		for (int j = 0; j < p[0].length; j++) {
			assertEquals(p[3][j], p[2][j], 0.01, "speed follows the S-curve at " + j);	// 速度と所望値
		}
	}

	@Test
	void targetEmulatorFollowsPlant() throws Exception {
		String out = TaskDriver.run("task.control.TargetEmulator", 20000);
		assertTrue(out.contains("File title:") && out.contains("outputLayer.b"), out);
		Printed.assertAverageOver(2, out);	// epoch = 1
		TargetEmulator t = (TargetEmulator) TaskDriver.task();
		for (double[][] p : new double[][][] { t.patternData0, t.patternData1 }) {
			// Each plant row must match its emulator row within 0.002 and must also reach above
			// 0.05, so two flat zero rows cannot pass.
			for (int r = 4; r <= 6; r++) {		// 制御対象 r と エミュレータ r + 3
				double max = 0;
				for (int j = 0; j < p[0].length; j++) {
					assertEquals(p[r][j], p[r + 3][j], 0.002, "row " + r + " at " + j);
					max = Math.max(max, Math.abs(p[r][j]));
				}
				assertTrue(max > 0.05, "row " + r + " moves");
			}
		}
	}

	@Test
	void loadCoefSkipsEmptyFields(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("coef.dat");
		// After the two header lines, "2" is the number of arrays. Each array then gives its row
		// count ("1", then "2") followed by its rows. The blank field in "1, ,2" is dropped,
		// leaving {1, 2}.
		Files.write(file, List.of("x", "title", "2", "1", "1, ,2", "2", "3", "4,5"), StandardCharsets.UTF_8);
		ArrayList<double[][]> coef = TargetEmulator.loadCoef(file.toString());
		assertEquals(2, coef.size());
		assertArrayEquals(new double[] { 1, 2 }, coef.get(0)[0]);
		assertArrayEquals(new double[] { 3 }, coef.get(1)[0]);
		assertArrayEquals(new double[] { 4, 5 }, coef.get(1)[1]);
	}
}
