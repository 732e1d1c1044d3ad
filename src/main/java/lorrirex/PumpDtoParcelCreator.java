package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.PumpAndPaySessionMDTO;
import com.veldaro.mbff.dto.PumpLineItemMDTO;
import com.veldaro.mbff.dto.PumpMDTO;
import com.veldaro.mbff.dto.PumpOrderInitiatedMDTO;
import com.veldaro.mbff.dto.PumpOrderPaymentInformationMDTO;
import com.veldaro.mbff.dto.PumpOrderPaymentMDTO;
import com.veldaro.mbff.dto.PumpOrderSearchResultMDTO;
import com.veldaro.mbff.dto.PurchaseOrderComboMDTO;

/**
 * One creator class serves 8 Parcelable classes; each instance is bound to one of them through
 * type. Type 7, for example, yields PumpAndPaySessionMDTO.
 */
public final class PumpDtoParcelCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public PumpDtoParcelCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 7:
                return new PumpAndPaySessionMDTO(parcel);
            case 8:
                return new PumpLineItemMDTO(parcel);
            case 9:
                return new PumpMDTO(parcel);
            case 10:
                return new PumpOrderInitiatedMDTO(parcel);
            case 11:
                return new PumpOrderPaymentInformationMDTO(parcel);
            case 12:
                return new PumpOrderPaymentMDTO(parcel);
            case 13:
                return new PumpOrderSearchResultMDTO(parcel);
            case 17:
                return new PurchaseOrderComboMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 7:
                return new PumpAndPaySessionMDTO[size];
            case 8:
                return new PumpLineItemMDTO[size];
            case 9:
                return new PumpMDTO[size];
            case 10:
                return new PumpOrderInitiatedMDTO[size];
            case 11:
                return new PumpOrderPaymentInformationMDTO[size];
            case 12:
                return new PumpOrderPaymentMDTO[size];
            case 13:
                return new PumpOrderSearchResultMDTO[size];
            case 17:
                return new PurchaseOrderComboMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
