/*
 * Wraps a fuel offers response and turns it into display values: cent-formatted amounts, currency
 * strings, point totals and a list of FuelRewardItem rows. The cent sign is read from resources
 * once, in the constructor, and getFuelRewardsItems needs a Context again for its format strings.
 * Most getters tolerate a null response and fall back to null, 0 or a zero-cent string.
 * subtractPoints updates the points held inside the wrapped response.
 */
package com.veldaro.consumermobile.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.mbff.dto.FuelOffersResponseMDTO;
import com.veldaro.mbff.dto.PointsToFuelSavingsMDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import creators.ModelParcelCreator;

public class FuelRewards extends BaseParcelable {
    
    private FuelOffersResponseMDTO fuelOffersResponseMDTO;
    private final String centSign;
    public static long EXPIRY_TIME_MINUTES = 5;

    public FuelRewards(Context context, FuelOffersResponseMDTO fuelOffersResponseMDTO) {
        this.fuelOffersResponseMDTO = fuelOffersResponseMDTO;
        centSign = context.getString(R.string.cent_sign);
    }

    public String getExpiryText() {
        if (fuelOffersResponseMDTO != null) {
            return fuelOffersResponseMDTO.getExpiringOfferText();
        }
        return null;
    }

    /**
     * Returns null when there is no response at all, but an empty list when the response has no
     * points-to-savings entries, so callers can tell the two cases apart.
     */
    public List<FuelRewardItem> getFuelRewardsItems(Context context) {
        if (fuelOffersResponseMDTO != null) {
            List<FuelRewardItem> fuelRewardItems = new ArrayList<>();
            if (fuelOffersResponseMDTO.getPointsToFuelSavings() != null) {
                for (PointsToFuelSavingsMDTO pointsToFuelSavingsMDTO : fuelOffersResponseMDTO.getPointsToFuelSavings()) {
                    // The title and the description both use the cent form. For an amount of 0.25
                    // the title is "25" followed by the cent sign, and the description embeds that
                    // same text into the resource format.
                    String title = getAmountCent(pointsToFuelSavingsMDTO.getAmount());
                    String description = String.format(Locale.getDefault(), context.getString(R.string.fuel_reward_description), getAmountCent(pointsToFuelSavingsMDTO.getAmount()));

                    String pointsAmount = NumberFormatUtil.formatNumberWithCommas(pointsToFuelSavingsMDTO.getPoints());
                    String buttonText = String.format(Locale.getDefault(), context.getString(R.string.fuel_reward_button_text), pointsAmount);

                    int multiplier = pointsToFuelSavingsMDTO.getMultiplier();
                    int pointCost = pointsToFuelSavingsMDTO.getPoints();

                    FuelRewardItem fuelRewardItem = new FuelRewardItem(title, description, buttonText, multiplier, pointCost);
                    fuelRewardItems.add(fuelRewardItem);
                }
            }
            return fuelRewardItems;
        }
        return null;
    }

    public String getSpendAllAmount() {
        if (fuelOffersResponseMDTO != null && fuelOffersResponseMDTO.getConvertItAll() != null && fuelOffersResponseMDTO.getConvertItAll().getAmount() != null) {
            return getAmountCent(fuelOffersResponseMDTO.getConvertItAll().getAmount());
        }
        // Falls back to zero cents, so this never returns null, unlike
        // getSpendAllPointsDollarAmount, which returns null in the same case.
        return getAmountCent(0);
    }

    public int getSpendAllMultiplier() {
        if (fuelOffersResponseMDTO != null  && fuelOffersResponseMDTO.getConvertItAll() != null) {
            return fuelOffersResponseMDTO.getConvertItAll().getMultiplier();
        }
        return 0;
    }

    public int getSpendAllPoints() {
        if (fuelOffersResponseMDTO != null && fuelOffersResponseMDTO.getConvertItAll() != null) {
            return fuelOffersResponseMDTO.getConvertItAll().getPoints();
        }
        return 0;
    }

    public String getSpendAllPointsDollarAmount() {
        if (fuelOffersResponseMDTO != null && fuelOffersResponseMDTO.getConvertItAll() != null && fuelOffersResponseMDTO.getConvertItAll() .getAmount() != null) {
            return NumberFormatUtil.formatCurrency(fuelOffersResponseMDTO.getConvertItAll().getAmount());
        }
        return null;
    }

    public List<String> getSavingsHistoryItems() {
        if (fuelOffersResponseMDTO != null) {
            return fuelOffersResponseMDTO.getSavingsHistory();
        }
        return null;
    }

    public String getTotalFuelSavings() {
        if (fuelOffersResponseMDTO != null && fuelOffersResponseMDTO.getTotalFuelSavings() != null) {
            return NumberFormatUtil.formatCurrency(fuelOffersResponseMDTO.getTotalFuelSavings());
        }
        return null;
    }

    public int getTotalPoints() {
        if (fuelOffersResponseMDTO != null && fuelOffersResponseMDTO.getTotalAvailablePoints() != null) {
            return fuelOffersResponseMDTO.getTotalAvailablePoints();
        }
        return 0;
    }

    /**
     * Reduces the stored available points by the cost in place, so later getTotalPoints calls see
     * the new balance. A cost larger than the balance leaves a negative total.
     */
    public void subtractPoints(int pointCost) {
        fuelOffersResponseMDTO.setTotalAvailablePoints(fuelOffersResponseMDTO.getTotalAvailablePoints() - pointCost);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Converts a dollar amount to whole cents by multiplying by 100 and rounding to the nearest
     * integer. For example, 1.5 becomes "150" and 0.125 becomes "13", each followed by the cent
     * sign.
     */
    private String getAmountCent(float amount) {
        return String.valueOf(Math.round(amount * 100)) + centSign;
    }

    public int getMinimumPoints() {
        return 30;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null response is replaced by an empty one before writing. An unparcelled copy
        // therefore never has a null response, and its getters go past the null checks to read
        // from that empty object.
        if (fuelOffersResponseMDTO == null) {
            fuelOffersResponseMDTO = new FuelOffersResponseMDTO();
        }
        // The Parcel constructor reads the response and then the cent sign in this order, using
        // the response class's loader.
        dest.writeValue(fuelOffersResponseMDTO);
        dest.writeString(centSign);
    }

    public FuelRewards(Parcel in) {
        fuelOffersResponseMDTO = (FuelOffersResponseMDTO) in.readValue(FuelOffersResponseMDTO.class.getClassLoader());
        centSign = in.readString();
    }

    public static final Parcelable.Creator<FuelRewards> CREATOR = new ModelParcelCreator(23);
}
