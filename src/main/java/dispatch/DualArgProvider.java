/*
 * Holds two untyped arguments and a kind; on get, it casts them to the types the chosen static
 * call expects and makes one of three calls.
 */
package dispatch;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;

public final class DualArgProvider implements Provider {
    public final Object second;
    public final Object first;
    public final int kind;

    public DualArgProvider(Object obj, Object obj2, int kind) {
        this.kind = kind;
        // obj becomes first and obj2 becomes second, which matches the argument order of each call
        // below.
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        int which = this.kind;
        // Kind 0 needs a ComponentRuntime and a Component, and kind 1 needs a Context and a
        // String. Any other kind needs a FirebaseApp and a Context. A mismatch fails with
        // ClassCastException on get, not at construction.
        switch (which) {
            case 0:
                return ComponentRuntime.a((ComponentRuntime) this.first, (Component) this.second);
            case 1:
                return DefaultHeartBeatController.b((Context) this.first, (String) this.second);
            default:
                return FirebaseApp.b((FirebaseApp) this.first, (Context) this.second);
        }
    }
}
