package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.StoreFeatureMDTO;
import com.veldaro.mbff.dto.StoreFilterMDTO;
import com.veldaro.mbff.dto.StoreMDTO;
import com.veldaro.mbff.dto.StoreSearchMDTO;
import com.veldaro.mbff.dto.StuffForYouComponentMDTO;
import com.veldaro.mbff.dto.SubItemMDTO;
import com.veldaro.mbff.dto.SuccessScreenMDTO;
import com.veldaro.mbff.dto.TagComponentMDTO;

/**
 * One creator class serves 8 Parcelable classes; each instance is bound to one of them through
 * type. Type 16, for example, yields StoreFeatureMDTO.
 */
public final class StoreDtoParcelCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public StoreDtoParcelCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 16:
                return new StoreFeatureMDTO(parcel);
            case 17:
                return new StoreFilterMDTO(parcel);
            case 18:
                return new StoreMDTO(parcel);
            case 19:
                return new StoreSearchMDTO(parcel);
            case 20:
                return new StuffForYouComponentMDTO(parcel);
            case 21:
                return new SubItemMDTO(parcel);
            case 27:
                return new SuccessScreenMDTO(parcel);
            case 28:
                return new TagComponentMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 16:
                return new StoreFeatureMDTO[size];
            case 17:
                return new StoreFilterMDTO[size];
            case 18:
                return new StoreMDTO[size];
            case 19:
                return new StoreSearchMDTO[size];
            case 20:
                return new StuffForYouComponentMDTO[size];
            case 21:
                return new SubItemMDTO[size];
            case 27:
                return new SuccessScreenMDTO[size];
            case 28:
                return new TagComponentMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
