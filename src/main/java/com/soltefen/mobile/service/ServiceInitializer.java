/*
 * Starts a ServiceController in the background from values gathered in a callback bundle.
 * createCallback supplies a bundle backed by a synchronized map, which callers fill before calling
 * initialize. initialize builds the controller on the calling thread and queues init and start on
 * a single-thread executor, so repeated calls run in order. The values are copied under the map's
 * lock before start, so puts made afterwards do not reach the controller.
 */
package com.soltefen.mobile.service;

import android.content.Context;
import android.os.Parcelable;

import com.soltefen.mobile.ServiceController;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServiceInitializer implements ServiceEvents.Provider<Map<String, Object>> {

    public static final Logger logger = LogFactory.getLogger(ServiceInitializer.class);

    public ServiceController mobileService;

    /**
     * One worker thread, so queued initializations run one at a time in submission order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public ServiceEvents.ServiceCallback<Map<String, Object>> createCallback(Context context) {
        return new ServiceBundle();
    }

    @Override
    public void initialize(Context context, ServiceEvents.ServiceCallback<Map<String, Object>> callback) {
        mobileService = new ServiceController(context);
        // Returns at once; init and start run later on the executor. A failure there is logged,
        // not thrown, so the app keeps running without the service.
        executor.execute(() -> {
            try {
                applyBundle(callback);
            } catch (RuntimeException e) {
                logger.log('e', "Service failed to start", e);
            }
        });
    }

    public final void applyBundle(ServiceEvents.ServiceCallback callback) {
        mobileService.init();
        // An unchecked cast, because the callback parameter is raw. A callback whose getValues is
        // not a map fails here with a RuntimeException, which the executor task logs.
        Map<String, Object> live = (Map<String, Object>) callback.getValues();
        Map<String, Object> snapshot;
        // Copying iterates the map, and a synchronizedMap has to be locked by hand while it is
        // iterated. The lock keeps concurrent puts from breaking the copy.
        synchronized (live) {
            snapshot = new HashMap<>(live);
        }
        mobileService.start(snapshot);
    }

    public static class ServiceBundle implements ServiceEvents.ServiceCallback<Map<String, Object>> {
        /**
         * Every put writes to this one map, and getValues returns the map itself rather than a
         * copy.
         */
        public final Map<String, Object> values = Collections.synchronizedMap(new HashMap<>());

        @Override
        public Object getValue(String key) {
            return values.get(key);
        }

        @Override
        public Map<String, Object> getValues() {
            return values;
        }

        @Override
        public void putIntegerList(String key, ArrayList<Integer> value) {
            values.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putParcelable(String key, Parcelable value) {
            values.put(key, value);
        }

        @Override
        public void putParcelableList(String key, ArrayList<Parcelable> value) {
            values.put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }
    }
}
