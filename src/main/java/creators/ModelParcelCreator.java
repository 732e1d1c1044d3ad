package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.model.DeliveredContent;
import com.veldaro.consumermobile.model.FuelRewardItem;
import com.veldaro.consumermobile.model.FuelRewards;
import com.veldaro.consumermobile.model.IntegrationSdkInAppMessage;
import com.veldaro.consumermobile.model.NumberPickerCellModel;
import com.veldaro.consumermobile.model.QuestionCellModel;
import com.veldaro.consumermobile.model.TimedCheckDTO;

/**
 * One creator class serves 7 Parcelable classes; each instance is bound to one of them through
 * type. Type 21, for example, yields DeliveredContent.
 */
public final class ModelParcelCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public ModelParcelCreator(int type) {
        this.type = type;
    }

    /**
     * The chosen class's Parcel constructor reads the fields in its own order; this method only
     * picks the class.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 21:
                return new DeliveredContent(parcel);
            case 22:
                return new FuelRewardItem(parcel);
            case 23:
                return new FuelRewards(parcel);
            case 24:
                return new IntegrationSdkInAppMessage(parcel);
            case 25:
                return new NumberPickerCellModel(parcel);
            case 26:
                return new QuestionCellModel(parcel);
            case 27:
                return new TimedCheckDTO(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 21:
                return new DeliveredContent[size];
            case 22:
                return new FuelRewardItem[size];
            case 23:
                return new FuelRewards[size];
            case 24:
                return new IntegrationSdkInAppMessage[size];
            case 25:
                return new NumberPickerCellModel[size];
            case 26:
                return new QuestionCellModel[size];
            case 27:
                return new TimedCheckDTO[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
