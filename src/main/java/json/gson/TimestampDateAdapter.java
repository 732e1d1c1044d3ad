/*
 * Base for Gson adapters that store a Date as a number, with subclasses supplying the conversion.
 * Unless negatives are allowed, a negative number reads as null and a pre-epoch date is written as
 * JSON null.
 */
package json.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public abstract class TimestampDateAdapter extends TypeAdapter {
    private final boolean allowNegativeTimestamp;

    public TimestampDateAdapter(boolean allowNegativeTimestamp) {
        this.allowNegativeTimestamp = allowNegativeTimestamp;
    }

    @Override
    public void write(JsonWriter jw, Object value) throws IOException {
        write(jw, (Date) value);
    }

    @Override
    public final Date read(JsonReader jr) throws IOException {
        long timestamp = jr.nextLong();
        // The raw number is checked before conversion, so with negatives disallowed, -5 gives null
        // and fromTimestamp is never called.
        if (timestamp < 0 && !this.allowNegativeTimestamp) {
            return null;
        }
        return fromTimestamp(timestamp);
    }

    public final void write(JsonWriter jw, Date date) throws IOException {
        // The test uses the date's epoch milliseconds, not the value toTimestamp would produce.
        if (date.getTime() < 0 && !this.allowNegativeTimestamp) {
            jw.nullValue();
        } else {
            jw.value(toTimestamp(date));
        }
    }

    public abstract Date fromTimestamp(long millis);

    public abstract long toTimestamp(Date date);
}
