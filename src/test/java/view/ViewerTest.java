package view;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import util.DJ;

class ViewerTest {

	@Test
	void viewersTakeUpdates() throws Exception {
		double[][] d0 = { { 0, 0.5, 1 }, { 0, 1, 0 }, { 10, 10, 10 } };
		double[][] d1 = { { 0, 0.5, 1 }, { 1, 0, 1 } };
		PatternViewerLauncher pl = DJ.pattern(6, d0, "p0", 6, d1, "p1");
		GraphViewerLauncher gl = DJ.graph(100, 10, new String[] { "a", "b" }, new double[2]);
		SwingUtilities.invokeAndWait(() -> { });
		PatternViewer pv = pl.getPatternViewer();
		GraphViewer gv = gl.getGraphViewer();
		assertNotNull(pv);
		assertNotNull(gv);
		pv.updatePattern(d0, d1);
		gv.shiftGraphAxis(9);
		gv.updateGraph(0, new double[] { 1e-2, 1e-5 });
		gv.updateGraph(50, new double[] { 1e-4, 1e-20 });
		SwingUtilities.invokeAndWait(() -> {
			pv.setSize(400, 400);
			pv.getContentPane().doLayout();
			gv.setSize(400, 300);
			gv.getContentPane().doLayout();
			BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
			pv.getContentPane().paint(img.getGraphics());
			gv.getContentPane().paint(img.getGraphics());
			pv.dispose();
			gv.dispose();
		});
		assertSame(pv, pl.getPatternViewer());
	}
}
