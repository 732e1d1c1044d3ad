package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.PurchasedGiftMDTO;
import com.veldaro.mbff.dto.ReadOffersResponseMDTO;
import com.veldaro.mbff.dto.ReauthenticationRequestMDTO;

/**
 * One creator class serves 3 Parcelable classes; each instance is bound to one of them through
 * type. Type 20, for example, yields PurchasedGiftMDTO.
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
            case 20:
                return new PurchasedGiftMDTO(parcel);
            case 21:
                return new ReadOffersResponseMDTO(parcel);
            case 22:
                return new ReauthenticationRequestMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 20:
                return new PurchasedGiftMDTO[size];
            case 21:
                return new ReadOffersResponseMDTO[size];
            case 22:
                return new ReauthenticationRequestMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
