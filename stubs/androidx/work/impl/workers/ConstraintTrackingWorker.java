package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Stand-in for WorkManager's ConstraintTrackingWorker, whose real members are private: only the
 * lock, the constraints-changed flag, the retry and the result future that ConstrainedWorkerRunnable
 * uses.
 */
public class ConstraintTrackingWorker {
    public static final String RETRY = "retry";

    public final Object g = new Object();
    // Set when the constraints changed while the delegated work ran.
    public volatile boolean h_2;
    public final SettableFuture<Object> i_2 = new SettableFuture<>();

    // Retry: the work is to be run again later.
    public void b() {
        // Completes with the string RETRY, where WorkManager sets Result.retry().
        i_2.complete(RETRY);
    }
}
