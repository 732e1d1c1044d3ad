/*
 * Supplies the Gson date-adapter hook that turns each deserialized date into a java.sql.Date.
 */
package app.date;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.util.Date;

/**
 * Converts parsed dates to {@link java.sql.Date} instances.
 */
public final class SqlDateTypeAdapter extends DefaultDateTypeAdapter.DateType {
    public SqlDateTypeAdapter(Class dateClass) {
        super(dateClass);
    }

    @Override public final Date deserialize(Date date) {
        // Carries over the millisecond value, so the result marks the same instant as the parsed
        // date.
        return new java.sql.Date(date.getTime());
    }
}
