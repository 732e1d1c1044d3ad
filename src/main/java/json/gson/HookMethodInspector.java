package json.gson;

import io.gsonfire.gson.HooksInvoker;
import io.gsonfire.util.reflection.AbstractMethodInspector;
import io.gsonfire.util.reflection.MethodInvoker;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

/**
 * Maps each inspected member to a MethodInvoker. Members must be Methods, or the cast throws.
 */
public final class HookMethodInspector extends AbstractMethodInspector {
    @Override
    public final Object map(AccessibleObject accessibleObject) {
        return new MethodInvoker((Method) accessibleObject, HooksInvoker.a());
    }
}
