/*
 * Immutable model of one delivered-content page: a paragraph title and body, a prompt, a list of
 * buttons, related topic strings and an image URL. All of these are set once through the
 * constructor and read back through getters. The class is Parcelable so it can be passed between
 * Android components. writeToParcel and the Parcel constructor must write and read the six fields
 * in the same order, or values land in the wrong fields.
 */
package com.veldaro.consumermobile.model.deliveredcontent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.model.ButtonInfo;

import java.util.List;

import parcelable.ParcelableCreator;

public class DeliveredContentInfoPage extends BaseParcelable
{
    public static final Parcelable.Creator<DeliveredContentInfoPage> CREATOR  = new ParcelableCreator(0);

    //region initializers

    private final List<ButtonInfo> buttons;
    private final String imageUrl;
    private final String paragraphText;
    private final String paragraphTitle;
    private final String promptText;
    private final List<String> relatedTopics;

    /**
     * Parameters arrive in a different order from the parcel layout. The lists are stored by
     * reference, so later changes to the caller's lists show through the getters.
     */
    public DeliveredContentInfoPage(String mParagraphTitle, String mParagraphText, String mPromptText,
                                    List<ButtonInfo> mButtons, List<String> mRelatedTopics, String mImageUrl)
    {
        this.paragraphText = mParagraphText;
        this.buttons = mButtons;
        this.relatedTopics = mRelatedTopics;
        this.imageUrl = mImageUrl;
        this.paragraphTitle = mParagraphTitle;
        this.promptText = mPromptText;
    }

    //endregion

    //region getters

    public List<ButtonInfo> getButtons()
    {
        return buttons;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getParagraphText()
    {
        return paragraphText;
    }

    public String getParagraphTitle()
    {
        return paragraphTitle;
    }

    public String getPromptText()
    {
        return promptText;
    }

    public List<String> getRelatedTopics()
    {
        return relatedTopics;
    }

    //endregion

    //region parcelable implementation

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Field order here is title, text, buttons, topics, image URL, prompt, and the Parcel
     * constructor reads in exactly that order. Adding a field on one side only shifts every later
     * read.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags)
    {
        dest.writeString(this.paragraphTitle);
        dest.writeString(this.paragraphText);
        dest.writeTypedList(this.buttons);
        dest.writeStringList(this.relatedTopics);
        dest.writeString(this.imageUrl);
        dest.writeString(this.promptText);
    }

    public DeliveredContentInfoPage(Parcel in)
    {
        this.paragraphTitle = in.readString();
        this.paragraphText = in.readString();
        // Each ButtonInfo is rebuilt through its own CREATOR. A null list written by
        // writeTypedList comes back as null rather than as an empty list.
        this.buttons = in.createTypedArrayList(ButtonInfo.CREATOR);
        this.relatedTopics = in.createStringArrayList();
        this.imageUrl = in.readString();
        this.promptText = in.readString();
    }

    //endregion
}
