/*
 * Turns the completion of one asynchronous step into the completion of another: completed converts
 * or replaces the result according to kind and hands it to delegate. Only completed is overridden;
 * failed and cancelled come from CallbackContribution, which passes them to the callback given to
 * super. Kinds 0 and 1 build a Message, kind 2 may switch the session to HTTP/2, kind 3 applies a
 * socket timeout, and kind 4 and above ignore the result and report the stored context.
 */
package net.jalvovia.async;

import org.apache.hc.client5.http.config.ConnectionConfig;
import org.apache.hc.client5.http.nio.ManagedAsyncClientConnection;
import org.apache.hc.core5.concurrent.CallbackContribution;
import org.apache.hc.core5.concurrent.FutureCallback;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.Message;
import org.apache.hc.core5.http2.impl.nio.bootstrap.H2AsyncRequester;
import org.apache.hc.core5.http2.ssl.ApplicationProtocol;
import org.apache.hc.core5.io.ModalCloseable;
import org.apache.hc.core5.reactor.IOSession;
import org.apache.hc.core5.reactor.ProtocolIOSession;
import org.apache.hc.core5.reactor.ssl.TlsDetails;
import org.apache.hc.core5.util.Timeout;

public final class ChainedCallback extends CallbackContribution {
    /**
     * Kinds 3 and 4 use it without a null check, so they need it non-null; every other kind skips
     * the call when it is null.
     */
    public final FutureCallback delegate;
    public final int kind;
    public final Object context;

    public ChainedCallback(FutureCallback futureCallback, Object obj, FutureCallback futureCallback2, int i) {
        super(futureCallback);
        this.kind = i;
        this.context = obj;
        this.delegate = futureCallback2;
    }

    @Override // org.apache.hc.core5.concurrent.FutureCallback
    public final void completed(Object t) {
        switch (this.kind) {
            case 0:
                // Pairs the stored request head with the body result t, so the delegate gets both
                // in one Message.
                Message message = new Message((HttpRequest) this.context, t);
                FutureCallback callback = this.delegate;
                if (callback != null) {
                    callback.completed(message);
                    return;
                }
                return;
            case 1:
                Message message2 = new Message((HttpResponse) this.context, t);
                FutureCallback callback2 = this.delegate;
                if (callback2 != null) {
                    callback2.completed(message2);
                    return;
                }
                return;
            case 2:
                ProtocolIOSession protocolIOSession = (ProtocolIOSession) t;
                H2AsyncRequester h2AsyncRequester = (H2AsyncRequester) this.context;
                boolean z = false;
                String applicationProtocol;
                // FORCE_HTTP_2 always switches, NEGOTIATE switches only when TLS agreed on the
                // HTTP/2 protocol id, and any other value keeps z false. Example: NEGOTIATE on a
                // session with no TLS details compares against null, so z stays false and the
                // session is completed unchanged.
                switch (H2AsyncRequester.d(h2AsyncRequester)) {
                    case FORCE_HTTP_2:
                        z = true;
                        break;
                    case NEGOTIATE:
                        TlsDetails tlsDetails = protocolIOSession.getTlsDetails();
                        if (tlsDetails != null) {
                            applicationProtocol = tlsDetails.getApplicationProtocol();
                            z = ApplicationProtocol.HTTP_2.id.equals(applicationProtocol);
                            break;
                        }
                        applicationProtocol = null;
                        z = ApplicationProtocol.HTTP_2.id.equals(applicationProtocol);
                    default:
                        break;
                }
                FutureCallback callback3 = this.delegate;
                if (z) {
                    // When switching, the delegate is handed to switchProtocol instead of being
                    // completed here.
                    protocolIOSession.switchProtocol(ApplicationProtocol.HTTP_2.id, callback3);
                    return;
                } else if (callback3 != null) {
                    callback3.completed(protocolIOSession);
                    return;
                } else {
                    return;
                }
            case 3:
                IOSession iOSession = (IOSession) t;
                // A null timeout leaves the session's own setting untouched before the session is
                // passed on.
                Timeout socketTimeout = ((ConnectionConfig) this.context).getSocketTimeout();
                if (socketTimeout != null) {
                    iOSession.setSocketTimeout(socketTimeout);
                }
                this.delegate.completed(iOSession);
                return;
            case 4:
                ((SessionCallbackHolder) this.delegate).callback.completed((IOSession) this.context);
                return;
            case 5:
                FutureCallback callback4 = this.delegate;
                if (callback4 != null) {
                    // Kinds 5, 6 and the default all ignore t and complete the delegate with the
                    // stored context, cast to the type each kind expects.
                    callback4.completed((org.apache.hc.core5.reactor.b_2) this.context);
                    return;
                }
                return;
            case 6:
                FutureCallback callback5 = this.delegate;
                if (callback5 != null) {
                    callback5.completed((ManagedAsyncClientConnection) this.context);
                    return;
                }
                return;
            default:
                FutureCallback callback6 = this.delegate;
                if (callback6 != null) {
                    callback6.completed((ProtocolIOSession) this.context);
                    return;
                }
                return;
        }
    }

    /**
     * Sets the same fields as the first constructor, taking the delegate before the context; kind
     * still picks the branch.
     */
    public ChainedCallback(FutureCallback futureCallback, FutureCallback futureCallback2, Object obj, int i) {
        super(futureCallback);
        this.kind = i;
        this.delegate = futureCallback2;
        this.context = obj;
    }

    public ChainedCallback(ModalCloseable modalCloseable, FutureCallback futureCallback, FutureCallback futureCallback2, int i) {
        super(futureCallback);
        this.kind = i;
        this.context = modalCloseable;
        this.delegate = futureCallback2;
    }

    /**
     * Fixes kind at 4 and stores the holder as delegate, which matches the cast done in case 4.
     */
    public ChainedCallback(SessionCallbackHolder sessionCallbackHolder, FutureCallback futureCallback, IOSession iOSession) {
        super(futureCallback);
        this.kind = 4;
        this.delegate = sessionCallbackHolder;
        this.context = iOSession;
    }
}
