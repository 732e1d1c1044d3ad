/*
 * Routes the three FutureCallback events to one of four target kinds, chosen by the kind field: an
 * exchange handler, a ComplexFuture, the future held by a SplashPageItem, or a BasicFuture.
 * Cancelled, completed and failed each use the same switch, so the kind fixed at construction
 * decides where every event lands. For kind 0 a shared AtomicBoolean lets only the first event of
 * any type through, and later ones return without effect.
 */
package net.jalvovia.async;

import java.util.concurrent.atomic.AtomicBoolean;

import dispatch.SplashPageItem;

import org.apache.hc.core5.concurrent.BasicFuture;
import org.apache.hc.core5.concurrent.ComplexFuture;
import org.apache.hc.core5.concurrent.FutureCallback;
import org.apache.hc.core5.http.nio.support.BasicClientExchangeHandler;

public final class CallbackRouter implements FutureCallback {
    /**
     * Selects the branch: 0, 1 and 2 are named cases, and every other value, negative ones
     * included, takes the BasicFuture default.
     */
    public final int kind;
    /**
     * Cast on each call to the type that kind expects, so a mismatched pair fails with
     * ClassCastException when an event arrives, not in the constructor.
     */
    public final Object target;

    public CallbackRouter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // org.apache.hc.core5.concurrent.FutureCallback
    public final void cancelled() {
        Object obj;
        switch (this.kind) {
            case 0:
                BasicClientExchangeHandler basicClientExchangeHandler = (BasicClientExchangeHandler) this.target;
                AtomicBoolean atomicBoolean = BasicClientExchangeHandler.i(basicClientExchangeHandler);
                // Only the caller that flips the flag from false to true continues; a second
                // cancel, completion or failure on the same handler returns here, so the inner
                // callback hears at most one event.
                if (!atomicBoolean.compareAndSet(false, true)) {
                    return;
                }
                // The k call sits in finally, so it is reached even when the inner callback
                // throws.
                try {
                    if (BasicClientExchangeHandler.j(basicClientExchangeHandler) != null) {
                        BasicClientExchangeHandler.j(basicClientExchangeHandler).cancelled();
                    }
                } finally {
                    BasicClientExchangeHandler.k(basicClientExchangeHandler);
                }
                return;
            case 1:
                ((ComplexFuture) this.target).cancel();
                return;
            case 2:
                // The future field is read when the event arrives, so whatever future the item
                // holds at that moment is the one cancelled.
                obj = ((SplashPageItem) this.target).future;
                ((ComplexFuture) obj).cancel();
                return;
            // Any kind outside 0 to 2, for example 3 or -1, treats the target as a BasicFuture.
            default:
                ((BasicFuture) this.target).cancel();
        }
    }

    @Override // org.apache.hc.core5.concurrent.FutureCallback
    public final void completed(Object obj) {
        switch (this.kind) {
            case 0:
                BasicClientExchangeHandler basicClientExchangeHandler = (BasicClientExchangeHandler) this.target;
                AtomicBoolean atomicBoolean = BasicClientExchangeHandler.i(basicClientExchangeHandler);
                if (!atomicBoolean.compareAndSet(false, true)) {
                    return;
                }
                try {
                    if (BasicClientExchangeHandler.j(basicClientExchangeHandler) != null) {
                        BasicClientExchangeHandler.j(basicClientExchangeHandler).completed(obj);
                    }
                } finally {
                    BasicClientExchangeHandler.k(basicClientExchangeHandler);
                }
                return;
            case 1:
                ((ComplexFuture) this.target).completed(obj);
                return;
            case 2:
                ((ComplexFuture) ((SplashPageItem) this.target).future).completed(obj);
                return;
            default:
                ((BasicFuture) this.target).completed(obj);
        }
    }

    @Override // org.apache.hc.core5.concurrent.FutureCallback
    public final void failed(Exception exc) {
        switch (this.kind) {
            case 0:
                BasicClientExchangeHandler basicClientExchangeHandler = (BasicClientExchangeHandler) this.target;
                AtomicBoolean atomicBoolean = BasicClientExchangeHandler.i(basicClientExchangeHandler);
                if (!atomicBoolean.compareAndSet(false, true)) {
                    return;
                }
                try {
                    if (BasicClientExchangeHandler.j(basicClientExchangeHandler) != null) {
                        BasicClientExchangeHandler.j(basicClientExchangeHandler).failed(exc);
                    }
                } finally {
                    BasicClientExchangeHandler.k(basicClientExchangeHandler);
                }
                return;
            case 1:
                ((ComplexFuture) this.target).failed(exc);
                return;
            case 2:
                ((ComplexFuture) ((SplashPageItem) this.target).future).failed(exc);
                return;
            default:
                ((BasicFuture) this.target).failed(exc);
        }
    }
}
