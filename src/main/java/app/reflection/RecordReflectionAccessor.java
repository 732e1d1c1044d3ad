/*
 * Reads Java record metadata through reflection alone: the constructor looks up Class.isRecord,
 * Class.getRecordComponents and the component type's getName and getType, and the overrides invoke
 * those handles. Names and constructor types are read by walking the component array in
 * declaration order. For record Point(int x, int y) the names are [x, y], the canonical
 * constructor is Point(int, int) and the accessor for field x is x().
 */
package app.reflection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecordReflectionAccessor extends ReflectionAccessor {
    public final Method getNameMethod;
    public final Method getRecordComponentsMethod;
    public final Method getTypeMethod;
    /**
     * Field initializers run before the constructor body, so on a runtime without Class.isRecord
     * construction fails here with NoSuchMethodException before the other lookups.
     */
    public final Method isRecordMethod = Class.class.getMethod("isRecord", new Class[0]);

    public RecordReflectionAccessor() throws NoSuchMethodException {
        Method method = Class.class.getMethod("getRecordComponents", new Class[0]);
        this.getRecordComponentsMethod = method;
        // The component class is taken from the element type of the getRecordComponents array
        // return type, so it is found without naming it in source.
        Class<?> componentType = method.getReturnType().getComponentType();
        this.getNameMethod = componentType.getMethod("getName", new Class[0]);
        this.getTypeMethod = componentType.getMethod("getType", new Class[0]);
    }

    @Override
    public boolean isRecord(Class<?> raw) {
        try {
            // Reflective failures are wrapped in a RuntimeException and thrown, so this catch
            // never returns normally.
            return ((Boolean) this.isRecordMethod.invoke(raw, new Object[0])).booleanValue();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unexpected ReflectiveOperationException occurred while reading record information", e);
        }
    }

    @Override
    public String[] getRecordComponentNames(Class<?> raw) {
        try {
            Object[] components = (Object[]) this.getRecordComponentsMethod.invoke(raw, new Object[0]);
            String[] fieldsNames = new String[components.length];
            for (int i = 0; i < components.length; i++) {
                // Each name goes to the same index as its component, so the array keeps
                // declaration order.
                fieldsNames[i] = (String) this.getNameMethod.invoke(components[i], new Object[0]);
            }
            return fieldsNames;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unexpected ReflectiveOperationException occurred while reading record information", e);
        }
    }

    @Override
    public Constructor<?> getCanonicalConstructor(Class<?> raw) {
        try {
            Object[] components = (Object[]) this.getRecordComponentsMethod.invoke(raw, new Object[0]);
            Class<?>[] fieldTypes = new Class[components.length];
            for (int i = 0; i < components.length; i++) {
                fieldTypes[i] = (Class) this.getTypeMethod.invoke(components[i], new Object[0]);
            }
            // Component types in declaration order match the canonical constructor's parameters;
            // getDeclaredConstructor also finds it when it is not public.
            return raw.getDeclaredConstructor(fieldTypes);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unexpected ReflectiveOperationException occurred while reading record information", e);
        }
    }

    @Override
    public Method getAccessor(Class<?> raw, Field field) {
        try {
            // Looks up a public no-argument method named like the field, matching record accessor
            // naming; a missing one throws NoSuchMethodException, wrapped below.
            return raw.getMethod(field.getName(), new Class[0]);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unexpected ReflectiveOperationException occurred while reading record information", e);
        }
    }
}
