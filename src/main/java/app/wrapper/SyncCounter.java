/*
 * Pairs a reentrant lock with a mutable count; the class itself never takes the lock.
 */
package app.wrapper;

import java.util.concurrent.locks.ReentrantLock;

public final class SyncCounter {
    public final ReentrantLock lock = new ReentrantLock();
    public int count;
}
