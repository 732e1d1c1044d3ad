/*
 * Carries one item's barcode, id, name, quantity and price as a value object with getters only,
 * and moves it across a Parcel. writeToParcel and the Parcel constructor keep one field order:
 * barcode, id, name, quantity, price. The two must change together, since a Parcel holds no field
 * names and a mismatch reads values into the wrong fields.
 */
package com.veldaro.consumermobile.model.jalsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import parcelable.ParcelableCreator;

public class AnalyticsSessionExpiredItem extends BaseParcelable {

    private String barcode;
    private long id;
    private String name;
    private int quantity;
    private float price;

    //region Parcelable
    // Shared creator; the index selects this class
    public static final Parcelable.Creator<AnalyticsSessionExpiredItem> CREATOR = new ParcelableCreator(17);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barcode);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(quantity);
        dest.writeFloat(price);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; each read consumes the next
     * value, so swapping two reads shifts every later field.
     */
    public AnalyticsSessionExpiredItem(Parcel in) {
        barcode = in.readString();
        id = in.readLong();
        name = in.readString();
        quantity = in.readInt();
        price = in.readFloat();
    }
    //endregion Parcelable

    public AnalyticsSessionExpiredItem(String barcode, long id, String name, int quantity, float price) {
        this.barcode = barcode;
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.price = price;
    }

    public String getBarcode() {
        return barcode;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }
}
