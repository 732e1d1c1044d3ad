// Stand-in for the Glassbox session-recording SDK's ServiceEvents (the SDK is not served by any registry).
package com.soltefen.mobile.service;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

/** How the recording service is created and started with the values collected for it. */
public final class ServiceEvents {
    private ServiceEvents() {
    }

    /** Creates the service and starts it with the values put into its callback. */
    public interface Provider<T> {
        ServiceCallback<T> createCallback(Context context);

        void initialize(Context context, ServiceCallback<T> callback);
    }

    /** Collects the start values of the service. */
    public interface ServiceCallback<T> {
        Object getValue(String key);

        T getValues();

        void putIntegerList(String key, ArrayList<Integer> value);

        void putInt(String key, int value);

        void putParcelable(String key, Parcelable value);

        void putParcelableList(String key, ArrayList<Parcelable> value);

        void putString(String key, String value);
    }
}
