package listeners;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreAttributes;

/**
 * Parcelable creator bound through type to its class: type 7 yields Store and type 8
 * StoreAttributes.
 */
public final class StoreParcelCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public StoreParcelCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 7:
                return new Store(parcel);
            case 8:
                return new StoreAttributes(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 7:
                return new Store[size];
            case 8:
                return new StoreAttributes[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
