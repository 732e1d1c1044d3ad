/*
 * Serves as the Parcelable.Creator for thirty classes at once. Each instance is built with an
 * integer type, and createFromParcel and newArray both switch on it, either to rebuild that class
 * from a Parcel or to allocate an array of it. Most types leave the reading to the class's own
 * Parcel constructor. Types 0, 1 and 16 read their fields here, so their read order must match
 * what the writer put into the parcel. The two switches must name the same class for each type, so
 * that arrays and their elements agree.
 */
package app.ui.listeners;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.BinderWrapper;
import com.veldaro.consumermobile.account.data.IdentityQuestionsResponse;
import com.veldaro.consumermobile.common.data.BarcodeLookupObject;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.ui.landing.LandingCondition;
import com.veldaro.consumermobile.common.ui.view.EditTextSavedState;
import com.veldaro.consumermobile.help.data.CustomizationIssue;
import com.veldaro.consumermobile.help.data.DeliveredContentPage;
import com.veldaro.consumermobile.help.data.DeliveredContentTopic;
import com.veldaro.consumermobile.help.data.ProposedRefunds;
import com.veldaro.consumermobile.help.data.RefundClaimItem;
import com.veldaro.consumermobile.help.data.RefundRemedy;
import com.veldaro.consumermobile.order.data.ElvetroOrderStatus;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.mbff.dto.AcceptRefundResolutionMDTO;
import com.veldaro.mbff.dto.ActionCardComponentMDTO;
import com.veldaro.mbff.dto.AddCreditCardMDTO;
import com.veldaro.mbff.dto.AddressMDTO;
import com.veldaro.mbff.dto.AgeVerificationStatusMDTO;
import com.veldaro.mbff.dto.AllOffersMDTO;
import com.veldaro.mbff.dto.ArrivalHereMDTO;
import com.veldaro.mbff.dto.AuthenticationByCodeRequestMDTO;
import com.veldaro.mbff.dto.AuthenticationRequestMDTO;
import com.veldaro.mbff.dto.AvailableRewardMDTO;
import com.veldaro.mbff.dto.BarcodeLookupMDTO;
import com.veldaro.mbff.dto.BottomAreaSectionComponentMDTO;
import com.veldaro.mbff.dto.ButtonComponentMDTO;
import com.veldaro.mbff.dto.IdentityQuestionsResponseMDTO;

/**
 * Shared parcelable creator; {@code type} selects which class is created.
 */
public final class SavedStateCreator implements Parcelable.Creator {

    /**
     * Selects the class in both switches. SearchSavedState registers itself with type 0.
     */
    public final int type;

    public SavedStateCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (type) {
            case 0:
                // The BaseSavedState constructor reads the superclass state first. Then query and
                // the open flag are read in the same order that SearchSavedState.writeToParcel
                // writes them.
                SearchSavedState searchSavedState = new SearchSavedState(source);
                searchSavedState.query = source.readString();
                // The flag is written as 1 for open and 0 for closed. Any other int reads back as
                // false.
                searchSavedState.open = source.readInt() == 1;
                return searchSavedState;
            case 1:
                // Reads two ints, first and then second, with no superclass state in front of
                // them.
                state.IntPairState intPairState = new state.IntPairState();
                intPairState.first = source.readInt();
                intPairState.second = source.readInt();
                return intPairState;
            case 2:
                // Delegates to the creator that BinderWrapper exposes instead of calling a
                // constructor.
                return BinderWrapper.CREATOR.createFromParcel(source);
            case 3:
                // From here on, except for type 16, each class reads itself through its Parcel
                // constructor, which receives the parcel at its current position.
                return new BarcodeLookupObject(source);
            case 4:
                return new ItemObject(source);
            case 5:
                return new OrderObject(source);
            case 6:
                return new LandingCondition(source);
            case 7:
                return new EditTextSavedState(source);
            case 8:
                return new CustomizationIssue(source);
            case 9:
                return new DeliveredContentPage(source);
            case 10:
                return new DeliveredContentTopic(source);
            case 11:
                return new ProposedRefunds(source);
            case 12:
                return new RefundClaimItem(source);
            case 13:
                return new RefundRemedy(source);
            case 14:
                return new ElvetroOrderStatus(source);
            case 15:
                return new Order(source);
            case 16:
                // Only the mdto field is restored. It is read as a single value with the DTO's
                // class loader so the parcel can resolve that class.
                IdentityQuestionsResponse identityQuestionsResponse = new IdentityQuestionsResponse();
                identityQuestionsResponse.mdto = (IdentityQuestionsResponseMDTO) source.readValue(IdentityQuestionsResponseMDTO.class.getClassLoader());
                return identityQuestionsResponse;
            case 17:
                return new AcceptRefundResolutionMDTO(source);
            case 18:
                return new ActionCardComponentMDTO(source);
            case 19:
                return new AddCreditCardMDTO(source);
            case 20:
                return new AddressMDTO(source);
            case 21:
                return new AgeVerificationStatusMDTO(source);
            case 22:
                return new AllOffersMDTO(source);
            case 23:
                return new ArrivalHereMDTO(source);
            case 24:
                return new AuthenticationByCodeRequestMDTO(source);
            case 25:
                return new AuthenticationRequestMDTO(source);
            case 26:
                return new AvailableRewardMDTO(source);
            case 27:
                return new BarcodeLookupMDTO(source);
            case 28:
                return new BottomAreaSectionComponentMDTO(source);
            // Handles 29 and any other value not listed above, including negative ones.
            default:
                return new ButtonComponentMDTO(source);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new SearchSavedState[size];
            case 1:
                return new state.IntPairState[size];
            case 2:
                return new BinderWrapper[size];
            case 3:
                return new BarcodeLookupObject[size];
            case 4:
                return new ItemObject[size];
            case 5:
                return new OrderObject[size];
            case 6:
                return new LandingCondition[size];
            case 7:
                return new EditTextSavedState[size];
            case 8:
                return new CustomizationIssue[size];
            case 9:
                return new DeliveredContentPage[size];
            case 10:
                return new DeliveredContentTopic[size];
            case 11:
                return new ProposedRefunds[size];
            case 12:
                return new RefundClaimItem[size];
            case 13:
                return new RefundRemedy[size];
            case 14:
                return new ElvetroOrderStatus[size];
            case 15:
                return new Order[size];
            case 16:
                return new IdentityQuestionsResponse[size];
            case 17:
                return new AcceptRefundResolutionMDTO[size];
            case 18:
                return new ActionCardComponentMDTO[size];
            case 19:
                return new AddCreditCardMDTO[size];
            case 20:
                return new AddressMDTO[size];
            case 21:
                return new AgeVerificationStatusMDTO[size];
            case 22:
                return new AllOffersMDTO[size];
            case 23:
                return new ArrivalHereMDTO[size];
            case 24:
                return new AuthenticationByCodeRequestMDTO[size];
            case 25:
                return new AuthenticationRequestMDTO[size];
            case 26:
                return new AvailableRewardMDTO[size];
            case 27:
                return new BarcodeLookupMDTO[size];
            case 28:
                return new BottomAreaSectionComponentMDTO[size];
            // Must stay paired with the default in createFromParcel so that unlisted types agree
            // in both methods.
            default:
                return new ButtonComponentMDTO[size];
        }
    }
}
