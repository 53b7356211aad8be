/*
 * Collects (time, values) samples from the caller's thread and draws them on the Swing thread as
 * one polyline per series. x is scaled to the fixed epoch, and y uses a clamped logarithmic scale.
 * Both sides lock points, so drawing never sees a half-added sample.
 */
package view;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Plots one point per named series at each update, over time 0..epoch, on a log y axis that runs
 * from 10^0 down to 10^-shift (shiftGraphAxis).
 */
public class GraphViewer extends JFrame {
	private final int epoch;
	private final String[] names;
	private final ArrayList<Integer> times = new ArrayList<Integer>();
	private final ArrayList<double[]> points = new ArrayList<double[]>();
	private volatile int shift = 1;

	public GraphViewer(int epoch, String[] names) {
		super("GraphViewer");
		// Kept at 1 or more, because x positions divide by epoch.
		this.epoch = Math.max(epoch, 1);
		this.names = names;
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		add(new GraphPanel());
		setSize(600, 400);
		setLocation(0, 580);	// below the main window
	}

	public void shiftGraphAxis(int shift) {
		this.shift = Math.max(shift, 1);
		repaint();
	}

	public void updateGraph(int time, double[] data) {
		synchronized (points) {
			times.add(time);
			// Copied so the caller may reuse its array.
			points.add(data.clone());
		}
		repaint();
	}

	class GraphPanel extends JPanel {
		GraphPanel() {
			setBackground(Color.WHITE);
		}

		private int y(double value, int h) {
			double decade = Math.log10(Math.max(value, 1e-300));
			// Example: shift 3 and value 0.01 give decade -2, which is drawn 2/3 of the way down.
			// Values above 1 pin to the top, and values below 10^-shift or not positive pin to the
			// bottom.
			return 20 + (int) (Math.min(Math.max(-decade, 0), shift) / shift * h);
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			int w = getWidth() - 80, h = getHeight() - 40;
			g.setColor(Color.LIGHT_GRAY);
			for (int k = 0; k <= shift; k++) {
				int yk = 20 + h * k / shift;
				g.drawLine(60, yk, 60 + w, yk);
				g.drawString("1E-" + k, 5, yk + 5);
			}
			g.setColor(Color.BLACK);
			g.drawRect(60, 20, w, h);
			g.drawString(String.valueOf(epoch), 40 + w, 35 + h);
			synchronized (points) {
				for (int s = 0; s < names.length; s++) {
					g.setColor(PatternViewer.COLORS[s % PatternViewer.COLORS.length]);
					g.drawString(names[s], 70 + 120 * s, 35);
					for (int i = 1; i < points.size(); i++) {
						// The long cast keeps time·width from overflowing int.
						g.drawLine(60 + (int) ((long) times.get(i - 1) * w / epoch), y(points.get(i - 1)[s], h),
								60 + (int) ((long) times.get(i) * w / epoch), y(points.get(i)[s], h));
					}
				}
			}
		}
	}
}
