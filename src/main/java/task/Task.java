/*
 * Runs a computation on its own thread and lets other threads pause, resume, abort or single-step
 * it through shared flags. startTask starts a normal-priority thread whose run prints a banner and
 * calls runTask, whose body here only logs. pauseTask and abortTask clear pauseFlag and wake a
 * thread blocked in stepMode() on this object's monitor. updateViewer sends the pattern arrays and
 * graph data to viewers fetched lazily from their launchers, and showGraph and showPattern toggle
 * viewer visibility.
 */
package task;

import util.DJ;
import util.LogEditor;

import view.GraphViewer;
import view.GraphViewerLauncher;
import view.PatternViewer;
import view.PatternViewerLauncher;

public abstract class Task implements Runnable {
    protected static final int SLEEP_TIME = 1;

    // Taskクラスのオプション
    protected boolean pauseFlag = false;   // Pause flag. (true: pause)
    protected boolean abortFlag = false;   // Abort flag. (true: abort)
    /**
     * Toggled by stepTask; it is a separate member from the stepMode() method, which does the
     * actual blocking.
     */
    public boolean stepMode = false;    // Step mode flag. (true: step mode)

    // Variables for selecting viewer
    protected boolean patternViewerFlag;   // Visibility of the pattern viewer.
    // Variables for patternViewer
    protected PatternViewerLauncher patternViewerLauncher;
    protected PatternViewer patternViewer;
    /**
     * Sent alone to the pattern viewer when patternData1 is null, otherwise sent together with
     * patternData1.
     */
    protected double[][] patternData0;  // patternData0[row][col].
    protected double[][] patternData1;

    /**
     * Passed to shiftGraphAxis only when the graph viewer is first obtained, so later changes do
     * not affect that viewer.
     */
    protected int graphShift = 0;
    // Variables for graphViewer
    protected GraphViewerLauncher graphViewerLauncher;
    protected GraphViewer graphViewer;
    protected double[] graphData;      // graphData[i].
    protected String[] dataName;

    // Flag for variable time interval.
    protected boolean intervalFlag = false;
    // Program information
    protected long beginTime = 0;
    protected long finishTime = 0;
    protected long startTime = 0;
    protected long endTime = 0;
    protected double lapTime = 0;
    protected double totalTime = 0;

    public void startTask() {
        Thread taskThread = createThread(this);
        startThread(taskThread);
    }


    /**
     * Resuming clears pauseFlag before notify, so a thread woken in stepMode() returns with the
     * flag already false.
     */
    public void pauseTask() {
        if (pauseFlag) {
            pauseFlag = false;
            synchronized (this) {
                notify();
            }
        } else {
            pauseFlag = true;
        }
    }

    /**
     * A paused task is woken first; otherwise a thread blocked in stepMode() would never return to
     * see abortFlag.
     */
    public void abortTask() {
        if (pauseFlag) {
            pauseFlag = false;
            synchronized (this) {
                notify();
            }
        }
        abortFlag = true;
    }

    public Thread createThread(Task task) {
        Thread taskThread = new Thread(task);
        taskThread.setPriority(Thread.NORM_PRIORITY);
        return taskThread;
    }

    /**
     * createThread as shown never returns null, so the false branch only matters for other
     * callers.
     */
    public boolean startThread(Thread thread) {
        if (thread == null) {
            LogEditor.print("LogFrame.startThread():There are no taskThread.");
            LogEditor.print("***** ERROR ***** 'taskThread' is not started.");
            return false;
        } else {
            thread.start();
            return true;
        }
    }


    @Override
    public void run() {
        DJ._print("Task is started!");
        DJ.print("===============================================================");
        runTask();
    }

    public void runTask() {
        DJ._print("Task is started!");
        DJ.print("===============================================================");

        DJ._print("Task is running.");

        DJ._print("End of Task.");
        DJ.print("===============================================================");
    }

    //Step mode
    public void stepTask() {
        if (stepMode) {
            stepMode = false;
            DJ._print("### Task step mode OFF. ###");
        } else {
            stepMode = true;
            DJ._print("### Task step mode ON. ###");
        }
    }

    protected void updateViewer(int time) {
        //-----patternViewer-----
        updatePattern();

        //-----graphViewer-----
        updateGraph(time);
    }

    /**
     * If the launcher has not produced a viewer yet, graphViewer stays null and the fetch is
     * retried on the next call.
     */
    protected void updateGraph(int time) {
        if (graphViewerLauncher == null) {
            DJ._print("GraphViewerLauncher is null.");
        } else {
            if (graphViewer == null) {
                graphViewer = graphViewerLauncher.getGraphViewer();
                if (graphViewer != null) {
                    graphViewer.shiftGraphAxis(graphShift);
                }
            }
            if (graphViewer != null) {
                graphViewer.updateGraph(time, graphData);
            }
        }
    }


    /**
     * Visibility is reset to patternViewerFlag on every update, so a toggle made through
     * showPattern is undone at the next update.
     */
    protected void updatePattern() {
        if (patternViewer == null) {
            patternViewer = patternViewerLauncher.getPatternViewer();
        }
        if (patternViewer != null) {
            patternViewer.setVisible(patternViewerFlag);
            if (patternData1 == null) {       // Only patternData0.
                patternViewer.updatePattern(patternData0);
            } else {      // Both patterns.
                patternViewer.updatePattern(patternData0, patternData1);
            }
        }
    }


    /**
     * The lazy fetch goes through updateGraph(0), which also draws graphData at time 0 when the
     * viewer is obtained.
     */
    public void showGraph() {
        if (graphViewer == null) {
            updateGraph(0);
        }
        if (graphViewer != null) {
            if (graphViewer.isShowing()) {
                graphViewer.setVisible(false);
            } else {
                graphViewer.setVisible(true);
            }

        } else {
            DJ._print("GraphViewer is null.");
        }

    }

    /**
     * Unlike showGraph, this does not fetch the viewer, so it stays null until updatePattern has
     * run once.
     */
    public void showPattern() {
        if (patternViewer != null) {
            if (patternViewer.isShowing()) {
                patternViewer.setVisible(false);
            } else {
                patternViewer.setVisible(true);
            }

        } else {
            DJ._print("PatternViewer is null.");
        }
    }

    /**
     * Blocks the calling thread on this object until pauseTask or abortTask calls notify. The
     * pauseFlag check always passes because the flag was just set. An interrupt is logged and the
     * method returns.
     */
    public void stepMode() {
        pauseFlag = true;

        synchronized (this) {
            try {
                if (pauseFlag) {
                    wait();
                }
            } catch (InterruptedException e) {
                DJ.print("***** ERROR ***** " + this.getClass().getName() + "\n"
                        + " Exception occur in wait(sleepTime):" + e.toString());
            }
        }
    }
}
