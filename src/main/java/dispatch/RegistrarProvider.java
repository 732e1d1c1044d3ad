/*
 * Runs one of two static calls on a stored registrar when get is called. Kind 0 selects
 * ComponentRuntime.c, and any other kind selects ComponentRuntime.Builder.a.
 */
package dispatch;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class RegistrarProvider implements Provider {
    public final ComponentRegistrar registrar;
    public final int kind;

    public RegistrarProvider(ComponentRegistrar componentRegistrar, int kind) {
        this.kind = kind;
        this.registrar = componentRegistrar;
    }

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        int which = this.kind;
        // The call runs again on every get; nothing is cached here.
        switch (which) {
            case 0:
                return ComponentRuntime.c(this.registrar);
            default:
                return ComponentRuntime.Builder.a(this.registrar);
        }
    }
}
