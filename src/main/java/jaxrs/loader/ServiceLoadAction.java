/*
 * Privileged action that uses ServiceLoader and the given class loader to find the first
 * registered provider of one Jakarta REST service type. kind 0 selects ClientBuilder, 1 selects
 * RuntimeDelegate, and any other value selects SseEventSource.Builder. It returns that provider
 * instance. It returns null when no provider is registered or when the lookup throws an Exception,
 * and such failures are logged only at FINER.
 */
package jaxrs.loader;

import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.ext.RuntimeDelegate;
import jakarta.ws.rs.sse.SseEventSource;

import java.security.PrivilegedAction;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ServiceLoadAction implements PrivilegedAction {
    public final ClassLoader loader;
    // Selects which service type is looked up
    public final int kind;

    public ServiceLoadAction(ClassLoader loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public final Object run() {
        switch (kind) {
            case 0:
                try {
                    ServiceLoader sl = ServiceLoader.load(ClientBuilder.class, loader);
                    if (sl.iterator().hasNext()) {
                        // This takes a new iterator. A ServiceLoader iterator first yields the
                        // cached providers in load order, so this is the same first provider that
                        // hasNext found.
                        return sl.iterator().next();
                    }
                } catch (Exception ex) {
                    Logger.getLogger(ClientBuilder.class.getName()).log(Level.FINER, "Failed to load service jakarta.ws.rs.client.ClientBuilder.", ex);
                }

                return null;

            case 1:
                try {
                    ServiceLoader sl = ServiceLoader.load(RuntimeDelegate.class, loader);
                    if (sl.iterator().hasNext()) {
                        return sl.iterator().next();
                    }
                } catch (Exception ex) {
                    Logger.getLogger(RuntimeDelegate.class.getName()).log(Level.FINER, "Failed to load service jakarta.ws.rs.ext.RuntimeDelegate.", ex);
                }

                return null;

            // Every kind other than 0 and 1 ends up here, negative values included.
            default:
                try {
                    ServiceLoader sl = ServiceLoader.load(SseEventSource.Builder.class, loader);
                    if (sl.iterator().hasNext()) {
                        return sl.iterator().next();
                    }
                } catch (Exception ex) {
                    Logger.getLogger(SseEventSource.class.getName()).log(Level.FINER, "Failed to load service jakarta.ws.rs.sse.SseEventSource.Builder.", ex);
                }

                return null;
        }
    }
}
