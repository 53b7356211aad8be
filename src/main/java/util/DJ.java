/*
 * Collects the console printing used by tasks. Each public method builds one string and passes it
 * to out(), which only adds an optional leading and trailing newline. Plain values go through
 * Arrays.toString or concatenation, and quantum and complex values use their own toString or
 * toFormat. The printF family adds formatting to at most five decimals. printS also ties printing
 * to a task's step mode, and the pattern and graph helpers open viewer windows through launchers.
 */
package util;

import java.text.DecimalFormat;
import java.util.Arrays;

import quan.QuBasis;
import quan.QuBit;
import quan.QuGate;

import task.Task;

import util.comp.CompMat;
import util.comp.CompVec;
import util.comp.Complex;

import view.GraphViewerLauncher;
import view.PatternViewerLauncher;

/**
 * Printing for the tasks. A leading '_' prints an empty line first; a trailing '_' leaves the line
 * open, so the next call goes on on the same line. Everything goes to standard output, which
 * LogFrame also shows in its log area.
 */
public class DJ {

	private static void out(boolean blankLine, String text, boolean newLine) {
		// Built as one string, so a single print call carries the blank line, the text and the
		// newline together.
		System.out.print((blankLine ? "\n" : "") + text + (newLine ? "\n" : ""));
	}

	private static String toText(double[][] data) {
		StringBuilder sb = new StringBuilder();
		for (double[] row : data) {
			// Each row goes on its own line, indented by one space, so a matrix prints below its
			// label.
			sb.append("\n ").append(Arrays.toString(row));
		}
		return sb.toString();
	}

	public static void print(String s) { out(false, s, true); }
	public static void print_(String s) { out(false, s, false); }
	public static void _print(String s) { out(true, s, true); }
	public static void _print_(String s) { out(true, s, false); }

	public static void print(String label, String s) { out(false, label + s, true); }
	public static void _print(String label, String s) { out(true, label + s, true); }

	public static void print(String label, int i) { out(false, label + i, true); }
	public static void print_(String label, int i) { out(false, label + i, false); }
	public static void _print(String label, int i) { out(true, label + i, true); }

	public static void print(String label, double d) { out(false, label + d, true); }
	public static void print_(String label, double d) { out(false, label + d, false); }

	public static void print(String label, int[] a) { out(false, label + Arrays.toString(a), true); }
	public static void print(String label, double[] a) { out(false, label + Arrays.toString(a), true); }
	public static void print(String label, double[][] a) { out(false, label + toText(a), true); }

	public static void print(String label, Complex c) { out(false, c.toString(label), true); }
	public static void print_(String label, Complex c) { out(false, c.toString(label), false); }
	public static void print_(String label, int[] a) { out(false, label + Arrays.toString(a), false); }
	public static void _print_(String label, int i) { out(true, label + i, false); }
	public static void print(String label, QuBit q) { out(false, q.getProbAmp().toString(label), true); }
	public static void print(String label, QuBit q, boolean orient) { out(false, q.getProbAmp().toString(label, orient), true); }
	public static void print_(String label, QuBit q, boolean orient) { out(false, q.getProbAmp().toString(label, orient), false); }
	/**
	 * QuBasis has no getter for its matrix, so toMat() rebuilds the basis from its axis qubits.
	 */
	public static void print(String label, QuBasis b) { out(false, toMat(b).toString(label), true); }

	public static void printF(String label, QuBit q) { out(false, q.getProbAmp().toFormat(label), true); }
	public static void _printF(String label, QuBit q) { out(true, q.getProbAmp().toFormat(label), true); }
	public static void printF(String label, QuGate g) { out(false, g.copyGateMat().toFormat(label), true); }
	public static void printF(String label, QuBasis b) { out(false, toMat(b).toFormat(label), true); }
	public static void printF(String label, CompMat m) { out(false, m.toFormat(label), true); }
	public static void printF(String label, CompVec v) { out(false, v.toFormat(label), true); }
	public static void printF(String label, Complex c) { out(false, c.toFormat(label), true); }
	public static void printF(String label, double d) { out(false, label + toFormat(d), true); }
	public static void printF_(String label, double d) { out(false, label + toFormat(d), false); }
	/**
	 * The ":F" marker labels formatted output; the matrix form puts each row on a new line.
	 */
	public static void printF(String label, double[] a) { out(false, label + ":F " + toFormat(a), true); }
	public static void printF(String label, double[][] a) { out(false, label + ":F" + toFormat(a), true); }

	/** As CompVec.toFormat: 5 decimals, a space before a value that is not negative. */
	private static String toFormat(double d) {
		// Rounds to at most five decimals and drops trailing zeros: 0.5 prints as " 0.5" and
		// -1.234567 as "-1.23457". The leading space lines up non-negative values with negative
		// ones.
		return (d >= 0 ? " " : "") + new DecimalFormat("##.#####").format(d);
	}

	private static String toFormat(double[] a) {
		StringBuilder sb = new StringBuilder("[");
		for (double d : a) {
			sb.append(toFormat(d)).append("  ");
		}
		// Cuts the two spaces after the last value before adding the closing bracket.
		return sb.substring(0, sb.length() - 2) + "]";
	}

	private static String toFormat(double[][] data) {
		StringBuilder sb = new StringBuilder();
		for (double[] row : data) {
			sb.append("\n ").append(toFormat(row));
		}
		return sb.toString();
	}

	/** The basis matrix: column j is axis j. */
	private static CompMat toMat(QuBasis b) {
		// One axis per amplitude of axis 0: a basis of n qubits has 2^n axes, each of length 2^n.
		QuBit[] axes = new QuBit[b.getBasisVec(0).length()];
		for (int j = 0; j < axes.length; j++) {
			axes[j] = b.getBasisQuBit(j);
		}
		return new CompMat(axes);
	}

	private static final String[] SECTION_MARKS = { "-", "=", "#", "*" };

	/**
	 * Prints a section marker whose weight grows with level (0 to 3); in step mode the task then
	 * waits in stepMode() until Pause or Abort is pressed.
	 */
	public static void printS(int level, String label, Task task) {
		// Level is clamped to 0..3: level 2 gives 15 '#' on each side, and level 0 gives five '-'.
		String mark = SECTION_MARKS[Math.max(0, Math.min(level, 3))].repeat(5 + 5 * level);
		_print(mark + " " + label + " " + mark);
		// The marker is printed before the wait, so it is visible while the task is paused.
		if (task.stepMode) {
			task.stepMode();
		}
	}

	public static PatternViewerLauncher pattern(int rowNum0, double[][] data0, String title0,
			int rowNum1, double[][] data1, String title1) {
		return new PatternViewerLauncher(data0, title0, data1, title1);
	}

	public static GraphViewerLauncher graph(int epoch, int interval, String[] names, double[] data) {
		// The viewer is created later on the Swing thread, so getGraphViewer() on the returned
		// launcher gives null until then.
		return new GraphViewerLauncher(epoch, names);
	}
}
