/*
 * Turns a rewards DTO into two lists of app-side reward objects, one available and one redeemed,
 * by wrapping each DTO entry, and carries them through parcels. A list stays null when the DTO or
 * its matching list is null, while an empty source list gives an empty list, so callers must tell
 * the two cases apart. The redeemed list can be replaced later, and the parcel holds the redeemed
 * list first and the available list second.
 */
package com.veldaro.consumermobile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.loyalty.data.AvailableReward;
import com.veldaro.consumermobile.loyalty.data.RedeemedReward;
import com.veldaro.mbff.dto.AvailableRewardMDTO;
import com.veldaro.mbff.dto.RedeemedRewardMDTO;
import com.veldaro.mbff.dto.UserRewardsMDTO;

import java.util.ArrayList;
import java.util.List;

public class UserRewards extends BaseParcelable {

    private List<RedeemedReward> redeemedRewards;
    private List<AvailableReward> availableRewards;

    public UserRewards(UserRewardsMDTO userRewardsMDTO) {
        // Null here means the server sent no list, which differs from an empty list.
        redeemedRewards = null;
        availableRewards = null;
        if (userRewardsMDTO != null) {
            if (userRewardsMDTO.getAvailableRewards() != null) {
                availableRewards = new ArrayList<>();
                for (AvailableRewardMDTO availableRewardMDTO : userRewardsMDTO.getAvailableRewards()) {
                    this.availableRewards.add(new AvailableReward(availableRewardMDTO));
                }
            }
            if (userRewardsMDTO.getRedeemedRewards() != null) {
                redeemedRewards = new ArrayList<>();
                for (RedeemedRewardMDTO purchasedRewardMDTO : userRewardsMDTO.getRedeemedRewards()) {
                    redeemedRewards.add(new RedeemedReward(purchasedRewardMDTO));
                }
            }
        }
    }

    public List<AvailableReward> getAvailableRewards() {
        return availableRewards;
    }

    /**
     * Returns the redeemed list.
     */
    public List<RedeemedReward> getPurchasedRewards() {
        return redeemedRewards;
    }

    public void updateRedeemedRewards(List<RedeemedReward> redeemedRewards) {
        // Replaces the reference outright; the available list is not touched.
        this.redeemedRewards = redeemedRewards;
    }

    public static final Parcelable.Creator<UserRewards> CREATOR = new Parcelable.Creator<UserRewards>() {
        @Override
        public UserRewards createFromParcel(Parcel source) { return new UserRewards(source); }

        @Override
        public UserRewards[] newArray(int size) {
            return new UserRewards[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: redeemed first, then available.
        dest.writeValue(redeemedRewards);
        dest.writeValue(availableRewards);
    }

    public UserRewards(Parcel source) {
        // The reward class's loader lets readValue resolve the element classes; the cast to the
        // list type is unchecked.
        this.redeemedRewards = (List<RedeemedReward>) source.readValue(RedeemedReward.class.getClassLoader());
        this.availableRewards = (List<AvailableReward>) source.readValue(AvailableReward.class.getClassLoader());
    }

}
