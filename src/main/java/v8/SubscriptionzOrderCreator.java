package v8;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.model.order.SubscriptionzOrder;

/**
 * Parcelable creator bound through type to its class. Type 15, for example, yields SubscriptionzOrder.
 */
public final class SubscriptionzOrderCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public SubscriptionzOrderCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 15:
                return new SubscriptionzOrder(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 15:
                return new SubscriptionzOrder[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
