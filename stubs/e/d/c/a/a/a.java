package e.d.c.a.a;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Stand-in for the listenable future that WorkManager's workers hand on: a Future that runs a
 * listener once it is done.
 */
public interface a<V> extends Future<V> {
    void a(Runnable listener, Executor executor);
}
