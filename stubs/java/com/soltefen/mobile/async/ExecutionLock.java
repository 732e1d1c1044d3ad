// Stand-in for the Glassbox session-recording SDK's ExecutionLock (the SDK is not served by any registry).
package com.soltefen.mobile.async;

import com.soltefen.mobile.exceptions.SnapshotAbortedException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A count-down latch that can also be aborted, which releases and fails its waiters. */
public class ExecutionLock {
    private final CountDownLatch latch;
    private volatile boolean aborted;

    public ExecutionLock(int permits) {
        this.latch = new CountDownLatch(permits);
    }

    public void countDown() {
        latch.countDown();
    }

    public void abort() {
        aborted = true;
        while (latch.getCount() > 0) {
            latch.countDown();
        }
    }

    /**
     * Waits until the count reaches zero; a timeout of zero or less waits without limit.
     * @return false when the timeout passed first.
     * @throws SnapshotAbortedException if the lock was aborted.
     */
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException, SnapshotAbortedException {
        boolean completed;
        if (timeout <= 0) {
            latch.await();
            completed = true;
        } else {
            completed = latch.await(timeout, unit);
        }
        if (aborted) {
            throw new SnapshotAbortedException();
        }
        return completed;
    }
}
