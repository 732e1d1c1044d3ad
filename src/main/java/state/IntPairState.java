package state;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.listeners.SavedStateCreator;

/**
 * A pair of ints kept across a parcel. Uses creator type 1, which reads first, then second.
 */
public final class IntPairState implements Parcelable {

    public static final Parcelable.Creator<IntPairState> CREATOR = new SavedStateCreator(1);
    public int first;
    public int second;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(first);
        out.writeInt(second);
    }
}
