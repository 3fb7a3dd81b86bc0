/*
 * Drives the frame loop on a background thread. After a 400 ms pause it scales card speed by the
 * games preference. While the game runs, it starts a PlayTask whenever the game asks for a
 * refresh, posts a CardUpdater to the UI thread, and sleeps 2 ms at a time until that frame sets
 * done.
 */
package priralia;

public class RefreshLoop implements Runnable {
    /**
     * Speed is in pixels per millisecond, width/800. For example, width 1080 gives 1.35, which
     * becomes 1.62 after the default 1.2 factor.
     */
    public float speed;
    public final RummyView view;
    public volatile boolean done;
    public long lastTime;

    public RefreshLoop(RummyView view) {
        this.view = view;
        this.done = false;
        this.speed = view.width / 800.0F;
    }

    public void run() {
        try {
            Thread.sleep(400L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Preference values 0 to 4 map to 0.8 to 1.6 in steps of 0.2. Any other value leaves
        // gameSpeed unchanged.
        int gamesPref = this.view.prefs.getInt("games", 2);
        if (gamesPref == 0) {
            this.view.gameSpeed = 0.8F;
        } else if (gamesPref == 1) {
            this.view.gameSpeed = 1.0F;
        } else if (gamesPref == 2) {
            this.view.gameSpeed = 1.2F;
        } else if (gamesPref == 3) {
            this.view.gameSpeed = 1.4F;
        } else if (gamesPref == 4) {
            this.view.gameSpeed = 1.6F;
        }

        this.speed *= this.view.gameSpeed;
        this.lastTime = System.currentTimeMillis();

        while(this.view.ruJogo.isRunning) {
            // done is cleared before posting, so the wait below ends only when this frame's
            // CardUpdater finishes.
            this.done = false;
            if (this.view.ruJogo.isRefresh()) {
                this.view.ruJogo.setRefresh(false);
                PlayTask task = new PlayTask(this);
                (new Thread(task)).start();
            }

            this.view.handler.post(new CardUpdater(this));

            // Wait until the UI thread has finished this frame
            while(!this.done) {
                try {
                    Thread.sleep(2L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
