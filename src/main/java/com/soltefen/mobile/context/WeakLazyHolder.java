/*
 * Lazily builds a value with a Loader and keeps it only through a weak reference. get calls load
 * on first use or after clearReference, and throws IllegalStateException when load yields null.
 * load turns a ConfigurationException into a log line and a null result.
 */
package com.soltefen.mobile.context;

import com.soltefen.mobile.exceptions.ConfigurationException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.lang.ref.WeakReference;

public class WeakLazyHolder<T> {

    public static final Logger logger = LogFactory.getLogger(WeakLazyHolder.class);

    public interface Loader<T> {
        T create() throws ConfigurationException;
    }

    public WeakReference<T> cached;
    public Loader<T> loader;

    public WeakLazyHolder(Loader<T> loader) {
        this.loader = loader;
    }

    public void clearReference() {
        if(null != cached) {
            cached.clear();
            cached = null;
        }
    }

    public T get(){
        // Once cached, the referent is returned as is, which is null after the garbage collector
        // clears it; only clearReference makes get call the loader again.
        if(null != cached){
            return cached.get();
        }
        T object = load();
        if(null == object){
            throw new IllegalStateException("Could not retrieve " + getClass().getGenericSuperclass().toString() + " object");
        }
        cached = new WeakReference<>(object);
        return cached.get();
    }

    public final T load() {
        T loaded = null;
        try {
            loaded = loader.create();
        } catch (ConfigurationException e) {
            logger.log('e', e.getMessage());
        }
        return loaded;
    }
}
