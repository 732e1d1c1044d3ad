/*
 * On the first get, calls every stored provider and caches their results in a set. It then drops
 * the providers and returns a read-only view of the cached results.
 */
package dispatch;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetProvider implements Provider {
    public volatile Set instances;
    public volatile Set providers;

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        // Double-checked locking: the volatile field lets later calls skip the lock once results
        // exist, and the inner check stops two threads from both building the set.
        if (this.instances == null) {
            synchronized (this) {
                if (this.instances == null) {
                    Set filled = Collections.newSetFromMap(new ConcurrentHashMap());
                    synchronized (this) {
                        for (Provider provider : (Set<Provider>) this.providers) {
                            // The set is backed by a ConcurrentHashMap, which rejects nulls, so a
                            // provider that returns null makes this add throw.
                            filled.add(provider.get());
                        }
                        this.instances = filled;
                        this.providers = null;
                    }
                }
            }
        }
        return Collections.unmodifiableSet(this.instances);
    }
}
