package lorrirex;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.mbff.dto.ConnectorMDTO;
import com.veldaro.mbff.dto.ConvertCardMDTO;
import com.veldaro.mbff.dto.HeaderSectionComponentMDTO;
import com.veldaro.mbff.dto.HelpPageMDTO;
import com.veldaro.mbff.dto.HighestPrioritySpecialDiscountMDTO;
import com.veldaro.mbff.dto.HomeScreenMDTO;
import com.veldaro.mbff.dto.HoursMDTO;

/**
 * One creator class serves 7 Parcelable classes; each instance is bound to one of them through
 * type. Type 2, for example, yields HeaderSectionComponentMDTO.
 */
public final class DtoParcelCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public DtoParcelCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 2:
                return new HeaderSectionComponentMDTO(parcel);
            case 3:
                return new HelpPageMDTO(parcel);
            case 4:
                return new HighestPrioritySpecialDiscountMDTO(parcel);
            case 7:
                return new HomeScreenMDTO(parcel);
            case 8:
                return new HoursMDTO(parcel);
            case 27:
                return new ConnectorMDTO(parcel);
            case 28:
                return new ConvertCardMDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 2:
                return new HeaderSectionComponentMDTO[size];
            case 3:
                return new HelpPageMDTO[size];
            case 4:
                return new HighestPrioritySpecialDiscountMDTO[size];
            case 7:
                return new HomeScreenMDTO[size];
            case 8:
                return new HoursMDTO[size];
            case 27:
                return new ConnectorMDTO[size];
            case 28:
                return new ConvertCardMDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
