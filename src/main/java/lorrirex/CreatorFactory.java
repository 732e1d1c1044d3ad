package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.BuyVoucherMDTO;
import com.veldaro.mbff.dto.CMSButtonMDTO;
import com.veldaro.mbff.dto.CarWashBundleCollectionMDTO;
import com.veldaro.mbff.dto.CarWashBundleMDTO;
import com.veldaro.mbff.dto.CarWashPackageMDTO;
import com.veldaro.mbff.dto.CompletedPumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.CondimentMDTO;
import com.veldaro.mbff.dto.CondimentRewardMDTO;
import com.veldaro.mbff.dto.DeliveredContentMDTO;
import com.veldaro.mbff.dto.DisplayNameRequestMDTO;
import com.veldaro.mbff.dto.ElvetroStoreCheckInMDTO;
import com.veldaro.mbff.dto.FeedbackSubjectMDTO;
import com.veldaro.mbff.dto.FeedbackSubjectsMDTO;
import com.veldaro.mbff.dto.FuelGradeMDTO;
import com.veldaro.mbff.dto.FuelGradesMDTO;
import com.veldaro.mbff.dto.HomePageMDTO;
import com.veldaro.mbff.dto.HomePageReturnMDTO;
import com.veldaro.mbff.dto.InitiatePumpOrderMDTO;
import com.veldaro.mbff.dto.ItemDiscountMDTO;
import com.veldaro.mbff.dto.ItemEventDetailsMDTO;
import com.veldaro.mbff.dto.ItemEventMDTO;
import com.veldaro.mbff.dto.LoyaltyCardComponentMDTO;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;
import com.veldaro.mbff.dto.LoyaltyDiscountItemMDTO;
import com.veldaro.mbff.dto.LoyaltyDiscountMDTO;
import com.veldaro.mbff.dto.MposSessionMDTO;
import com.veldaro.mbff.dto.MyWashesPageMDTO;
import com.veldaro.mbff.dto.NewUserAccountMDTO;
import com.veldaro.mbff.dto.OfferActionMDTO;
import com.veldaro.mbff.dto.PickListCategoryMDTO;
import com.veldaro.mbff.dto.PinAuthenticationResponseMDTO;
import com.veldaro.mbff.dto.PinCheckResponseMDTO;
import com.veldaro.mbff.dto.PinRequestMDTO;
import com.veldaro.mbff.dto.PumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.PumpStoreMDTO;
import com.veldaro.mbff.dto.PunchCardMDTO;
import com.veldaro.mbff.dto.PurchaseGiftMDTO;
import com.veldaro.mbff.dto.PurchaseOrderItemMDTO;
import com.veldaro.mbff.dto.ReceiptListResponseMDTO;
import com.veldaro.mbff.dto.ReceiptMDTO;
import com.veldaro.mbff.dto.ReceiptResponseMDTO;
import com.veldaro.mbff.dto.RedeemableGiftDetailsMDTO;
import com.veldaro.mbff.dto.RedeemableOfferMDTO;
import com.veldaro.mbff.dto.RedeemableOfferRewardMDTO;
import com.veldaro.mbff.dto.RewardzMDTO;
import com.veldaro.mbff.dto.SendAGiftContentMDTO;
import com.veldaro.mbff.dto.StartChargingRequestMDTO;
import com.veldaro.mbff.dto.StopChargingRequestMDTO;
import com.veldaro.mbff.dto.StoreAddressMDTO;
import com.veldaro.mbff.dto.StoreAttributeMDTO;
import com.veldaro.mbff.dto.StoreChargersMDTO;
import com.veldaro.mbff.dto.StoreCheckInMDTO;
import com.veldaro.mbff.dto.StoreFavoritesMDTO;
import com.veldaro.mbff.dto.SubmitOrderMDTO;
import com.veldaro.mbff.dto.SuborderMDTO;
import com.veldaro.mbff.dto.SubscriptionMDTO;
import com.veldaro.mbff.dto.UpdateCreditCardMDTO;
import com.veldaro.mbff.dto.UpdateGiftCardMDTO;
import com.veldaro.mbff.dto.UserFeedbackMDTO;

/**
 * One creator class serves 59 Parcelable classes; each instance is bound to one of them through
 * type. Type 1, for example, yields BuyVoucherMDTO.
 */
public final class CreatorFactory implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public CreatorFactory(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 1:
                return new BuyVoucherMDTO(parcel);
            case 2:
                return new CMSButtonMDTO(parcel);
            case 4:
                return new UpdateCreditCardMDTO(parcel);
            case 5:
                return new HomePageMDTO(parcel);
            case 6:
                return new HomePageReturnMDTO(parcel);
            case 7:
                return new CarWashBundleCollectionMDTO(parcel);
            case 8:
                return new CarWashBundleMDTO(parcel);
            case 9:
                return new DisplayNameRequestMDTO(parcel);
            case 10:
                return new OfferActionMDTO(parcel);
            case 11:
                return new CarWashPackageMDTO(parcel);
            case 12:
                return new StoreAttributeMDTO(parcel);
            case 13:
                return new StoreChargersMDTO(parcel);
            case 14:
                return new PumpStoreMDTO(parcel);
            case 15:
                return new InitiatePumpOrderMDTO(parcel);
            case 16:
                return new ItemDiscountMDTO(parcel);
            case 17:
                return new FeedbackSubjectMDTO(parcel);
            case 18:
                return new FeedbackSubjectsMDTO(parcel);
            case 19:
                return new FuelGradeMDTO(parcel);
            case 20:
                return new FuelGradesMDTO(parcel);
            case 22:
                return new SubmitOrderMDTO(parcel);
            case 23:
                return new LoyaltyCardComponentMDTO(parcel);
            case 24:
                return new CompletedPumpAndPayOrderMDTO(parcel);
            case 25:
                return new CondimentMDTO(parcel);
            case 26:
                return new CondimentRewardMDTO(parcel);
            case 27:
                return new PinRequestMDTO(parcel);
            case 28:
                return new RedeemableOfferMDTO(parcel);
            case 29:
                return new RedeemableOfferRewardMDTO(parcel);
            case 30:
                return new RewardzMDTO(parcel);
            case 31:
                return new UpdateGiftCardMDTO(parcel);
            case 32:
                return new PumpAndPayOrderMDTO(parcel);
            case 33:
                return new SendAGiftContentMDTO(parcel);
            case 34:
                return new ElvetroStoreCheckInMDTO(parcel);
            case 35:
                return new MposSessionMDTO(parcel);
            case 36:
                return new DeliveredContentMDTO(parcel);
            case 37:
                return new MyWashesPageMDTO(parcel);
            case 38:
                return new NewUserAccountMDTO(parcel);
            case 39:
                return new StartChargingRequestMDTO(parcel);
            case 40:
                return new StopChargingRequestMDTO(parcel);
            case 41:
                return new StoreAddressMDTO(parcel);
            case 42:
                return new StoreCheckInMDTO(parcel);
            case 43:
                return new PunchCardMDTO(parcel);
            case 44:
                return new StoreFavoritesMDTO(parcel);
            case 45:
                return new PurchaseGiftMDTO(parcel);
            case 46:
                return new ItemEventDetailsMDTO(parcel);
            case 47:
                return new UserFeedbackMDTO(parcel);
            case 48:
                return new ItemEventMDTO(parcel);
            case 49:
                return new PurchaseOrderItemMDTO(parcel);
            case 50:
                return new ReceiptListResponseMDTO(parcel);
            case 51:
                return new SuborderMDTO(parcel);
            case 52:
                return new LoyaltyCardMDTO(parcel);
            case 53:
                return new PickListCategoryMDTO(parcel);
            case 54:
                return new ReceiptMDTO(parcel);
            case 55:
                return new SubscriptionMDTO(parcel);
            case 56:
                return new LoyaltyDiscountItemMDTO(parcel);
            case 57:
                return new PinAuthenticationResponseMDTO(parcel);
            case 58:
                return new ReceiptResponseMDTO(parcel);
            case 59:
                return new LoyaltyDiscountMDTO(parcel);
            case 60:
                return new PinCheckResponseMDTO(parcel);
            case 61:
                return new RedeemableGiftDetailsMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 1:
                return new BuyVoucherMDTO[size];
            case 2:
                return new CMSButtonMDTO[size];
            case 4:
                return new UpdateCreditCardMDTO[size];
            case 5:
                return new HomePageMDTO[size];
            case 6:
                return new HomePageReturnMDTO[size];
            case 7:
                return new CarWashBundleCollectionMDTO[size];
            case 8:
                return new CarWashBundleMDTO[size];
            case 9:
                return new DisplayNameRequestMDTO[size];
            case 10:
                return new OfferActionMDTO[size];
            case 11:
                return new CarWashPackageMDTO[size];
            case 12:
                return new StoreAttributeMDTO[size];
            case 13:
                return new StoreChargersMDTO[size];
            case 14:
                return new PumpStoreMDTO[size];
            case 15:
                return new InitiatePumpOrderMDTO[size];
            case 16:
                return new ItemDiscountMDTO[size];
            case 17:
                return new FeedbackSubjectMDTO[size];
            case 18:
                return new FeedbackSubjectsMDTO[size];
            case 19:
                return new FuelGradeMDTO[size];
            case 20:
                return new FuelGradesMDTO[size];
            case 22:
                return new SubmitOrderMDTO[size];
            case 23:
                return new LoyaltyCardComponentMDTO[size];
            case 24:
                return new CompletedPumpAndPayOrderMDTO[size];
            case 25:
                return new CondimentMDTO[size];
            case 26:
                return new CondimentRewardMDTO[size];
            case 27:
                return new PinRequestMDTO[size];
            case 28:
                return new RedeemableOfferMDTO[size];
            case 29:
                return new RedeemableOfferRewardMDTO[size];
            case 30:
                return new RewardzMDTO[size];
            case 31:
                return new UpdateGiftCardMDTO[size];
            case 32:
                return new PumpAndPayOrderMDTO[size];
            case 33:
                return new SendAGiftContentMDTO[size];
            case 34:
                return new ElvetroStoreCheckInMDTO[size];
            case 35:
                return new MposSessionMDTO[size];
            case 36:
                return new DeliveredContentMDTO[size];
            case 37:
                return new MyWashesPageMDTO[size];
            case 38:
                return new NewUserAccountMDTO[size];
            case 39:
                return new StartChargingRequestMDTO[size];
            case 40:
                return new StopChargingRequestMDTO[size];
            case 41:
                return new StoreAddressMDTO[size];
            case 42:
                return new StoreCheckInMDTO[size];
            case 43:
                return new PunchCardMDTO[size];
            case 44:
                return new StoreFavoritesMDTO[size];
            case 45:
                return new PurchaseGiftMDTO[size];
            case 46:
                return new ItemEventDetailsMDTO[size];
            case 47:
                return new UserFeedbackMDTO[size];
            case 48:
                return new ItemEventMDTO[size];
            case 49:
                return new PurchaseOrderItemMDTO[size];
            case 50:
                return new ReceiptListResponseMDTO[size];
            case 51:
                return new SuborderMDTO[size];
            case 52:
                return new LoyaltyCardMDTO[size];
            case 53:
                return new PickListCategoryMDTO[size];
            case 54:
                return new ReceiptMDTO[size];
            case 55:
                return new SubscriptionMDTO[size];
            case 56:
                return new LoyaltyDiscountItemMDTO[size];
            case 57:
                return new PinAuthenticationResponseMDTO[size];
            case 58:
                return new ReceiptResponseMDTO[size];
            case 59:
                return new LoyaltyDiscountMDTO[size];
            case 60:
                return new PinCheckResponseMDTO[size];
            case 61:
                return new RedeemableGiftDetailsMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
