/*
 * Checks that a pattern viewer and a graph viewer, opened through DJ launchers, paint the data
 * given to them, by rendering each content panel into an offscreen image and searching chosen
 * column ranges for series colors.
 */
package view;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import util.DJ;

class ViewerTest {

	/** Whether the component paints this color anywhere in columns x0..x1. */
	private static boolean drawn(Component c, Color color, int x0, int x1) {
		// The panel gets the image's 300x200 size before painting, so x0 and x1 must lie within
		// 0..299.
		c.setSize(300, 200);
		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
		// Only an exact RGB match counts, so blended or antialiased pixels of a color are not
		// found.
		for (int x = x0; x <= x1; x++)
			for (int y = 0; y < 200; y++)
				if (img.getRGB(x, y) == color.getRGB()) return true;
		return false;
	}

	@Test
	void viewersDrawTheirUpdates() throws Exception {
		double[][] d0 = { { 0, 0.5, 1 }, { 0, 1, 0 }, { 10, 10, 10 } };
		double[][] d1 = { { 0, 0.5, 1 }, { 1, 0, 1 } };
		PatternViewerLauncher pl = DJ.pattern(6, new double[3][3], "p0", 6, d1, "p1");
		GraphViewerLauncher gl = DJ.graph(100, 10, new String[] { "a", "b" }, new double[2]);
		// Waits for events queued earlier to run, so the viewers exist before their getters are
		// called.
		SwingUtilities.invokeAndWait(() -> { });
		PatternViewer pv = pl.getPatternViewer();
		GraphViewer gv = gl.getGraphViewer();
		assertNotNull(pv);
		assertNotNull(gv);
		pv.updatePattern(d0, d1);
		gv.shiftGraphAxis(9);
		gv.updateGraph(0, new double[] { 1e-2, 1e-5 });
		gv.updateGraph(50, new double[] { 1e-4, 1e-20 });
		// Painting and disposing run on the event thread, where Swing components are meant to be
		// used.
		SwingUtilities.invokeAndWait(() -> {
			Component panel0 = pv.getContentPane().getComponent(0);
			assertTrue(drawn(panel0, PatternViewer.COLORS[0], 0, 299), "row 1 is drawn");
			assertFalse(drawn(panel0, PatternViewer.COLORS[1], 0, 299), "a row of 10 falls outside the plot");
			Component graph = gv.getContentPane().getComponent(0);
			// both series run from time 0 to 50 of 100: across the plot's left half, past the legend
			assertTrue(drawn(graph, PatternViewer.COLORS[0], 150, 160) && drawn(graph, PatternViewer.COLORS[1], 150, 160));
			assertFalse(drawn(graph, PatternViewer.COLORS[0], 200, 280), "nothing past time 50");
			pv.dispose();
			gv.dispose();
		});
	}
}
