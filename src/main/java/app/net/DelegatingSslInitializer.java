/*
 * Routes TLS session setup to one of two static helpers, chosen by the mode fixed at construction:
 * mode 0 goes to Conscrypt support and any other value to HTTP/2 TLS support. Both helpers receive
 * the stored target, the wrapped initializer, the endpoint and the engine.
 */
package app.net;

import javax.net.ssl.SSLEngine;

import org.apache.hc.core5.http2.ssl.ConscryptSupport;
import org.apache.hc.core5.http2.ssl.H2TlsSupport;
import org.apache.hc.core5.net.NamedEndpoint;
import org.apache.hc.core5.reactor.ssl.SSLSessionInitializer;

/**
 * Session initializer that delegates to Conscrypt support when {@code mode} is 0
 * and to the HTTP/2 TLS support otherwise.
 */
public final class DelegatingSslInitializer implements SSLSessionInitializer {
    public final SSLSessionInitializer initializer;
    public final Object target;
    public final int mode;

    public DelegatingSslInitializer(
            final Object target,
            final SSLSessionInitializer initializer,
            final int mode) {
        this.mode = mode;
        this.target = target;
        this.initializer = initializer;
    }

    @Override
    public final void initialize(final NamedEndpoint endpoint, final SSLEngine sslEngine) {
        // Only exactly 0 selects Conscrypt; negative and positive values both take the HTTP/2
        // branch.
        if (mode == 0) {
            ConscryptSupport.a(target, initializer, endpoint, sslEngine);
        } else {
            H2TlsSupport.a(target, initializer, endpoint, sslEngine);
        }
    }
}
