/*
 * Wraps one component with two mutable sets, both empty at first, for its dependencies and
 * deferred dependencies; nothing here fills them.
 */
package dispatch;

import com.google.firebase.components.Component;

import java.util.HashSet;

public final class ComponentInfo {
    public final Component component;

    public final HashSet dependencies = new HashSet();
    public final HashSet deferredDependencies = new HashSet();

    public ComponentInfo(Component component) {
        this.component = component;
    }
}
