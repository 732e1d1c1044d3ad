/*
 * Supplies the Gson date-adapter hook that turns each deserialized date into a java.sql.Timestamp.
 */
package app.date;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Converts parsed dates to {@link java.sql.Timestamp} instances.
 */
public final class TimestampDateTypeAdapter extends DefaultDateTypeAdapter.DateType {
    public TimestampDateTypeAdapter(Class dateClass) {
        super(dateClass);
    }

    @Override public final Date deserialize(Date date) {
        // Built from the millisecond value, so the digits below one millisecond in its nanos field
        // are zero.
        return new Timestamp(date.getTime());
    }
}
