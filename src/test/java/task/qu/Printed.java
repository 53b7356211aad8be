package task.qu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads back what a task printed. */
public class Printed {

	/** The output with line breaks, blanks and box-drawing frames collapsed to single blanks. */
	static String flat(String out) {
		// Framed output spans several lines; flattening lets one contains() or regex match across
		// them.
		return out.replaceAll("[\\s┌┐└┘│]+", " ");
	}

	/** The number printed right after the first occurrence of label. */
	public static double number(String out, String label) {
		// Only blanks may come between the label and the number; digits, '.', 'E' and '-' let
		// forms like 1.5E-4 parse.
		Matcher m = Pattern.compile(Pattern.quote(label) + "\\s*(-?[0-9.E-]+)").matcher(out);
		assertTrue(m.find(), label + " not printed");
		return Double.parseDouble(m.group(1));
	}

	/** The printed average time is the printed total time over the passes that ran. */
	public static void assertAverageOver(int passes, String out) {
		double total = number(out, "総実行時間：");
		// The average is printed in units a thousand times smaller than the total. The tolerance
		// scales with the total.
		assertEquals(total * 1000.0 / passes, number(out, "平均実行時間："), 1e-9 * total, out);
	}

	/** Group 1 of every match of regex, in order. */
	static List<String> all(String out, String regex) {
		List<String> found = new ArrayList<>();
		Matcher m = Pattern.compile(regex).matcher(out);
		while (m.find()) found.add(m.group(1));
		return found;
	}
}
