package parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.CommonButtonComponentMDTO;
import com.veldaro.mbff.dto.CommonImageComponentMDTO;

/**
 * One creator class serves 2 Parcelable classes; each instance is bound to one of them through
 * type. Type 2, for example, yields CommonButtonComponentMDTO.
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
            case 2:
                return new CommonButtonComponentMDTO(parcel);
            case 3:
                return new CommonImageComponentMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 2:
                return new CommonButtonComponentMDTO[size];
            case 3:
                return new CommonImageComponentMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
