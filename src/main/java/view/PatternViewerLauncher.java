package view;

import javax.swing.SwingUtilities;

/**
 * Creates the PatternViewer on the Swing thread; getPatternViewer() returns null until it exists.
 */
public class PatternViewerLauncher {
	private volatile PatternViewer patternViewer;

	public PatternViewerLauncher(double[][] data0, String title0, double[][] data1, String title1) {
		// The frame is built on the Swing event thread; until that runnable has run, the volatile
		// field stays null.
		SwingUtilities.invokeLater(() -> patternViewer = new PatternViewer(data0, title0, data1, title1));
	}

	public PatternViewer getPatternViewer() {
		return patternViewer;
	}
}
