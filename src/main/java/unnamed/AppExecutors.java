package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The app's shared executors: a small pool for disk and network work and the main thread.
 */
public class AppExecutors {
    private static AppExecutors instance;

    /**
     * Three threads, so at most three loads run at once; the rest wait in the queue.
     */
    private final Executor background = Executors.newFixedThreadPool(3);
    private final Executor mainThread = new MainThreadExecutor();

    /**
     * synchronized, so two threads cannot each create an instance.
     */
    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public Executor background() {
        return background;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
