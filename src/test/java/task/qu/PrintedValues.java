package task.qu;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads back the values a task printed with DJ.printF: a complex a+bi gives a, b. */
class PrintedValues {

	/**
	 * Matches plain integers and decimals only: "0.5-0.5i" yields 0.5 and -0.5, "0+0i" yields 0
	 * and 0.
	 */
	private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

	/** The values printed under each occurrence of label, in order. */
	static List<double[]> all(String out, String label) {
		List<double[]> found = new ArrayList<>();
		// Searching from i + 1 moves on to the next occurrence of the label.
		for (int i = out.indexOf(label); i >= 0; i = out.indexOf(label, i + 1)) {
			List<Double> values = new ArrayList<>();
			String[] lines = out.substring(i).split("\n");
			for (int l = 1; l < lines.length; l++) {
				if (lines[l].startsWith("┌")) continue;
				// The frame's top line is skipped; the first line that is neither a frame side nor
				// a " [" row ends the block.
				if (!lines[l].startsWith("│") && !lines[l].startsWith(" [")) break;
				Matcher m = NUMBER.matcher(lines[l]);
				while (m.find()) values.add(Double.parseDouble(m.group()));
			}
			found.add(values.stream().mapToDouble(Double::doubleValue).toArray());
		}
		return found;
	}

	/** The values printed under label, first after the text from. */
	static double[] values(String out, String from, String label) {
		// from must occur in out, or substring gets index -1 and throws.
		return all(out.substring(out.indexOf(from)), label).get(0);
	}
}
