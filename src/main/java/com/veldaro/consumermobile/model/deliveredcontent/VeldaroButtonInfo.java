/*
 * Parcelable pair of a button label and its action string, immutable after construction and
 * parceled as label then action.
 */
package com.veldaro.consumermobile.model.deliveredcontent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import parcelable.ParcelableCreator;

public class VeldaroButtonInfo extends BaseParcelable
{
    public static final Parcelable.Creator<VeldaroButtonInfo> CREATOR = new ParcelableCreator(4);

    //region initializers

    private final String action;

    private final String buttonText;

    public VeldaroButtonInfo(String mButtonText, String mAction)
    {
        this.buttonText = mButtonText;
        this.action = mAction;
    }

    //endregion

    //region getters

    public String getAction()
    {
        return action;
    }

    public String getButtonText()
    {
        return buttonText;
    }

    //endregion

    //region parcelable implementation

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The order here, buttonText then action, must match the reads in the Parcel constructor. Both
     * are strings, so a mismatch would not fail but would swap label and action.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeString(buttonText);
        dest.writeString(action);
    }

    /**
     * Null fields are preserved, because readString returns null for a string written as null.
     */
    public VeldaroButtonInfo(Parcel in)
    {
        this.buttonText = in.readString();
        this.action = in.readString();
    }

    //endregion
}
