package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.TariffMDTO;

/**
 * Parcelable creator bound through type to its class. Type 29, for example, yields TariffMDTO.
 */
public final class DtoCreators implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public DtoCreators(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 29:
                return new TariffMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 29:
                return new TariffMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
