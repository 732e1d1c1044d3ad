package adapters;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.checkout.data.ItemBasket;

/**
 * Parcelable creator bound to one class through type. Type 12 builds an ItemBasket.
 */
public final class ActionCardTypeAdapter implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public ActionCardTypeAdapter(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 12:
                return new ItemBasket(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 12:
                return new ItemBasket[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
