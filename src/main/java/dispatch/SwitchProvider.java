/*
 * Provider that stores one argument and, on get, passes it to one of two static calls chosen by
 * kind.
 */
package dispatch;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class SwitchProvider implements Provider {
    public final int kind;
    public final Object argument;

    public SwitchProvider(Object obj, int kind) {
        this.kind = kind;
        this.argument = obj;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        int which = this.kind;
        // Kind 0 needs a String argument, and any other kind needs a FirebaseApp; a wrong type
        // fails only when get runs.
        switch (which) {
            case 0:
                return ComponentDiscovery.a((String) this.argument);
            default:
                return FirebaseInstallations.e((FirebaseApp) this.argument);
        }
    }
}
