package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.model.fuel.FuelPricesList;
import com.veldaro.consumermobile.model.help.HelpCase;
import com.veldaro.consumermobile.model.help.HelpRemedy;
import com.veldaro.consumermobile.model.order.Condiment;
import com.veldaro.consumermobile.model.order.PumpAndPayOrder;

/**
 * One creator class serves 5 Parcelable classes; each instance is bound to one of them through
 * type. Type 6, for example, yields FuelPricesList.
 */
public final class IndexedParcelableCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public IndexedParcelableCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 6:
                return new FuelPricesList(parcel);
            case 11:
                return new HelpCase(parcel);
            case 12:
                return new HelpRemedy(parcel);
            case 13:
                return new Condiment(parcel);
            case 14:
                return new PumpAndPayOrder(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 6:
                return new FuelPricesList[size];
            case 11:
                return new HelpCase[size];
            case 12:
                return new HelpRemedy[size];
            case 13:
                return new Condiment[size];
            case 14:
                return new PumpAndPayOrder[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
