package view;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import task.Task;

/**
 * Test helper: runs a task from a LogFrame as a user does (choose it, press Start), presses Pause
 * whenever the task thread waits in step mode, and returns what it printed once its thread ends.
 */
public class TaskDriver {
	public static LogFrame frame;

	public static String run(String taskClassName, long timeoutMillis) throws Exception {
		return run(taskClassName, timeoutMillis, null);
	}

	/** As run(), and presses Abort once the task has printed abortWhen. */
	public static String run(String taskClassName, long timeoutMillis, String abortWhen) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Autoflushing stream, so every println is in the buffer as soon as it is written and can
		// be matched against abortWhen.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			SwingUtilities.invokeAndWait(() -> {
				frame = new LogFrame();
				frame.taskBox.setSelectedItem(taskClassName);
				press("Start");
			});
			long end = System.currentTimeMillis() + timeoutMillis;
			// A missing task thread means done only after one has been seen, since it may not have
			// started yet when polling begins.
			boolean seen = false;
			while (System.currentTimeMillis() < end) {
				Thread taskThread = taskThread();
				if (taskThread == null && seen) break;
				seen |= taskThread != null;
				if (taskThread != null && taskThread.getState() == Thread.State.WAITING
						&& waitsInStepMode(taskThread)) {
					// A task paused in step mode would otherwise wait until the timeout.
					SwingUtilities.invokeAndWait(() -> press("Pause"));
				}
				if (abortWhen != null && printed.toString(StandardCharsets.UTF_8).contains(abortWhen)) {
					SwingUtilities.invokeAndWait(() -> press("Abort"));
					// Cleared so Abort is pressed at most once.
					abortWhen = null;
				}
				Thread.sleep(2);
			}
			if (taskThread() != null) throw new AssertionError("task did not end in time:\n" + printed);
			return printed.toString(StandardCharsets.UTF_8);
		} finally {
			// Restored before disposing, so later output reaches the real console even if the run
			// failed.
			System.setOut(console);
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		}
	}

	/** The task instance that the last run() started. */
	public static Task task() {
		return frame.task;
	}

	/** Clicks the LogFrame button with this label. */
	public static void press(String label) {
		// Expects the buttons inside a JPanel that is the first child of the content pane.
		for (java.awt.Component c : ((javax.swing.JPanel) frame.getContentPane().getComponent(0)).getComponents()) {
			if (c instanceof JButton && label.equals(((JButton) c).getText())) ((JButton) c).doClick();
		}
	}

	static Thread taskThread() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement el : e.getValue()) {
				// The thread is found by its stack holding Task.run, because LogFrame's thread is
				// not exposed.
				if (Task.class.getName().equals(el.getClassName()) && "run".equals(el.getMethodName())
						&& e.getKey().isAlive()) return e.getKey();
			}
		}
		return null;
	}

	static boolean waitsInStepMode(Thread t) {
		for (StackTraceElement el : t.getStackTrace()) {
			// Matches a stepMode frame from any class.
			if ("stepMode".equals(el.getMethodName())) return true;
		}
		return false;
	}
}
