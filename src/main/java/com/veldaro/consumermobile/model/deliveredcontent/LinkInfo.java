/*
 * Parcelable pair of a link text and the action string behind it, parceled as text then action.
 */
package com.veldaro.consumermobile.model.deliveredcontent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import java.util.Objects;

import parcelable.ParcelableCreator;

public class LinkInfo extends BaseParcelable
{
    public static final Parcelable.Creator<LinkInfo> CREATOR = new ParcelableCreator(3);

    //region initializers

    private final String linkAction;

    private final String linkText;

    public LinkInfo(String mLinkText, String mLinkAction)
    {
        linkText = mLinkText;
        linkAction = mLinkAction;
    }

    //endregion

    //region getters

    public String getLinkAction()
    {
        return linkAction;
    }

    public String getLinkText()
    {
        return linkText;
    }

    //endregion

    //region parcelable implementation

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeString(this.linkText);
        dest.writeString(this.linkAction);
    }

    /**
     * Reads in the same order writeToParcel writes: text first, then action. Swapping either side
     * would silently exchange the two values, since both are strings.
     */
    public LinkInfo(Parcel in)
    {
        this.linkText = in.readString();
        this.linkAction = in.readString();
    }

    //endregion

    @Override
    public boolean equals(@Nullable Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LinkInfo linkInfo = (LinkInfo) o;
        // Equality looks only at linkText, so LinkInfo("Help", "a") equals LinkInfo("Help", "b").
        // Anything relying on equals treats such links as the same.
        return Objects.equals(linkText, linkInfo.linkText);
    }
}
