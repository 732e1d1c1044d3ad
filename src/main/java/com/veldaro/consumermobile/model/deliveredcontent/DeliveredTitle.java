/*
 * Parcelable wrapper around a single title string, with value equality on that string.
 */
package com.veldaro.consumermobile.model.deliveredcontent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import java.util.Objects;

import parcelable.ParcelableCreator;

public class DeliveredTitle extends BaseParcelable
{
    public static final Parcelable.Creator<DeliveredTitle> CREATOR = new ParcelableCreator(2);

    private final String titleText;

    /**
     * Reads the one string that writeToParcel writes, so a null title comes back as null.
     */
    public DeliveredTitle(Parcel in)
    {
        titleText = in.readString();
    }

    public DeliveredTitle(String text)
    {
        titleText = text;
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
        DeliveredTitle that = (DeliveredTitle) o;
        // The comparison is null-safe: two titles built with null text are equal, and a null-text
        // title never equals one that has text.
        return Objects.equals(titleText, that.titleText);
    }

    public String getTitleText()
    {
        return titleText;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeString(titleText);
    }
}
