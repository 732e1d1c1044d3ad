/*
 * Wraps an AvailableRewardMDTO for display and for passing between Android components as a
 * Parcelable. When the DTO is missing, the getters fall back to placeholders: -1 for id and point
 * cost, fixed text for description and name, null for the image and 0 for tier. The whole DTO is
 * written and read as a single Parcel value.
 */
package com.veldaro.consumermobile.loyalty.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.mbff.dto.AvailableRewardMDTO;

import parcelables.LoyaltyParcelCreator;

public class AvailableReward extends BaseParcelable {

    public static final Parcelable.Creator<AvailableReward> CREATOR = new LoyaltyParcelCreator(1);
    private AvailableRewardMDTO availableRewardMDTO;

    public AvailableReward(AvailableRewardMDTO availableRewardMDTO){
        this.availableRewardMDTO = availableRewardMDTO;
    }

    public String getDescription(){
        if(availableRewardMDTO != null) {
            return availableRewardMDTO.getDescription();
        }
        return "NA";
    }
    public int getId(){
        // -1 is a sentinel for a missing DTO or id, so callers should test for it rather than use
        // it as a real reward id.
        if(availableRewardMDTO != null && availableRewardMDTO.getId() != null) {
            return availableRewardMDTO.getId();
        }
        return -1;
    }

    public String getImageUrl(){
        if(availableRewardMDTO != null) {
            return availableRewardMDTO.getImage();
        }
        return null;
    }
    public String getName(){
        if(availableRewardMDTO != null) {
            return availableRewardMDTO.getName();
        }
        return "No Name Set";
    }
    public int getPointCost() {
        // A missing cost also reads as -1, which callers should not treat as a price.
        if(availableRewardMDTO != null && availableRewardMDTO.getPointCost() != null) {
            return availableRewardMDTO.getPointCost();
        }
        return -1;
    }
    public int getTierRank() {
        if(availableRewardMDTO != null) {
            // Falls back to 0 only when the whole DTO is missing.
            return availableRewardMDTO.getTier();
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // writeValue records the value's type before its content and accepts null, so a
        // null-backed reward round-trips as null and the getters fall back.
        parcel.writeValue(availableRewardMDTO);

    }

    public AvailableReward(Parcel in){
        // Must mirror writeToParcel: one readValue, using the DTO's class loader to rebuild it.
        availableRewardMDTO = (AvailableRewardMDTO)in.readValue(AvailableRewardMDTO.class.getClassLoader());

    }
}
