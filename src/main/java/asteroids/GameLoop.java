package asteroids;

/**
 * Class GameLoop
 * 
 * The thread that run everything
 * 
 */
public final class GameLoop extends Thread {

    /** Previous clock time */
    private long lastTime;

    /** Running state */
    volatile boolean running;

    /** Game field */
    private c game;

    /**
     * Constructor
     * @param game
     */
    GameLoop(c game) {
        this.game = game;
    }

    /**
     * Runnable interface
     */
    public final void run() {
        long d = 0;
        int delay = 20;

        lastTime = System.currentTimeMillis();
        // Runs until destroyApp clears running.
        while (running) {
            game.a();
            // Sleeps only the remainder of the 20 ms frame; if a() takes 20 ms or more, the next
            // frame starts at once.
            if ((d = System.currentTimeMillis() - lastTime) < delay) {
                try {
                    Thread.sleep(delay - d);
                } catch (InterruptedException ie) {
                }
            }
            // The overshoot past delay is added to now. A frame starting at 1000 and ending at
            // 1022 sets lastTime to 1024.
            lastTime = System.currentTimeMillis() + (System.currentTimeMillis() - lastTime - delay);
        }
    }
}
