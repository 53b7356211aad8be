package view;

import javax.swing.SwingUtilities;

/**
 * Creates the GraphViewer on the Swing thread; getGraphViewer() returns null until it exists.
 */
public class GraphViewerLauncher {
	private volatile GraphViewer graphViewer;

	public GraphViewerLauncher(int epoch, String[] names) {
		// getGraphViewer() returns null until this runs. volatile makes the assignment visible to
		// other threads.
		SwingUtilities.invokeLater(() -> graphViewer = new GraphViewer(epoch, names));
	}

	public GraphViewer getGraphViewer() {
		return graphViewer;
	}
}
