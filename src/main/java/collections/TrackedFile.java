/*
 * A phantom reference to a marker object that carries a file path and a delete strategy, and is
 * enqueued on the given queue once the marker becomes phantom reachable.
 */
package collections;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

import org.apache.commons.io.FileDeleteStrategy;

public final class TrackedFile extends PhantomReference<Object> {
    public final String path;
    public final FileDeleteStrategy strategy;
    public TrackedFile(final String path, final FileDeleteStrategy strategy, final Object marker, final ReferenceQueue<? super Object> queue) {
        super(marker, queue);
        this.path = path;
        // A null strategy falls back to FileDeleteStrategy.NORMAL, so strategy is never null.
        this.strategy = ((strategy == null) ? FileDeleteStrategy.NORMAL : strategy);
    }
}
