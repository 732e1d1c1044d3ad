/*
 * Parcelable header model pairing a text with a color resource id. Only headerText and colorTheme
 * are written to and read from the parcel, in that order, and only those two fields decide
 * equality.
 */
package com.veldaro.consumermobile.model.deliveredcontent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import java.util.Objects;

import parcelable.ParcelableCreator;

public class DeliveredHeader extends BaseParcelable
{
    public static final Parcelable.Creator<DeliveredHeader> CREATOR = new ParcelableCreator(1);

    @ColorRes
    private int colorTheme;

    private String headerMessage;

    private String headerText;

    public DeliveredHeader(Parcel in)
    {
        headerText = in.readString();
        colorTheme = in.readInt();
    }

    public DeliveredHeader(String text, @ColorRes int colorTheme)
    {
        headerText = text;
        this.colorTheme = colorTheme;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeliveredHeader that = (DeliveredHeader) o;
        // Two headers with the same text and theme are equal regardless of headerMessage.
        // Objects.equals treats two null texts as equal.
        return colorTheme == that.colorTheme &&
                Objects.equals(headerText, that.headerText);
    }

    @ColorRes
    public int getColorTheme()
    {
        return colorTheme;
    }

    public String getHeaderMessage()
    {
        return headerMessage;
    }

    public String getHeaderText()
    {
        return headerText;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeString(headerText);
        dest.writeInt(colorTheme);
    }
}
