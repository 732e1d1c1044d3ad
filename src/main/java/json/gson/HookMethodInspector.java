/*
 * Turns each visited member into a MethodInvoker that may be given JsonElement and Gson arguments.
 * Because of the cast, only methods may be passed in.
 */
package json.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.gsonfire.util.reflection.AbstractMethodInspector;
import io.gsonfire.util.reflection.MethodInvoker;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

public final class HookMethodInspector extends AbstractMethodInspector {
    @Override
    public final Object map(AccessibleObject accessibleObject) {
        return new MethodInvoker((Method) accessibleObject, new HashSet<Class>(Arrays.asList(JsonElement.class, Gson.class)));
    }
}
