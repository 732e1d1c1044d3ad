/*
 * Saved view state for the search view, holding the current query and whether the view is open.
 * writeToParcel appends both after the superclass state, and SavedStateCreator type 0 reads them
 * back in that order.
 */
package app.ui.listeners;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SearchSavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<SearchSavedState> CREATOR = new SavedStateCreator(0);
    public String query;
    public boolean open;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(query);
        out.writeInt(open ? 1 : 0);
    }

    public SearchSavedState(Parcel parcel) {
        super(parcel);
    }

    public SearchSavedState(Parcelable superState) {
        super(superState);
    }
}
