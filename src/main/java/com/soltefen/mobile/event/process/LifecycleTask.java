/*
 * Runs one of two deferred actions: forwarding an activity and a delay to a UserEventProcessor, or
 * shutting down an executor and waiting for it to finish. Each constructor fixes the mode, so the
 * stored field types always match the casts in run.
 */
package com.soltefen.mobile.event.process;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class LifecycleTask implements Runnable {

    public final int mode;
    public final Object target;
    public final Object argument;
    public final long timeout;

    public LifecycleTask(UserEventProcessor target, Activity argument, long timeout) {
        this.mode = 0;
        this.target = target;
        this.argument = argument;
        this.timeout = timeout;
    }

    public LifecycleTask(ExecutorService target, long timeout, TimeUnit argument) {
        this.mode = 1;
        this.target = target;
        this.timeout = timeout;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((UserEventProcessor) this.target).scheduleActivityEvent(
                        (Activity) this.argument, this.timeout);
                return;
            default:
                ExecutorService executor = (ExecutorService) this.target;
                long timeout = this.timeout;
                TimeUnit unit = (TimeUnit) this.argument;
                // Shutdown lets already queued tasks finish but refuses new ones; the wait then
                // blocks at most timeout units and its result is not checked.
                executor.shutdown();
                try {
                    executor.awaitTermination(timeout, unit);
                } catch (InterruptedException ignored) {
                    // Restores the interrupt flag that the exception cleared, so code further up
                    // this thread can still see it.
                    Thread.currentThread().interrupt();
                }
        }
    }
}
