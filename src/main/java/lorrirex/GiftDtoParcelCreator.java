/*
 * Builds one kind of data object from a Parcel, or an empty typed array of that kind, with the
 * kind picked by the integer given at construction. Values 0 through 28 each name one class, from
 * CreateLoyaltyCardMDTO to GiftThemeTileContentMDTO in the order tested, and any other value falls
 * to GoogleWalletLoyaltyCardJWTMDTO. createFromParcel and newArray check the same numbers against
 * the same classes, so what one builds can be stored in what the other allocates. Each instance is
 * bound to one class for its whole life, so one instance per number is needed to cover them all.
 */
package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.CreateLoyaltyCardMDTO;
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.CreateSubscriptionMDTO;
import com.veldaro.mbff.dto.CreditCard1MDTO;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.ElvetroHereMDTO;
import com.veldaro.mbff.dto.ElvetroHoursMDTO;
import com.veldaro.mbff.dto.ElvetroStoreCheckInMDTO;
import com.veldaro.mbff.dto.DeliveredContentMDTO;
import com.veldaro.mbff.dto.DisplayNameRequestMDTO;
import com.veldaro.mbff.dto.DisplayNameResponseMDTO;
import com.veldaro.mbff.dto.EmailAvailabilityMDTO;
import com.veldaro.mbff.dto.EmployeeStatusMDTO;
import com.veldaro.mbff.dto.ErrorMDTO;
import com.veldaro.mbff.dto.EscalateRefundClaimMDTO;
import com.veldaro.mbff.dto.ExtraCentOffFuelMDTO;
import com.veldaro.mbff.dto.FeaturedOffersComponentMDTO;
import com.veldaro.mbff.dto.FeedbackSubjectMDTO;
import com.veldaro.mbff.dto.FeedbackSubjectsMDTO;
import com.veldaro.mbff.dto.FuelGradeMDTO;
import com.veldaro.mbff.dto.FuelGradesMDTO;
import com.veldaro.mbff.dto.FuelOffersResponseMDTO;
import com.veldaro.mbff.dto.FuelPricesMDTO;
import com.veldaro.mbff.dto.FuelSavingsCardComponentMDTO;
import com.veldaro.mbff.dto.GiftCardDetailsMDTO;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;
import com.veldaro.mbff.dto.GiftCardWithNumberMDTO;
import com.veldaro.mbff.dto.GiftInfoMDTO;
import com.veldaro.mbff.dto.GiftThemeTileContentMDTO;
import com.veldaro.mbff.dto.GoogleWalletLoyaltyCardJWTMDTO;

public final class GiftDtoParcelCreator implements Parcelable.Creator {
    // Selects which DTO class this creator builds
    public final int type;

    /**
     * No range check is made; a number such as 30 or -1 is kept as given and later selects
     * GoogleWalletLoyaltyCardJWTMDTO in both methods.
     */
    public GiftDtoParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Passes the parcel to the chosen class's constructor, which reads its fields starting at the
     * parcel's current position, so the parcel must have been filled in the order that constructor
     * expects. For example, type 13 fails the thirteen tests for 0 to 12 and returns a new
     * ErrorMDTO.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (type == 0) {
            return new CreateLoyaltyCardMDTO(parcel);
        }
        if (type == 1) {
            return new CreatePurchaseOrderMDTO(parcel);
        }
        if (type == 2) {
            return new CreateSubscriptionMDTO(parcel);
        }
        if (type == 3) {
            return new CreditCard1MDTO(parcel);
        }
        if (type == 4) {
            return new CreditCardMDTO(parcel);
        }
        if (type == 5) {
            return new ElvetroHereMDTO(parcel);
        }
        if (type == 6) {
            return new ElvetroHoursMDTO(parcel);
        }
        if (type == 7) {
            return new ElvetroStoreCheckInMDTO(parcel);
        }
        if (type == 8) {
            return new DeliveredContentMDTO(parcel);
        }
        if (type == 9) {
            return new DisplayNameRequestMDTO(parcel);
        }
        if (type == 10) {
            return new DisplayNameResponseMDTO(parcel);
        }
        if (type == 11) {
            return new EmailAvailabilityMDTO(parcel);
        }
        if (type == 12) {
            return new EmployeeStatusMDTO(parcel);
        }
        // Every test compares for equality and no two tests share a number, so reordering them
        // would not change the result for any type, only how many checks run before a match.
        if (type == 13) {
            return new ErrorMDTO(parcel);
        }
        if (type == 14) {
            return new EscalateRefundClaimMDTO(parcel);
        }
        if (type == 15) {
            return new ExtraCentOffFuelMDTO(parcel);
        }
        if (type == 16) {
            return new FeaturedOffersComponentMDTO(parcel);
        }
        if (type == 17) {
            return new FeedbackSubjectMDTO(parcel);
        }
        if (type == 18) {
            return new FeedbackSubjectsMDTO(parcel);
        }
        if (type == 19) {
            return new FuelGradeMDTO(parcel);
        }
        if (type == 20) {
            return new FuelGradesMDTO(parcel);
        }
        if (type == 21) {
            return new FuelOffersResponseMDTO(parcel);
        }
        if (type == 22) {
            return new FuelPricesMDTO(parcel);
        }
        if (type == 23) {
            return new FuelSavingsCardComponentMDTO(parcel);
        }
        if (type == 24) {
            return new GiftCardDetailsMDTO(parcel);
        }
        if (type == 25) {
            return new GiftCardNumberMDTO(parcel);
        }
        if (type == 26) {
            return new GiftCardWithNumberMDTO(parcel);
        }
        if (type == 27) {
            return new GiftInfoMDTO(parcel);
        }
        if (type == 28) {
            return new GiftThemeTileContentMDTO(parcel);
        } else {
            return new GoogleWalletLoyaltyCardJWTMDTO(parcel);
        }
    }

    /**
     * Allocates an array of the class createFromParcel builds for this type, with all slots null;
     * a negative size throws NegativeArraySizeException. The mapping here must mirror
     * createFromParcel, since putting an object of an unrelated class into this typed array throws
     * ArrayStoreException.
     */
    @Override
    public final Object[] newArray(int size) {
        if (type == 0) {
            return new CreateLoyaltyCardMDTO[size];
        }
        if (type == 1) {
            return new CreatePurchaseOrderMDTO[size];
        }
        if (type == 2) {
            return new CreateSubscriptionMDTO[size];
        }
        if (type == 3) {
            return new CreditCard1MDTO[size];
        }
        if (type == 4) {
            return new CreditCardMDTO[size];
        }
        if (type == 5) {
            return new ElvetroHereMDTO[size];
        }
        if (type == 6) {
            return new ElvetroHoursMDTO[size];
        }
        if (type == 7) {
            return new ElvetroStoreCheckInMDTO[size];
        }
        if (type == 8) {
            return new DeliveredContentMDTO[size];
        }
        if (type == 9) {
            return new DisplayNameRequestMDTO[size];
        }
        if (type == 10) {
            return new DisplayNameResponseMDTO[size];
        }
        if (type == 11) {
            return new EmailAvailabilityMDTO[size];
        }
        if (type == 12) {
            return new EmployeeStatusMDTO[size];
        }
        if (type == 13) {
            return new ErrorMDTO[size];
        }
        if (type == 14) {
            return new EscalateRefundClaimMDTO[size];
        }
        if (type == 15) {
            return new ExtraCentOffFuelMDTO[size];
        }
        if (type == 16) {
            return new FeaturedOffersComponentMDTO[size];
        }
        if (type == 17) {
            return new FeedbackSubjectMDTO[size];
        }
        if (type == 18) {
            return new FeedbackSubjectsMDTO[size];
        }
        if (type == 19) {
            return new FuelGradeMDTO[size];
        }
        if (type == 20) {
            return new FuelGradesMDTO[size];
        }
        if (type == 21) {
            return new FuelOffersResponseMDTO[size];
        }
        if (type == 22) {
            return new FuelPricesMDTO[size];
        }
        if (type == 23) {
            return new FuelSavingsCardComponentMDTO[size];
        }
        // Type 24 gives GiftCardDetailsMDTO[size], the same class createFromParcel returns for 24;
        // a size of 2 yields two null slots.
        if (type == 24) {
            return new GiftCardDetailsMDTO[size];
        }
        if (type == 25) {
            return new GiftCardNumberMDTO[size];
        }
        if (type == 26) {
            return new GiftCardWithNumberMDTO[size];
        }
        if (type == 27) {
            return new GiftInfoMDTO[size];
        }
        if (type == 28) {
            return new GiftThemeTileContentMDTO[size];
        } else {
            return new GoogleWalletLoyaltyCardJWTMDTO[size];
        }
    }
}
