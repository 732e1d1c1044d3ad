/*
 * The wrapped delegate adapter handles each element in order, while this class deals only with the
 * surrounding array and the null case. A field read through it may arrive as an array or as a lone
 * value, but it always leaves as an array, so a round trip can change its JSON shape.
 */
package geocoding.adapter;

import adapters.AdapterFactory;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads either a JSON array or a single value as a list; writes lists as JSON arrays.
 */
public final class ListTypeAdapter extends TypeAdapter<List<Object>> {

  public static final AdapterFactory FACTORY = new AdapterFactory(6);

  public final TypeAdapter<Object> delegate;

  public ListTypeAdapter(TypeAdapter<Object> delegate) {
    this.delegate = delegate;
  }

  @Override
  public List<Object> read(JsonReader in) throws IOException {
    // peek leaves the token unconsumed, so the delegate can still read it.
    final JsonToken type = in.peek();
    final List<Object> list = new ArrayList<>();
    switch (type) {
      case BEGIN_ARRAY:
        in.beginArray();
        while (in.hasNext()) {
          list.add(delegate.read(in));
        }
        in.endArray();
        break;
      case STRING:
      case NUMBER:
      case BOOLEAN:
      // A lone value becomes a one-element list, so "abc" reads as ["abc"] and is later written
      // back as ["abc"].
      case BEGIN_OBJECT:
        list.add(delegate.read(in));
        break;
      // JSON null yields a null list rather than an empty one; nextNull consumes the token so the
      // reader moves past it.
      case NULL:
        in.nextNull();
        return null;
      case NAME:
      case END_ARRAY:
      case END_OBJECT:
      case END_DOCUMENT:
        throw new MalformedJsonException("Unexpected token: " + type);
      default:
        throw new IllegalStateException("Unprocessed token: " + type);
    }
    return list;
  }

  @Override
  public void write(JsonWriter out, List<Object> value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginArray();
    for (Object elem : value) {
      delegate.write(out, elem);
    }
    out.endArray();
  }
}
