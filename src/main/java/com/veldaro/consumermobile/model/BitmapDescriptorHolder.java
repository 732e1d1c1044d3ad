/*
 * Pairs a Google Maps BitmapDescriptor with an int size so both travel together, and either value
 * can be replaced later through its setter.
 */
package com.veldaro.consumermobile.model;

import com.google.android.gms.maps.model.BitmapDescriptor;

/**
 * Class for storing a {@link com.google.android.gms.maps.model.BitmapDescriptor} and its pixel
 * size
 */
public class BitmapDescriptorHolder {
    
    private BitmapDescriptor bitmapDescriptor;
    private int              size;
    
    /**
     * Nothing is validated, so a null descriptor or a zero or negative size is stored as given.
     */
    public BitmapDescriptorHolder(BitmapDescriptor bitmapDescriptor,
                                  int size) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.size = size;
    }
    
    public BitmapDescriptor getBitmapDescriptor() {
        return bitmapDescriptor;
    }
    
    public int getSize() {
        return size;
    }
    
    public void setBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.bitmapDescriptor = bitmapDescriptor;
    }
    
    public void setSize(int size) {
        this.size = size;
    }
}
