/*
 * Parcelable cell for a number picker, holding the number shown, whether it can be chosen, whether
 * it is selected, and its position index.
 */
package com.veldaro.consumermobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import creators.ModelParcelCreator;

public class NumberPickerCellModel extends BaseParcelable {

    private int number;
    private int index;
    private boolean enabled;
    private boolean selected = false;

    /**
     * Index stays 0 and selected stays false until their setters are called.
     */
    public NumberPickerCellModel(boolean enabled, int number) {
        this.enabled = enabled;
        this.number = number;
    }

    public int describeContents() {
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public int getNumber() {
        return number;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only enabled and number are parcelled, in the order the Parcel constructor mirrors.
        // Index and selected are not parcelled, so a rebuilt cell has index 0 and selected false
        // whatever the original held.
        writeBoolean(dest, this.enabled);
        writeInt(dest, this.number);
    }

    public NumberPickerCellModel(Parcel in) {
        this.enabled = readBoolean(in);
        this.number = readInt(in);
    }

    public static final Parcelable.Creator<NumberPickerCellModel> CREATOR = new ModelParcelCreator(25);
}
