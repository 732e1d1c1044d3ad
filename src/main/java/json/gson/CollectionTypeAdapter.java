/*
 * Wraps a Gson collection adapter so a collection can be read either from a plain array, which
 * goes straight to the delegate, or from an object of $add, $remove and $clear steps. Writing
 * always goes to the delegate.
 */
package json.gson;

import com.google.gson.JsonArray;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;

public final class CollectionTypeAdapter extends TypeAdapter {
    public static final JsonArray EMPTY_ARRAY = new JsonArray();
    public final TypeAdapter delegate;

    public CollectionTypeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader jr) throws IOException {
        // An object holds operations keyed by name, applied in order to an empty collection.
        if (jr.peek() == JsonToken.BEGIN_OBJECT) {
            // The delegate parses an empty array to supply a fresh collection of the right type.
            Collection collection = (Collection) this.delegate.fromJsonTree(EMPTY_ARRAY);
            jr.beginObject();
            while (jr.hasNext()) {
                // valueOf throws IllegalArgumentException for any other key. For a delegate of
                // integers, {"$add":[1,2],"$remove":[1]} yields [2].
                CollectionOperation method = CollectionOperation.valueOf(jr.nextName());
                if (method == CollectionOperation.$clear) {
                    // The value for $clear is skipped unread, so any value is accepted there.
                    jr.skipValue();
                }
                method.apply(collection, method == CollectionOperation.$clear ? null : (Collection) this.delegate.read(jr));
            }
            jr.endObject();
            return collection;
        }
        return (Collection) this.delegate.read(jr);
    }

    @Override
    public final void write(JsonWriter jw, Object value) throws IOException {
        this.delegate.write(jw, (Collection) value);
    }
}
