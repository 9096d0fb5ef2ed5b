/*
 * Runnable that, while holding the monitor of the worker's g object, calls the worker's b() when
 * its h_2 flag is set and otherwise passes the stored completer to i_2.l.
 */
package app.worker.listener;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class ConstrainedWorkerRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final e.d.c.a.a.a completer;


    public ConstrainedWorkerRunnable(ConstraintTrackingWorker worker, e.d.c.a.a.a completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        synchronized (worker.g) {
            if(worker.h_2){
                worker.b();
            } else {
                worker.i_2.l(completer);
            }
        }
    }
}
