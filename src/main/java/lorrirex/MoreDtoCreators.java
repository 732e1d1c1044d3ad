package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.TariffTimeRangeMDTO;

/**
 * Parcelable creator bound through type to its class. Type 0, for example, yields TariffTimeRangeMDTO.
 */
public final class MoreDtoCreators implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public MoreDtoCreators(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0:
                return new TariffTimeRangeMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new TariffTimeRangeMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
