/*
 * Wraps an HTTP response so that every setter checks a shared committed flag before changing
 * anything. Once another party sets the flag to true, for example a ResponseOutputStream built
 * with the same AtomicBoolean that sends the response head on its first write, any further change
 * to the code, headers, locale, reason phrase or version fails instead of being silently lost.
 */
package app.dispatch2;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.hc.core5.http.ProtocolVersion;
import org.apache.hc.core5.http.message.BasicHttpResponse;
import org.apache.hc.core5.http.message.HttpResponseWrapper;
import org.apache.hc.core5.util.Asserts;

public final class GuardedHttpResponse extends HttpResponseWrapper {

    /**
     * This flag is passed in, not created here, so it reflects whoever else holds the same
     * AtomicBoolean.
     */
    public final AtomicBoolean committed;

    public GuardedHttpResponse(final BasicHttpResponse response,
                               final AtomicBoolean committed) {
        super(response);
        this.committed = committed;
    }

    public final void assertNotCommitted() {
        // Asserts.check throws IllegalStateException with this message once the flag is true,
        // which stops the overriding setter before it calls super.
        Asserts.check(!committed.get(), "Response already committed");
    }

    @Override
    public final void addHeader(final String name, final Object value) {
        assertNotCommitted();
        super.addHeader(name, value);
    }

    @Override
    public final void setCode(final int code) {
        assertNotCommitted();
        super.setCode(code);
    }

    @Override
    public final void setHeader(final String name, final Object value) {
        assertNotCommitted();
        super.setHeader(name, value);
    }

    @Override
    public final void setLocale(final Locale locale) {
        assertNotCommitted();
        super.setLocale(locale);
    }

    @Override
    public final void setReasonPhrase(final String reason) {
        assertNotCommitted();
        super.setReasonPhrase(reason);
    }

    @Override
    public final void setVersion(final ProtocolVersion version) {
        assertNotCommitted();
        super.setVersion(version);
    }
}
