/*
 * Supplies arguments for MethodInvoker calls. A JsonElement or Gson parameter gets the stored
 * object, and any other type gets null.
 */
package json.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.gsonfire.util.reflection.MethodInvoker;

public final class JsonValueSupplier implements MethodInvoker.ValueSupplier {
    public final JsonElement element;
    public final Gson gson;

    public JsonValueSupplier(JsonElement element, Gson gson) {
        this.element = element;
        this.gson = gson;
    }

    @Override
    public final Object getValueForType(Class klass) {
        // The comparison is by exact class, so a parameter declared as JsonObject receives null.
        if (klass == JsonElement.class) {
            return this.element;
        }
        if (klass == Gson.class) {
            return this.gson;
        }
        return null;
    }
}
