/*
 * Runs one game move on its own thread and keeps view.isCalculating true through play() and
 * refresh, so RummyView's AI timer pauses meanwhile.
 */
package priralia;

public class PlayTask implements Runnable {
    public final RefreshLoop loop;

    public PlayTask(RefreshLoop loop) {
        this.loop = loop;
    }

    public void run() {
        RummyView view = this.loop.view;
        view.isCalculating = true;
        view.ruJogo.play();
        this.loop.view.refresh();
        this.loop.view.isCalculating = false;
    }
}
