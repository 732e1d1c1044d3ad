package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.ui.view.EditTextSavedState;

/**
 * One creator class serves 2 Parcelable classes; each instance is bound to one of them through
 * type. Type 7, for example, yields EditTextSavedState.
 */
public final class ParcelCreator implements Parcelable.Creator {
    // Selects which class this creator builds
    public final int type;

    public ParcelCreator(int type) {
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
                return new EditTextSavedState(parcel);
            case 16:
                return new TutorialCell(parcel);
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (type) {
            case 7:
                return new EditTextSavedState[size];
            case 16:
                return new TutorialCell[size];
            default:
                throw new IllegalStateException("Unknown Parcelable type " + type);
        }
    }
}
