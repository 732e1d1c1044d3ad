package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.OrderStatusMDTO;
import com.veldaro.mbff.dto.OrdersAlertSectionComponentMDTO;

/**
 * One creator class serves 2 Parcelable classes; each instance is bound to one of them through
 * type. Type 25, for example, yields OrderStatusMDTO.
 */
public final class ParcelableCreatorFactory implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public ParcelableCreatorFactory(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 25:
                return new OrderStatusMDTO(parcel);
            case 26:
                return new OrdersAlertSectionComponentMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 25:
                return new OrderStatusMDTO[size];
            case 26:
                return new OrdersAlertSectionComponentMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
