/*
 * Returns one of several fixed results, picked by an integer kind set at construction, so one
 * class can serve wherever a Provider is expected.
 */
package dispatch;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.inject.Provider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;

public final class ConstantProvider implements Provider {
    public final int kind;

    public ConstantProvider(int kind) {
        this.kind = kind;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        int which = this.kind;
        // Kind 0 gives an empty set and kind 1 gives null. Kinds 2 to 6 delegate to static calls.
        // Kind 7 and any other value, negatives included, fall through to the default call.
        switch (which) {
            case 0:
                return Collections.emptySet();
            case 1:
                return null;
            case 2:
                return ExecutorsRegistrar.f();
            case 3:
                return ExecutorsRegistrar.c();
            case 4:
                return ExecutorsRegistrar.h();
            case 5:
                return ExecutorsRegistrar.b();
            case 6:
                return FirebaseMessaging.h();
            default:
                return RemoteConfigComponent.a();
        }
    }
}
