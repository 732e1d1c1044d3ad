package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.model.deliveredcontent.DeliveredContentInfoPage;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredHeader;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredTitle;
import com.veldaro.consumermobile.model.deliveredcontent.LinkInfo;
import com.veldaro.consumermobile.model.deliveredcontent.VeldaroButtonInfo;
import com.veldaro.consumermobile.model.jalsatix.AnalyticsSessionExpiredItem;
import com.veldaro.consumermobile.model.jalsatix.DialogSpecial;
import com.veldaro.consumermobile.model.jalsatix.UpdatedShoppingBag;

/**
 * One creator class serves 8 Parcelable classes; each instance is bound to one of them through
 * type. Type 0, for example, yields DeliveredContentInfoPage.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public ParcelableCreator(int type) {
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
                return new DeliveredContentInfoPage(parcel);
            case 1:
                return new DeliveredHeader(parcel);
            case 2:
                return new DeliveredTitle(parcel);
            case 3:
                return new LinkInfo(parcel);
            case 4:
                return new VeldaroButtonInfo(parcel);
            case 17:
                return new AnalyticsSessionExpiredItem(parcel);
            case 18:
                return new DialogSpecial(parcel);
            case 19:
                return new UpdatedShoppingBag(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 0:
                return new DeliveredContentInfoPage[size];
            case 1:
                return new DeliveredHeader[size];
            case 2:
                return new DeliveredTitle[size];
            case 3:
                return new LinkInfo[size];
            case 4:
                return new VeldaroButtonInfo[size];
            case 17:
                return new AnalyticsSessionExpiredItem[size];
            case 18:
                return new DialogSpecial[size];
            case 19:
                return new UpdatedShoppingBag[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
