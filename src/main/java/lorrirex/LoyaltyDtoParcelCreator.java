/*
 * Builds one kind of data object from a Parcel, or an empty typed array of that kind, choosing the
 * class by the integer fixed at construction. Values 0 through 28 each name one class, from
 * GoogleWalletLoyaltyCardRequestMDTO to LoyaltyRewardMDTO in the order tested, and any other value
 * falls to LoyaltySectionComponentMDTO. createFromParcel and newArray share the same
 * number-to-class mapping, so objects from the first fit the arrays from the second. An instance
 * never changes class, so covering every class takes one instance per number.
 */
package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.GoogleWalletLoyaltyCardRequestMDTO;
import com.veldaro.mbff.dto.HaveWeMetResponseMDTO;
import com.veldaro.mbff.dto.HeaderSectionComponentMDTO;
import com.veldaro.mbff.dto.HelpPageMDTO;
import com.veldaro.mbff.dto.HighestPrioritySpecialDiscountMDTO;
import com.veldaro.mbff.dto.HomePageMDTO;
import com.veldaro.mbff.dto.HomePageReturnMDTO;
import com.veldaro.mbff.dto.HomeScreenMDTO;
import com.veldaro.mbff.dto.HoursMDTO;
import com.veldaro.mbff.dto.IdentityAnswerMDTO;
import com.veldaro.mbff.dto.IdentityQuestionMDTO;
import com.veldaro.mbff.dto.IdentityQuestionsResponseMDTO;
import com.veldaro.mbff.dto.IdentityVerificationRequestMDTO;
import com.veldaro.mbff.dto.ImageMDTO;
import com.veldaro.mbff.dto.InStoreModeScreenMDTO;
import com.veldaro.mbff.dto.InitiatePumpOrderMDTO;
import com.veldaro.mbff.dto.ItemDiscountMDTO;
import com.veldaro.mbff.dto.ItemEventDetailsMDTO;
import com.veldaro.mbff.dto.ItemEventMDTO;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.ItemRewardMDTO;
import com.veldaro.mbff.dto.JoinTheFamRequestMDTO;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.LoyaltyCardComponentMDTO;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;
import com.veldaro.mbff.dto.LoyaltyDiscountItemMDTO;
import com.veldaro.mbff.dto.LoyaltyDiscountMDTO;
import com.veldaro.mbff.dto.LoyaltyPointsMDTO;
import com.veldaro.mbff.dto.LoyaltyRewardMDTO;
import com.veldaro.mbff.dto.LoyaltySectionComponentMDTO;

public final class LoyaltyDtoParcelCreator implements Parcelable.Creator {
    // Selects which DTO class this creator builds
    public final int type;

    /**
     * The value is kept without validation; anything outside 0 to 28, negative numbers included,
     * later selects LoyaltySectionComponentMDTO in both methods.
     */
    public LoyaltyDtoParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Delegates to the chosen class's constructor, which reads from the parcel at its current
     * position, so the parcel's contents must follow the order that constructor reads them in. For
     * example, type 22 passes the tests for 0 to 21 and returns a new LoginResponseMDTO.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (type == 0) {
            return new GoogleWalletLoyaltyCardRequestMDTO(parcel);
        }
        if (type == 1) {
            return new HaveWeMetResponseMDTO(parcel);
        }
        if (type == 2) {
            return new HeaderSectionComponentMDTO(parcel);
        }
        if (type == 3) {
            return new HelpPageMDTO(parcel);
        }
        if (type == 4) {
            return new HighestPrioritySpecialDiscountMDTO(parcel);
        }
        if (type == 5) {
            return new HomePageMDTO(parcel);
        }
        if (type == 6) {
            return new HomePageReturnMDTO(parcel);
        }
        if (type == 7) {
            return new HomeScreenMDTO(parcel);
        }
        if (type == 8) {
            return new HoursMDTO(parcel);
        }
        if (type == 9) {
            return new IdentityAnswerMDTO(parcel);
        }
        if (type == 10) {
            return new IdentityQuestionMDTO(parcel);
        }
        if (type == 11) {
            return new IdentityQuestionsResponseMDTO(parcel);
        }
        if (type == 12) {
            return new IdentityVerificationRequestMDTO(parcel);
        }
        if (type == 13) {
            return new ImageMDTO(parcel);
        }
        if (type == 14) {
            return new InStoreModeScreenMDTO(parcel);
        }
        if (type == 15) {
            return new InitiatePumpOrderMDTO(parcel);
        }
        if (type == 16) {
            return new ItemDiscountMDTO(parcel);
        }
        if (type == 17) {
            return new ItemEventDetailsMDTO(parcel);
        }
        if (type == 18) {
            return new ItemEventMDTO(parcel);
        }
        // All tests are equality checks on distinct numbers, so at most one branch can match and
        // reordering them would change only how many comparisons run.
        if (type == 19) {
            return new ItemMDTO(parcel);
        }
        if (type == 20) {
            return new ItemRewardMDTO(parcel);
        }
        if (type == 21) {
            return new JoinTheFamRequestMDTO(parcel);
        }
        if (type == 22) {
            return new LoginResponseMDTO(parcel);
        }
        if (type == 23) {
            return new LoyaltyCardComponentMDTO(parcel);
        }
        if (type == 24) {
            return new LoyaltyCardMDTO(parcel);
        }
        if (type == 25) {
            return new LoyaltyDiscountItemMDTO(parcel);
        }
        if (type == 26) {
            return new LoyaltyDiscountMDTO(parcel);
        }
        if (type == 27) {
            return new LoyaltyPointsMDTO(parcel);
        }
        if (type == 28) {
            return new LoyaltyRewardMDTO(parcel);
        } else {
            return new LoyaltySectionComponentMDTO(parcel);
        }
    }

    /**
     * Returns an array of the class createFromParcel builds for this type, with every slot null; a
     * negative size throws NegativeArraySizeException. Keep this mapping identical to
     * createFromParcel's, because storing an object of an unrelated class into the typed array
     * throws ArrayStoreException.
     */
    @Override
    public final Object[] newArray(int size) {
        if (type == 0) {
            return new GoogleWalletLoyaltyCardRequestMDTO[size];
        }
        if (type == 1) {
            return new HaveWeMetResponseMDTO[size];
        }
        if (type == 2) {
            return new HeaderSectionComponentMDTO[size];
        }
        if (type == 3) {
            return new HelpPageMDTO[size];
        }
        if (type == 4) {
            return new HighestPrioritySpecialDiscountMDTO[size];
        }
        if (type == 5) {
            return new HomePageMDTO[size];
        }
        if (type == 6) {
            return new HomePageReturnMDTO[size];
        }
        if (type == 7) {
            return new HomeScreenMDTO[size];
        }
        if (type == 8) {
            return new HoursMDTO[size];
        }
        if (type == 9) {
            return new IdentityAnswerMDTO[size];
        }
        if (type == 10) {
            return new IdentityQuestionMDTO[size];
        }
        if (type == 11) {
            return new IdentityQuestionsResponseMDTO[size];
        }
        if (type == 12) {
            return new IdentityVerificationRequestMDTO[size];
        }
        if (type == 13) {
            return new ImageMDTO[size];
        }
        if (type == 14) {
            return new InStoreModeScreenMDTO[size];
        }
        if (type == 15) {
            return new InitiatePumpOrderMDTO[size];
        }
        if (type == 16) {
            return new ItemDiscountMDTO[size];
        }
        if (type == 17) {
            return new ItemEventDetailsMDTO[size];
        }
        if (type == 18) {
            return new ItemEventMDTO[size];
        }
        // Type 19 gives ItemMDTO[size], the class createFromParcel builds for 19; a size of 4
        // gives four null slots.
        if (type == 19) {
            return new ItemMDTO[size];
        }
        if (type == 20) {
            return new ItemRewardMDTO[size];
        }
        if (type == 21) {
            return new JoinTheFamRequestMDTO[size];
        }
        if (type == 22) {
            return new LoginResponseMDTO[size];
        }
        if (type == 23) {
            return new LoyaltyCardComponentMDTO[size];
        }
        if (type == 24) {
            return new LoyaltyCardMDTO[size];
        }
        if (type == 25) {
            return new LoyaltyDiscountItemMDTO[size];
        }
        if (type == 26) {
            return new LoyaltyDiscountMDTO[size];
        }
        if (type == 27) {
            return new LoyaltyPointsMDTO[size];
        }
        if (type == 28) {
            return new LoyaltyRewardMDTO[size];
        } else {
            return new LoyaltySectionComponentMDTO[size];
        }
    }
}
