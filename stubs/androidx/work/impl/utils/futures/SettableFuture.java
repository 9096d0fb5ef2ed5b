package androidx.work.impl.utils.futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Stand-in for WorkManager's settable future: set directly, or made to follow another future.
 */
public class SettableFuture<V> extends CompletableFuture<V> implements e.d.c.a.a.a<V> {

    @Override
    public void a(Runnable listener, Executor executor) {
        whenComplete((value, failure) -> executor.execute(listener));
    }

    /**
     * Completes this future as future completes, with its value or its failure.
     */
    public boolean l(e.d.c.a.a.a<? extends V> future) {
        future.a(() -> {
            try {
                complete(future.get());
            } catch (ExecutionException e) {
                completeExceptionally(e.getCause());
            } catch (InterruptedException | RuntimeException e) {
                completeExceptionally(e);
            }
        }, Runnable::run);
        // Gives false when future was already done; WorkManager's setFuture still gives true then.
        return !isDone();
    }
}
