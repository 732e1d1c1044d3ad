package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.MainPromoSectionComponentMDTO;
import com.veldaro.mbff.dto.MobileAppVersionMDTO;
import com.veldaro.mbff.dto.OfferCardComponentMDTO;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.dto.PayPageMDTO;
import com.veldaro.mbff.dto.PaymentDetailsMDTO;
import com.veldaro.mbff.dto.PaymentMethodMDTO;
import com.veldaro.mbff.dto.PurchaseOrderMDTO;
import com.veldaro.mbff.dto.RedeemableGiftMDTO;

/**
 * One creator class serves 9 Parcelable classes; each instance is bound to one of them through
 * type. Type 2, for example, yields MainPromoSectionComponentMDTO.
 */
public final class ParcelCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 2:
                return new MainPromoSectionComponentMDTO(parcel);
            case 3:
                return new MobileAppVersionMDTO(parcel);
            case 11:
                return new OfferCardComponentMDTO(parcel);
            case 13:
                return new OrderMDTO(parcel);
            case 19:
                return new PurchaseOrderMDTO(parcel);
            case 21:
                return new PayPageMDTO(parcel);
            case 22:
                return new PaymentDetailsMDTO(parcel);
            case 23:
                return new PaymentMethodMDTO(parcel);
            case 27:
                return new RedeemableGiftMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 2:
                return new MainPromoSectionComponentMDTO[size];
            case 3:
                return new MobileAppVersionMDTO[size];
            case 11:
                return new OfferCardComponentMDTO[size];
            case 13:
                return new OrderMDTO[size];
            case 19:
                return new PurchaseOrderMDTO[size];
            case 21:
                return new PayPageMDTO[size];
            case 22:
                return new PaymentDetailsMDTO[size];
            case 23:
                return new PaymentMethodMDTO[size];
            case 27:
                return new RedeemableGiftMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
