package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.UpdatedPumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.UpdatedShoppingBagMDTO;
import com.veldaro.mbff.dto.UserAddressMDTO;

/**
 * One creator class serves 3 Parcelable classes; each instance is bound to one of them through
 * type. Type 13, for example, yields UpdatedPumpAndPayOrderMDTO.
 */
public final class ParcelCreatorFactory5 implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public ParcelCreatorFactory5(int type) {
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
                return new UpdatedPumpAndPayOrderMDTO(parcel);
            case 14:
                return new UpdatedShoppingBagMDTO(parcel);
            case 15:
                return new UserAddressMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 13:
                return new UpdatedPumpAndPayOrderMDTO[size];
            case 14:
                return new UpdatedShoppingBagMDTO[size];
            case 15:
                return new UserAddressMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
