/*
 * String-keyed LRU cache of bitmap descriptor holders where maxSize and eviction are measured in
 * the summed getSize() of entries, not in entry count.
 */
package com.veldaro.consumermobile.common.ui;

import android.util.LruCache;

import com.veldaro.consumermobile.model.BitmapDescriptorHolder;

public final class BitmapDescriptorCache extends LruCache<String, BitmapDescriptorHolder> {
    public BitmapDescriptorCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, BitmapDescriptorHolder value) {
        return value.getSize();
    }
}
