/*
 * Wraps a special-discount DTO and derives from it what a deal dialog shows: the special type, a
 * header string, and the quantity and price of an X-for-Y deal. Each getter calls
 * getItemSpecialType anew, which maps the DTO's special type text onto ItemObject.ItemSpecialType.
 * The X-for-Y getters fall back to fixed defaults when the type differs or the DTO value is null.
 * The DTO is the only state and crosses a Parcel as one nested parcelable.
 */
package com.veldaro.consumermobile.model.jalsatix;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.mbff.dto.HighestPrioritySpecialDiscountMDTO;

import parcelable.ParcelableCreator;

public class DialogSpecial extends BaseParcelable {

    private HighestPrioritySpecialDiscountMDTO highestPrioritySpecialDiscountMDTO;

    //region Parcelable
    // Shared creator; the index selects this class
    public static final Parcelable.Creator<DialogSpecial> CREATOR = new ParcelableCreator(18);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(highestPrioritySpecialDiscountMDTO, flags);
    }

    public DialogSpecial(@NonNull Parcel in) {
        // On API 33 and above the typed overload of readParcelable is used; older releases only
        // offer the class-loader form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            highestPrioritySpecialDiscountMDTO = in.readParcelable(HighestPrioritySpecialDiscountMDTO.class.getClassLoader(), HighestPrioritySpecialDiscountMDTO.class);
        } else {
            highestPrioritySpecialDiscountMDTO = in.readParcelable(HighestPrioritySpecialDiscountMDTO.class.getClassLoader());
        }
    }
    //endregion Parcelable

    public DialogSpecial(@NonNull HighestPrioritySpecialDiscountMDTO highestPrioritySpecialDiscountMDTO) {
        this.highestPrioritySpecialDiscountMDTO = highestPrioritySpecialDiscountMDTO;
    }

    public String getHeaderText(Context context) {
        // STRAIGHT gives the fixed deal title. XFORY joins quantity and price, so a minimum
        // quantity of 3 yields "3/" followed by the formatted price. Any other type, NONE
        // included, returns null.
        if(getItemSpecialType().equals(ItemObject.ItemSpecialType.STRAIGHT)){
            return context.getString(R.string.deal_title);
        } else if(getItemSpecialType().equals(ItemObject.ItemSpecialType.XFORY)){
            return getQuantityForXForYSpecial() + "/" + getPriceForXForYSpecial();
        }
        return null;
    }

    public ItemObject.ItemSpecialType getItemSpecialType() {
        try {
            // The text is upper-cased before valueOf, so "xfory" matches XFORY; a name with no
            // matching constant throws IllegalArgumentException, which is caught below and turned
            // into NONE.
            return ItemObject.ItemSpecialType.valueOf(highestPrioritySpecialDiscountMDTO.getSpecialType().toUpperCase());
        } catch (IllegalArgumentException e) {
            return ItemObject.ItemSpecialType.NONE;
        }
    }

    public String getPriceForXForYSpecial() {
        if (getItemSpecialType().equals(ItemObject.ItemSpecialType.XFORY) && highestPrioritySpecialDiscountMDTO.getPrice() != null) {
            return NumberFormatUtil.formatCurrency(highestPrioritySpecialDiscountMDTO.getPrice());
        } else {
            // A type other than XFORY, or XFORY without a price, gives the string "0" rather than
            // null.
            return "0";
        }
    }

    public int getQuantityForXForYSpecial() {
        if (getItemSpecialType().equals(ItemObject.ItemSpecialType.XFORY) && highestPrioritySpecialDiscountMDTO.getMinimumQuantity() != null) {
            return highestPrioritySpecialDiscountMDTO.getMinimumQuantity();
        } else {
            // Defaults to a quantity of 1 when the type is not XFORY or the minimum quantity is
            // null.
            return 1;
        }
    }
}
