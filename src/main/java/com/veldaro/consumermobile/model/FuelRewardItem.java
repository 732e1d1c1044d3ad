/*
 * Parcelable row model for one fuel reward offer, holding display strings for the title,
 * description and button text plus the reward multiplier and the point cost.
 * FuelRewards.getFuelRewardsItems builds one of these per points-to-savings entry, with the
 * strings already formatted for display. The setters let every field be changed afterwards.
 */
package com.veldaro.consumermobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;

import creators.ModelParcelCreator;

public class FuelRewardItem extends BaseParcelable {
    private String title;
    private String description;
    private String buttonText;
    private int  multiplier;
    private int  pointCost;

    public FuelRewardItem(String title, String description, String buttonText, int multiplier, int pointCost) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.multiplier = multiplier;
        this.pointCost = pointCost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public int getPointCost() {
        return pointCost;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public void setPointCost(int pointCost) {
        this.pointCost = pointCost;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the strings and then the ints in this same sequence: title,
        // description, button text, multiplier, point cost. Both sides must change together, or
        // values shift into the wrong fields.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(buttonText);
        dest.writeInt(multiplier);
        dest.writeInt(pointCost);
    }

    public FuelRewardItem(Parcel in) {
        title = in.readString();
        description = in.readString();
        buttonText = in.readString();
        multiplier = in.readInt();
        pointCost = in.readInt();
    }

    /**
     * Android's Parcelable contract needs this static CREATOR to rebuild instances when
     * unparcelling.
     */
    public static final Parcelable.Creator<FuelRewardItem> CREATOR = new ModelParcelCreator(22);
}
