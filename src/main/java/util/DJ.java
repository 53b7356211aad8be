package util;

import java.util.Arrays;

import task.Task;

import view.GraphViewerLauncher;
import view.PatternViewerLauncher;

/**
 * Printing for the tasks. A leading '_' prints an empty line first; a trailing '_' leaves the line
 * open, so the next call goes on on the same line. Everything goes to standard output, which
 * LogFrame also shows in its log area.
 */
public class DJ {

	private static void out(boolean blankLine, String text, boolean newLine) {
		System.out.print((blankLine ? "\n" : "") + text + (newLine ? "\n" : ""));
	}

	private static String toText(double[][] data) {
		StringBuilder sb = new StringBuilder();
		for (double[] row : data) {
			sb.append("\n ").append(Arrays.toString(row));
		}
		return sb.toString();
	}

	public static void print(String s) { out(false, s, true); }
	public static void print_(String s) { out(false, s, false); }
	public static void _print(String s) { out(true, s, true); }
	public static void _print_(String s) { out(true, s, false); }

	public static void print(String label, String s) { out(false, label + s, true); }
	public static void print_(String label, String s) { out(false, label + s, false); }
	public static void _print(String label, String s) { out(true, label + s, true); }

	public static void print(String label, int i) { out(false, label + i, true); }
	public static void print_(String label, int i) { out(false, label + i, false); }
	public static void _print(String label, int i) { out(true, label + i, true); }

	public static void print(String label, double d) { out(false, label + d, true); }
	public static void print_(String label, double d) { out(false, label + d, false); }

	public static void print(String label, int[] a) { out(false, label + Arrays.toString(a), true); }
	public static void print(String label, double[] a) { out(false, label + Arrays.toString(a), true); }
	public static void print(String label, double[][] a) { out(false, label + toText(a), true); }

	private static final String[] SECTION_MARKS = { "-", "=", "#", "*" };

	/**
	 * Prints a section marker whose weight grows with level (0 to 3); in step mode the task then
	 * waits in stepMode() until Pause or Abort is pressed.
	 */
	public static void printS(int level, String label, Task task) {
		String mark = SECTION_MARKS[Math.max(0, Math.min(level, 3))].repeat(5 + 5 * level);
		_print(mark + " " + label + " " + mark);
		if (task.stepMode) {
			task.stepMode();
		}
	}

	public static PatternViewerLauncher pattern(int rowNum0, double[][] data0, String title0,
			int rowNum1, double[][] data1, String title1) {
		return new PatternViewerLauncher(data0, title0, data1, title1);
	}

	public static GraphViewerLauncher graph(int epoch, int interval, String[] names, double[] data) {
		return new GraphViewerLauncher(epoch, names);
	}
}
