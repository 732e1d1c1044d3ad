/*
 * Contract for turning the next value from an Android JsonReader into an object.
 */
package json;

import android.util.JsonReader;

public interface JsonParser {
    Object parse(JsonReader reader);
}
