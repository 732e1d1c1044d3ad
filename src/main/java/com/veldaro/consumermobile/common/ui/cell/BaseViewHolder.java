/*
 * Supplies the shared binding and click handling for grid and pager cells. bindData applies the
 * cell's background color and installs an item click listener; a click runs sendAnalytics and then
 * forwards to the GridViewListener. sendAnalytics builds an event name from the topmost fragment's
 * analytics name and the cell's own. It adds latitude, longitude and speed when a location is
 * available. The subclasses shown call super.bindData first, so these steps run before their own
 * binding.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.content.Context;
import android.location.Location;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.GpsTracker;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected final String TAG = this.getClass().getSimpleName();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, final GridRecyclerViewFragment.GridViewListener gridViewListener) {
        // -1 means no color; any other value is treated as a color resource id and resolved
        // against the activity.
        if (cell.getColor() != -1) itemView.setBackgroundColor(ContextCompat.getColor(context, cell.getColor()));

        // Position and cell are captured at bind time, and the id reported is itemView's own id.
        View.OnClickListener clickListener = view -> onItemClicked(context, cell, position, itemView.getId(), gridViewListener);
        itemView.setOnClickListener(clickListener);
    }

    public void onItemClicked(Context context, CommonCell clickedCell, int position, int viewClickedId, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        sendAnalytics(context, clickedCell);
        if (gridViewListener != null) gridViewListener.onGridViewItemSelected(context, clickedCell, position, viewClickedId);
    }

    public void performHorizontalMargins(@NonNull CommonCell cell) {
        // A margin of 0 leaves the layout params untouched; otherwise the cast requires the holder
        // to sit under a GridLayoutManager.
        if (cell.getMargin() != 0) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setMargins(cell.getMargin(), 0, cell.getMargin(), 0);
        }
    }

    public void sendAnalytics(Context context, CommonCell clickedCell) {
        GpsTracker gpsTracker = new GpsTracker();
        Location currentLocation = gpsTracker.getLocation(context);

        String fragment = "";
        // The context must be a BaseActivity, because any other Context fails this cast.
        final FragmentManager fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        if (fragmentManager.getFragments() != null && fragmentManager.getFragments().size() > 0) {
            // Picks the last fragment in the manager's list: with 3 fragments, size 3 becomes
            // index 2. The size was already checked to be above zero, so the decrement always
            // applies.
            int selected = fragmentManager.getFragments().size();
            selected = selected > 0 ? selected - 1 : selected;
            final Fragment fragmentBase = fragmentManager.getFragments().get(selected);
            if (fragmentBase instanceof BaseFragment) {
                // If that fragment is not a BaseFragment, the prefix stays empty and the event
                // name is the cell's analytics name alone.
                fragment = ((BaseFragment) fragmentBase).getAnalyticsName() + "_";
            }
        }

        String fragmentButtonTextInfo = fragment + clickedCell.getAnalyticsName();

        // Without a location fix, the shorter event without coordinates is sent.
        if (currentLocation != null) {
            Analytics.sendButtonPress(context, fragmentButtonTextInfo, currentLocation.getLatitude(), currentLocation.getLongitude(), currentLocation.getSpeed());
        } else {
            Analytics.sendButtonPress(context, fragmentButtonTextInfo);
        }
    }
}
