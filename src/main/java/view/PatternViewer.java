/*
 * Draws one or two line plots of double arrays in a Swing frame, with the panels stacked in one
 * column. The constructor builds two PatternPanels but adds the second to the frame only when
 * data1 is not null. Each updatePattern call swaps a panel's volatile data reference and asks for
 * a repaint. paintComponent then reads that reference once, scales row 0 across the panel width
 * and plots every other row against the fixed vertical range.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * One panel per pattern array: row 0 is the x axis, every other row a curve over it. The y axis is
 * fixed at -Y_RANGE..Y_RANGE, so rows set to ±10 (placeholders) are not drawn.
 */
public class PatternViewer extends JFrame {
	/**
	 * A value y maps to pixel 20 + (Y_RANGE - y) / (2 * Y_RANGE) * h, so y = 2 lands on the top
	 * edge, -2 on the bottom edge and 0 on the grey middle line.
	 */
	static final double Y_RANGE = 2.0;
	/**
	 * Row r takes COLORS[(r - 1) % 9], so the colours cycle: row 10 is red again.
	 */
	static final Color[] COLORS = { Color.RED, Color.BLUE, Color.GREEN.darker(), Color.MAGENTA,
			Color.ORANGE, Color.CYAN.darker(), Color.BLACK, Color.PINK, Color.GRAY };

	private final PatternPanel panel0;
	private final PatternPanel panel1;

	public PatternViewer(double[][] data0, String title0, double[][] data1, String title1) {
		super(title0);
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		setLayout(new GridLayout(0, 1));
		panel0 = new PatternPanel(title0, data0);
		add(panel0);
		panel1 = new PatternPanel(title1, data1);
		if (data1 != null) add(panel1);
		// The frame is taller when two panels share the column.
		setSize(600, data1 != null ? 700 : 380);
		setLocation(660, 0);	// beside the main window
	}

	public void updatePattern(double[][] data0) {
		panel0.data = data0;
		repaint();
	}

	public void updatePattern(double[][] data0, double[][] data1) {
		panel0.data = data0;
		panel1.data = data1;
		repaint();
	}

	static class PatternPanel extends JPanel {
		final String title;
		/**
		 * updatePattern writes this field and paintComponent reads it; volatile makes a newly
		 * assigned array visible to the painting thread.
		 */
		volatile double[][] data;

		PatternPanel(String title, double[][] data) {
			this.title = title;
			this.data = data;
			setBackground(Color.WHITE);
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Leaves a 20-pixel margin on every side of the plot frame.
			int w = getWidth() - 40, h = getHeight() - 40;
			g.setColor(Color.BLACK);
			g.drawString(title, 20, 15);
			g.drawRect(20, 20, w, h);
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(20, 20 + h / 2, 20 + w, 20 + h / 2);
			// Reads the field only once, so a single paint uses one array even if updatePattern
			// replaces it meanwhile.
			double[][] d = data;
			// Needs an x row plus at least one curve row, and at least two x points.
			if (d == null || d.length < 2 || d[0].length < 2) return;
			double xMin = d[0][0], xMax = d[0][0];
			for (double x : d[0]) { xMin = Math.min(xMin, x); xMax = Math.max(xMax, x); }
			// When all x values are equal, this gives a span of 1 and so avoids dividing by zero.
			if (xMax == xMin) xMax = xMin + 1;
			// Clipping cuts off anything beyond ±Y_RANGE at the frame edge.
			g.setClip(20, 20, w + 1, h + 1);
			for (int r = 1; r < d.length; r++) {
				g.setColor(COLORS[(r - 1) % COLORS.length]);
				// Stops at the shorter of the curve row and the x row.
				for (int j = 1; j < d[r].length && j < d[0].length; j++) {
					// For x = {0, 0.5, 1, 0}, the segment from 1 back to 0 is skipped, while equal
					// neighbours are still drawn.
					if (d[0][j] < d[0][j - 1]) continue;   // columns not yet filled
					g.drawLine(20 + (int) ((d[0][j - 1] - xMin) / (xMax - xMin) * w),
							20 + (int) ((Y_RANGE - d[r][j - 1]) / (2 * Y_RANGE) * h),
							20 + (int) ((d[0][j] - xMin) / (xMax - xMin) * w),
							20 + (int) ((Y_RANGE - d[r][j]) / (2 * Y_RANGE) * h));
				}
			}
		}
	}
}
