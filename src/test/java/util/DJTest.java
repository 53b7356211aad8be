/*
 * Checks that DJ.printS blocks in step mode until pauseTask releases it and returns at once
 * otherwise. It also checks that LogEditor.getText keeps every line and gives an empty list for a
 * missing file.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import task.Task;

class DJTest {

	@Test
	void printSWaitsInStepModeUntilPause() throws Exception {
		Task task = new Task() { };
		task.stepMode = true;
		Thread t = new Thread(() -> DJ.printS(1, "section", task));
		t.start();
		while (t.getState() != Thread.State.WAITING) Thread.sleep(1);
		// The extra 50 ms shows the thread stays blocked rather than passing through.
		Thread.sleep(50);
		assertTrue(t.isAlive(), "printS must wait in step mode");
		task.pauseTask();
		t.join(2000);
		assertFalse(t.isAlive(), "Pause lets the task go on");
	}

	@Test
	void printSGoesOnWithoutStepMode() throws Exception {
		Task task = new Task() { };
		// Without stepMode set, printS must return within the 2 s join.
		Thread t = new Thread(() -> DJ.printS(0, "section", task));
		t.start();
		t.join(2000);
		assertFalse(t.isAlive());
	}

	@Test
	void getTextReadsEveryLine(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("a.dat");
		// The blank line and the non-ASCII title must come back unchanged.
		Files.write(file, List.of("first", "タイトル", "", "3,4"), StandardCharsets.UTF_8);
		assertEquals(List.of("first", "タイトル", "", "3,4"), LogEditor.getText(file.toString()));
		assertTrue(LogEditor.getText(dir.resolve("missing").toString()).isEmpty());
	}
}
