/*
 * Parcelable model holding an image URL, an action string, an optional background image, a
 * description and a sort order. The constructors set only the first three, and the other two are
 * filled only by the Parcel constructor.
 */
package com.veldaro.consumermobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import creators.ModelParcelCreator;

public class DeliveredContent extends BaseParcelable {
    
    private String imageUrl;
    private String action;
    private String description;
    private String backgroundImage;
    private int    sortOrder;

    public DeliveredContent(String imageUrl, String action) {
        // Delegates with a null background image, so getBackgroundImage returns null for items
        // built this way.
        this(imageUrl, action, null);
    }

    public DeliveredContent(String imageUrl, String action, String backgroundImage) {
        this.imageUrl = imageUrl;
        this.action = action;
        this.backgroundImage = backgroundImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five values back in this exact order. Adding,
        // removing or reordering a write here without the matching read corrupts every later
        // field.
        dest.writeString(imageUrl);
        dest.writeString(action);
        dest.writeString(description);
        dest.writeString(backgroundImage);
        dest.writeInt(sortOrder);
    }

    public DeliveredContent(Parcel in) {
        imageUrl = in.readString();
        action = in.readString();
        description = in.readString();
        backgroundImage = in.readString();
        sortOrder = in.readInt();
    }

    public static final Parcelable.Creator<DeliveredContent> CREATOR = new ModelParcelCreator(21);
}
