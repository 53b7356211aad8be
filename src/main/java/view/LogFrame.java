package view;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import task.Task;

/**
 * The main window: the task list, the controls, and a log that shows everything printed to
 * standard output (which still goes to the console as well).
 */
public class LogFrame extends JFrame {

	// タスク一覧（ビルドに含まれるタスククラス）
	static final Class<?>[] TASK_LIST = {
		task.qu.BellsInequality.class,
		task.qu.Polarization.class,
		task.qu.QuantumComm.class,
		task.qu.DeutschAlgorithm.class,
		task.qu.HadamardTest.class,
		task.qu.QuantumTeleportation.class,
		task.qu.PhaseKickback.class,
		task.qu.QuantumFourierTransfrom.class,
		task.qu.PhaseEstimation.class,
		task.qu.ShorsAlgorithm.class,
	};

	final JComboBox<String> taskBox = new JComboBox<String>();
	final JTextArea logArea = new JTextArea(30, 90);
	Task task;

	public LogFrame() {
		super("LogFrame");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		for (Class<?> c : TASK_LIST) {
			taskBox.addItem(c.getName());
		}
		logArea.setEditable(false);
		logArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));

		JPanel controls = new JPanel();
		controls.add(taskBox);
		addButton(controls, "Start", () -> {
			try {
				task = (Task) TASK_LIST[taskBox.getSelectedIndex()].getDeclaredConstructor().newInstance();
				task.startTask();
			} catch (ReflectiveOperationException | IndexOutOfBoundsException e) {
				System.out.println("***** ERROR ***** LogFrame: task is not started. " + e);
			}
		});
		addButton(controls, "Pause", () -> task.pauseTask());
		addButton(controls, "Step", () -> task.stepTask());
		addButton(controls, "Abort", () -> task.abortTask());
		addButton(controls, "Graph", () -> task.showGraph());
		addButton(controls, "Pattern", () -> task.showPattern());

		add(controls, BorderLayout.NORTH);
		add(new JScrollPane(logArea), BorderLayout.CENTER);
		pack();

		System.setOut(new PrintStream(new LogStream(System.out), true, StandardCharsets.UTF_8));
	}

	private void addButton(JPanel panel, String name, Runnable action) {
		JButton button = new JButton(name);
		button.addActionListener(e -> {
			if (task != null || "Start".equals(name)) action.run();
		});
		panel.add(button);
	}

	/**
	 * Copies every line to the console and hands it to the log area on the Swing thread, never
	 * waiting for it.
	 */
	class LogStream extends OutputStream {
		private final PrintStream console;
		private final ByteArrayOutputStream line = new ByteArrayOutputStream();

		LogStream(PrintStream console) {
			this.console = console;
		}

		@Override
		public synchronized void write(int b) {
			console.write(b);
			line.write(b);
			if (b == '\n') {
				String text = line.toString(StandardCharsets.UTF_8);
				line.reset();
				SwingUtilities.invokeLater(() -> logArea.append(text));
			}
		}

		@Override
		public void flush() {
			console.flush();
		}
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new LogFrame().setVisible(true));
	}
}
