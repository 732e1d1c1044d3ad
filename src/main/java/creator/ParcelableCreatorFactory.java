package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.MobilePayment1MDTO;
import com.veldaro.mbff.dto.MobilePaymentMDTO;
import com.veldaro.mbff.dto.MoreStuffSectionComponentMDTO;

/**
 * One creator class serves 3 Parcelable classes; each instance is bound to one of them through
 * type. Type 12, for example, yields MobilePayment1MDTO.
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
            case 12:
                return new MobilePayment1MDTO(parcel);
            case 13:
                return new MobilePaymentMDTO(parcel);
            case 14:
                return new MoreStuffSectionComponentMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 12:
                return new MobilePayment1MDTO[size];
            case 13:
                return new MobilePaymentMDTO[size];
            case 14:
                return new MoreStuffSectionComponentMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
