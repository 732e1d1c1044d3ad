/*
 * Carries a barcode and an order number so they can cross Android component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor, which CREATOR reaches, must keep the same
 * field order: the barcode string first, then the order number as a long.
 */
package com.veldaro.consumermobile.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BarcodeLookupObject extends BaseParcelable {

    private String barcode;
    private Long orderNumber;

    public BarcodeLookupObject(String barcode, long orderNumber) {
        this.barcode = barcode;
        this.orderNumber = orderNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barcode);
        // Unboxes orderNumber, so it must be non-null here; the primitive-long constructor always
        // sets it, but setOrderNumber can store null.
        dest.writeLong(orderNumber);
    }

    public String getBarcode() {
        return barcode;
    }

    public Long getOrderNumber() {
        return orderNumber;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public static final Parcelable.Creator<BarcodeLookupObject> CREATOR = new Parcelable.Creator<BarcodeLookupObject>() {
        @Override
        public BarcodeLookupObject createFromParcel(Parcel source) {
            return new BarcodeLookupObject(source);
        }

        @Override
        public BarcodeLookupObject[] newArray(int size) {
            return new BarcodeLookupObject[size];
        }
    };

    public BarcodeLookupObject(Parcel in) {
        barcode = in.readString();
        // readLong returns a primitive, so an unparceled object never holds a null order number.
        orderNumber = in.readLong();
    }
}
