package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;

/**
 * Parcelable creator bound through type to its class. Type 13, for example, yields CreatePurchaseOrderMDTO.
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
            case 13:
                return new CreatePurchaseOrderMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 13:
                return new CreatePurchaseOrderMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
