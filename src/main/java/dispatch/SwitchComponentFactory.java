/*
 * Component factory that passes a stored target and the given container to one of five static
 * Component calls, chosen by kind.
 */
package dispatch;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SwitchComponentFactory implements ComponentFactory {
    public final int kind;
    public final Object target;

    public SwitchComponentFactory(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        // Kinds 0 to 3 each pick one call. Kind 4 and any other value, negatives included, fall to
        // the default. Each create makes the call again with whatever container it receives.
        switch (this.kind) {
            case 0:
                return Component.c(this.target, componentContainer);
            case 1:
                return Component.e(this.target, componentContainer);
            case 2:
                return Component.d(this.target, componentContainer);
            case 3:
                return Component.b(this.target, componentContainer);
            default:
                return Component.a(this.target, componentContainer);
        }
    }
}
