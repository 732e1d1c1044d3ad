/*
 * Builds one kind of data object from a Parcel, or an empty typed array of that kind, with the
 * kind picked by the integer fixed at construction. Values 0 through 28 each name one class, from
 * BuyGiftCardMDTO to ConvertCardMDTO in the order tested, and any other value, negative ones
 * included, falls to ConvertVoucherMDTO. createFromParcel and newArray test the same numbers
 * against the same classes, so objects from one fit the arrays from the other. An instance serves
 * a single class, so a caller needing several classes builds one instance per number.
 */
package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.BuyGiftCardMDTO;
import com.veldaro.mbff.dto.BuyVoucherMDTO;
import com.veldaro.mbff.dto.CMSButtonMDTO;
import com.veldaro.mbff.dto.CMSDeliveredContentMDTO;
import com.veldaro.mbff.dto.CMSPageContentMDTO;
import com.veldaro.mbff.dto.CMSPageFooterMDTO;
import com.veldaro.mbff.dto.CMSTopicCellMDTO;
import com.veldaro.mbff.dto.CarWashBundleCollectionMDTO;
import com.veldaro.mbff.dto.CarWashBundleMDTO;
import com.veldaro.mbff.dto.CarWashDetailMDTO;
import com.veldaro.mbff.dto.CarWashMDTO;
import com.veldaro.mbff.dto.CarWashPackageMDTO;
import com.veldaro.mbff.dto.CarWashSessionMDTO;
import com.veldaro.mbff.dto.CardComponentMDTO;
import com.veldaro.mbff.dto.ChangePasswordMDTO;
import com.veldaro.mbff.dto.ChargerMDTO;
import com.veldaro.mbff.dto.ChargingSessionDetailsMDTO;
import com.veldaro.mbff.dto.ChargingSessionStatusMDTO;
import com.veldaro.mbff.dto.ChargingStatusRequestMDTO;
import com.veldaro.mbff.dto.CommonButtonComponentMDTO;
import com.veldaro.mbff.dto.CommonImageComponentMDTO;
import com.veldaro.mbff.dto.CommonSectionMDTO;
import com.veldaro.mbff.dto.CompleteOrderMDTO;
import com.veldaro.mbff.dto.CompletedOrderMDTO;
import com.veldaro.mbff.dto.CompletedPumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.CondimentMDTO;
import com.veldaro.mbff.dto.CondimentRewardMDTO;
import com.veldaro.mbff.dto.ConnectorMDTO;
import com.veldaro.mbff.dto.ConvertCardMDTO;
import com.veldaro.mbff.dto.ConvertVoucherMDTO;

public final class FirstDtoParcelCreator implements Parcelable.Creator {
    // Selects which DTO class this creator builds
    public final int type;

    /**
     * The number is stored unchecked; a value outside 0 to 28 is not rejected here but selects
     * ConvertVoucherMDTO in both methods.
     */
    public FirstDtoParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Hands the parcel to the chosen class's constructor, which reads from the parcel's current
     * position, so the parcel must hold data in the order that constructor reads it. For example,
     * type 9 fails the tests for 0 to 8 and returns a new CarWashDetailMDTO.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (type == 0) {
            return new BuyGiftCardMDTO(parcel);
        }
        if (type == 1) {
            return new BuyVoucherMDTO(parcel);
        }
        if (type == 2) {
            return new CMSButtonMDTO(parcel);
        }
        if (type == 3) {
            return new CMSDeliveredContentMDTO(parcel);
        }
        if (type == 4) {
            return new CMSPageContentMDTO(parcel);
        }
        if (type == 5) {
            return new CMSPageFooterMDTO(parcel);
        }
        if (type == 6) {
            return new CMSTopicCellMDTO(parcel);
        }
        // Each test is a plain equality check and each number matches at most one branch, so the
        // order of the tests changes only how many comparisons run, not which class is built.
        if (type == 7) {
            return new CarWashBundleCollectionMDTO(parcel);
        }
        if (type == 8) {
            return new CarWashBundleMDTO(parcel);
        }
        if (type == 9) {
            return new CarWashDetailMDTO(parcel);
        }
        if (type == 10) {
            return new CarWashMDTO(parcel);
        }
        if (type == 11) {
            return new CarWashPackageMDTO(parcel);
        }
        if (type == 12) {
            return new CarWashSessionMDTO(parcel);
        }
        if (type == 13) {
            return new CardComponentMDTO(parcel);
        }
        if (type == 14) {
            return new ChangePasswordMDTO(parcel);
        }
        if (type == 15) {
            return new ChargerMDTO(parcel);
        }
        if (type == 16) {
            return new ChargingSessionDetailsMDTO(parcel);
        }
        if (type == 17) {
            return new ChargingSessionStatusMDTO(parcel);
        }
        if (type == 18) {
            return new ChargingStatusRequestMDTO(parcel);
        }
        if (type == 19) {
            return new CommonButtonComponentMDTO(parcel);
        }
        if (type == 20) {
            return new CommonImageComponentMDTO(parcel);
        }
        if (type == 21) {
            return new CommonSectionMDTO(parcel);
        }
        if (type == 22) {
            return new CompleteOrderMDTO(parcel);
        }
        if (type == 23) {
            return new CompletedOrderMDTO(parcel);
        }
        if (type == 24) {
            return new CompletedPumpAndPayOrderMDTO(parcel);
        }
        if (type == 25) {
            return new CondimentMDTO(parcel);
        }
        if (type == 26) {
            return new CondimentRewardMDTO(parcel);
        }
        if (type == 27) {
            return new ConnectorMDTO(parcel);
        }
        if (type == 28) {
            return new ConvertCardMDTO(parcel);
        } else {
            return new ConvertVoucherMDTO(parcel);
        }
    }

    /**
     * Returns an array of the class createFromParcel builds for this type, with every slot null; a
     * negative size throws NegativeArraySizeException. The two methods must stay in step, since
     * storing an object of an unrelated class into this typed array throws ArrayStoreException.
     */
    @Override
    public final Object[] newArray(int size) {
        if (type == 0) {
            return new BuyGiftCardMDTO[size];
        }
        if (type == 1) {
            return new BuyVoucherMDTO[size];
        }
        if (type == 2) {
            return new CMSButtonMDTO[size];
        }
        if (type == 3) {
            return new CMSDeliveredContentMDTO[size];
        }
        if (type == 4) {
            return new CMSPageContentMDTO[size];
        }
        if (type == 5) {
            return new CMSPageFooterMDTO[size];
        }
        if (type == 6) {
            return new CMSTopicCellMDTO[size];
        }
        // Type 7 gives CarWashBundleCollectionMDTO[size], matching what createFromParcel returns
        // for 7; a size of 3 gives three null slots.
        if (type == 7) {
            return new CarWashBundleCollectionMDTO[size];
        }
        if (type == 8) {
            return new CarWashBundleMDTO[size];
        }
        if (type == 9) {
            return new CarWashDetailMDTO[size];
        }
        if (type == 10) {
            return new CarWashMDTO[size];
        }
        if (type == 11) {
            return new CarWashPackageMDTO[size];
        }
        if (type == 12) {
            return new CarWashSessionMDTO[size];
        }
        if (type == 13) {
            return new CardComponentMDTO[size];
        }
        if (type == 14) {
            return new ChangePasswordMDTO[size];
        }
        if (type == 15) {
            return new ChargerMDTO[size];
        }
        if (type == 16) {
            return new ChargingSessionDetailsMDTO[size];
        }
        if (type == 17) {
            return new ChargingSessionStatusMDTO[size];
        }
        if (type == 18) {
            return new ChargingStatusRequestMDTO[size];
        }
        if (type == 19) {
            return new CommonButtonComponentMDTO[size];
        }
        if (type == 20) {
            return new CommonImageComponentMDTO[size];
        }
        if (type == 21) {
            return new CommonSectionMDTO[size];
        }
        if (type == 22) {
            return new CompleteOrderMDTO[size];
        }
        if (type == 23) {
            return new CompletedOrderMDTO[size];
        }
        if (type == 24) {
            return new CompletedPumpAndPayOrderMDTO[size];
        }
        if (type == 25) {
            return new CondimentMDTO[size];
        }
        if (type == 26) {
            return new CondimentRewardMDTO[size];
        }
        if (type == 27) {
            return new ConnectorMDTO[size];
        }
        if (type == 28) {
            return new ConvertCardMDTO[size];
        } else {
            return new ConvertVoucherMDTO[size];
        }
    }
}
