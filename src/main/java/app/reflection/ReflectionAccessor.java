/*
 * Abstract contract for record reflection: detecting records, listing component names, finding the
 * canonical constructor and finding a field's accessor method, implemented by
 * RecordReflectionAccessor.
 */
package app.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class ReflectionAccessor {
    public abstract Method getAccessor(Class<?> cls, Field field);

    public abstract Constructor<?> getCanonicalConstructor(Class<?> cls);

    public abstract String[] getRecordComponentNames(Class<?> cls);

    public abstract boolean isRecord(Class<?> cls);
}
