/*
 * Wraps a RedeemedRewardMDTO, whose count serves as the number of this reward held. The
 * description and name getters log an error and return placeholder text when the DTO is missing.
 * The expiration date is formatted into a localized resource template. incrementBalance updates
 * the count in place, and parcelling writes and reads the whole DTO as one value.
 */
package com.veldaro.consumermobile.loyalty.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.mbff.dto.RedeemedRewardMDTO;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import parcelables.LoyaltyParcelCreator;

public class RedeemedReward extends BaseParcelable {

    private static final String TAG = "RedeemedReward";

    private RedeemedRewardMDTO redeemedRewardMDTO;

    public RedeemedReward(RedeemedRewardMDTO redeemedRewardMDTO) {
        this.redeemedRewardMDTO = redeemedRewardMDTO;
    }

    public String getDescription(){
        if(redeemedRewardMDTO != null) {
            return redeemedRewardMDTO.getDescription();
        }
        Loggable.log(Log.ERROR,TAG, "Redeemed Reward Description Not Set");
        return "NA";
    }

    /**
     * Inserts the short localized expiration date into the rewards_dialog_description template;
     * returns an empty string when there is no DTO or no date.
     */
    public String getFormattedBalanceExpirationDate(Context mContext) {
        if(redeemedRewardMDTO != null && redeemedRewardMDTO.getExpirationDate() != null) {
            return String.format(
                    mContext.getString(R.string.rewards_dialog_description),
                            DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(DateUtils.getLocalDateTimeFromOffsetDateTime(redeemedRewardMDTO.getExpirationDate())));
        }
        return "";
    }

    public int getId(){
        if(redeemedRewardMDTO != null && redeemedRewardMDTO.getId() != null)
            return redeemedRewardMDTO.getId();

        return -1;
    }
    public String getImageUrl(){
        if(redeemedRewardMDTO != null)
            return redeemedRewardMDTO.getImage();

        return null;
    }
    public String getName(){
        if(redeemedRewardMDTO != null) {
            return redeemedRewardMDTO.getName();
        }

        Loggable.log(Log.ERROR,TAG, "Redeemed Reward Name Not Set");
        return "Name Not Set";
    }

    /**
     * A missing DTO or count reads as 0.
     */
    public int getBalance() {
        if(redeemedRewardMDTO != null && redeemedRewardMDTO.getCount() != null)
            return redeemedRewardMDTO.getCount();
        return 0;
    }

    public void incrementBalance(){
        // Goes through getBalance, so a null count becomes 1 and a count of 2 becomes 3, written
        // back onto the same DTO.
        int newBalance = getBalance() + 1;
        redeemedRewardMDTO.setCount(newBalance);
    }

    public RedeemedReward(Parcel in) {
        // Mirrors writeToParcel with a single readValue, which gives back null when null was
        // written.
        redeemedRewardMDTO = (RedeemedRewardMDTO) in.readValue(RedeemedRewardMDTO.class.getClassLoader());
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeValue(redeemedRewardMDTO);

    }

    public static final Parcelable.Creator<RedeemedReward> CREATOR = new LoyaltyParcelCreator(4);
}
