package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.TaxTypeAmountMDTO;
import com.veldaro.mbff.dto.TransferVoucherMDTO;
import com.veldaro.mbff.dto.UndoCancelSubscriptionMDTO;
import com.veldaro.mbff.dto.UpdatePaymentMethodMDTO;
import com.veldaro.mbff.dto.UpdatePumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.UpdatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.UpdateShoppingBagItemMDTO;
import com.veldaro.mbff.dto.UpdateShoppingBagMDTO;
import com.veldaro.mbff.dto.UserMDTO;
import com.veldaro.mbff.dto.UserRewardsMDTO;
import com.veldaro.mbff.dto.VerificationCodeRequestMDTO;
import com.veldaro.mbff.dto.VerificationCodeResponseMDTO;
import com.veldaro.mbff.dto.VoucherMDTO;
import com.veldaro.mbff.dto.WashExpirationDetailsMDTO;
import com.veldaro.mbff.dto.ZCardAddFundsMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.dto.ZCardTransferFundsMDTO;

/**
 * One creator class serves 18 Parcelable classes; each instance is bound to one of them through
 * type. Type 1, for example, yields TaxTypeAmountMDTO.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public ParcelCreatorFactory(int type) {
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
                return new TaxTypeAmountMDTO(parcel);
            case 2:
                return new TransferVoucherMDTO(parcel);
            case 3:
                return new UndoCancelSubscriptionMDTO(parcel);
            case 6:
                return new UpdatePaymentMethodMDTO(parcel);
            case 7:
                return new UpdatePumpAndPayOrderMDTO(parcel);
            case 8:
                return new UpdatePurchaseOrderMDTO(parcel);
            case 9:
                return new UpdateShoppingBagItemMDTO(parcel);
            case 10:
                return new UpdateShoppingBagMDTO(parcel);
            case 18:
                return new UserMDTO(parcel);
            case 19:
                return new UserRewardsMDTO(parcel);
            case 20:
                return new VerificationCodeRequestMDTO(parcel);
            case 21:
                return new VerificationCodeResponseMDTO(parcel);
            case 22:
                return new VoucherMDTO(parcel);
            case 23:
                return new WashExpirationDetailsMDTO(parcel);
            case 24:
                return new ZCardAddFundsMDTO(parcel);
            case 25:
                return new ZCardMDTO(parcel);
            case 26:
                return new ZCardTransferFundsMDTO(parcel);
            case 28:
                return new PaymentMethod(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 1:
                return new TaxTypeAmountMDTO[size];
            case 2:
                return new TransferVoucherMDTO[size];
            case 3:
                return new UndoCancelSubscriptionMDTO[size];
            case 6:
                return new UpdatePaymentMethodMDTO[size];
            case 7:
                return new UpdatePumpAndPayOrderMDTO[size];
            case 8:
                return new UpdatePurchaseOrderMDTO[size];
            case 9:
                return new UpdateShoppingBagItemMDTO[size];
            case 10:
                return new UpdateShoppingBagMDTO[size];
            case 18:
                return new UserMDTO[size];
            case 19:
                return new UserRewardsMDTO[size];
            case 20:
                return new VerificationCodeRequestMDTO[size];
            case 21:
                return new VerificationCodeResponseMDTO[size];
            case 22:
                return new VoucherMDTO[size];
            case 23:
                return new WashExpirationDetailsMDTO[size];
            case 24:
                return new ZCardAddFundsMDTO[size];
            case 25:
                return new ZCardMDTO[size];
            case 26:
                return new ZCardTransferFundsMDTO[size];
            case 28:
                return new PaymentMethod[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
