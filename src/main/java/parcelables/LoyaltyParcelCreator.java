package parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.loyalty.data.AvailableReward;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;
import com.veldaro.consumermobile.loyalty.data.Offer;
import com.veldaro.consumermobile.loyalty.data.RedeemedReward;

/**
 * One creator class serves 4 Parcelable classes; each instance is bound to one of them through
 * type. Type 1, for example, yields AvailableReward.
 */
public final class LoyaltyParcelCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public LoyaltyParcelCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 1:
                return new AvailableReward(parcel);
            case 2:
                // LoyaltyCard writes only its DTO, so it is rebuilt from that.
                return new LoyaltyCard((LoyaltyCardMDTO) parcel.readValue(LoyaltyCardMDTO.class.getClassLoader()));
            case 3:
                return new Offer(parcel);
            case 4:
                return new RedeemedReward(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 1:
                return new AvailableReward[size];
            case 2:
                return new LoyaltyCard[size];
            case 3:
                return new Offer[size];
            case 4:
                return new RedeemedReward[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
