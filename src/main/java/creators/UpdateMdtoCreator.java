package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.UpdateShoppingBagOrderMDTO;
import com.veldaro.mbff.dto.UpdateSubscriptionMDTO;
import com.veldaro.mbff.dto.UpdateUserAccountMDTO;

/**
 * One creator class serves 3 Parcelable classes; each instance is bound to one of them through
 * type. Type 10, for example, yields UpdateShoppingBagOrderMDTO.
 */
public final class UpdateMdtoCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public UpdateMdtoCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 10:
                return new UpdateShoppingBagOrderMDTO(parcel);
            case 11:
                return new UpdateSubscriptionMDTO(parcel);
            case 12:
                return new UpdateUserAccountMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 10:
                return new UpdateShoppingBagOrderMDTO[size];
            case 11:
                return new UpdateSubscriptionMDTO[size];
            case 12:
                return new UpdateUserAccountMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
