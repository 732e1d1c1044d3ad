/*
 * Makes an expandable byte buffer usable across threads by guarding its size and state queries
 * with one shared ReentrantLock. Two volatile flags mark end of stream and abort, and a condition
 * on the same lock is signalled on abort so any thread waiting on it can wake. Once aborted, reset
 * no longer clears the buffer.
 */
package app.dispatch2;

import java.nio.Buffer;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.hc.core5.http.impl.nio.ExpandableBuffer;
import org.apache.hc.core5.util.Args;

public abstract class SyncBuffer extends ExpandableBuffer {

    public final ReentrantLock lock;
    public final Condition dataAvailable;
    public volatile boolean endOfStream;
    public volatile boolean aborted;

    public SyncBuffer(final ReentrantLock lock, final int initialSize) {
        super(initialSize);
        // Args.notNull throws IllegalArgumentException for a null lock, so the lock is always
        // present for the later lock calls.
        this.lock = Args.notNull(lock, "Lock");
        // The condition belongs to the passed lock, so any thread that awaits or signals it must
        // hold that lock.
        this.dataAvailable = lock.newCondition();
    }

    public void abort() {
        lock.lock();
        try {
            // Abort also sets end of stream, so a woken reader sees the stream as finished as well
            // as aborted.
            endOfStream = true;
            aborted = true;
            dataAvailable.signalAll();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int capacity() {
        lock.lock();
        try {
            return super.capacity();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean hasData() {
        lock.lock();
        try {
            return super.hasData();
        } finally {
            lock.unlock();
        }
    }

    public boolean isEndStream() {
        lock.lock();
        try {
            // The stream counts as ended only when the flag is set and the buffer is drained; with
            // the flag set and 5 bytes left, this returns false.
            return endOfStream && !super.hasData();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int length() {
        lock.lock();
        try {
            return super.length();
        } finally {
            lock.unlock();
        }
    }

    public void reset() {
        // The volatile aborted flag is read before taking the lock; once set, reset does nothing
        // and the aborted state stays.
        if (aborted) {
            return;
        }
        lock.lock();
        try {
            // The buffer is switched to input mode and cleared, so it is empty and ready to be
            // filled again.
            setInputMode();
            ((Buffer) buffer()).clear();
            endOfStream = false;
        } finally {
            lock.unlock();
        }
    }
}
