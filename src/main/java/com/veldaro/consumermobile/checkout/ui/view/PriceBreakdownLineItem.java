/*
 * A label and value pair with a discount flag that can be written to a Parcel and rebuilt from
 * one. PriceBreakdownCell fills lists of these, and the view holder reads the label and value.
 */
package com.veldaro.consumermobile.checkout.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;

public class PriceBreakdownLineItem extends BaseParcelable {
    private String label;
    private String value;
    private boolean discount = false;

    public PriceBreakdownLineItem(String label, String value, boolean discount) {
        this.label = label;
        this.value = value;
        this.discount = discount;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: label, value, then discount.
     * Changing one order without the other misaligns every field.
     */
    public PriceBreakdownLineItem(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
        this.discount = readBoolean(in);
    }

    /**
     * Android's Parcelable machinery uses this creator to rebuild single items and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<PriceBreakdownLineItem> CREATOR = new Parcelable.Creator<PriceBreakdownLineItem>() {
        @Override
        public PriceBreakdownLineItem createFromParcel(Parcel in) {
            return new PriceBreakdownLineItem(in);
        }

        @Override
        public PriceBreakdownLineItem[] newArray(int size) {
            return new PriceBreakdownLineItem[size];
        }
    };

    /**
     * Returns 0 because the parceled fields hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
        writeBoolean(dest,discount);
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
