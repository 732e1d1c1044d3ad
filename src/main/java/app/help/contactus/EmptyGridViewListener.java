/*
 * A grid view listener whose refresh and item-selection callbacks both do nothing, leaving the
 * context, cell, position and view id unused.
 */
package app.help.contactus;

import android.content.Context;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public final class EmptyGridViewListener implements GridRecyclerViewFragment.GridViewListener {
    
    @Override
    public final void onGridViewRefreshRequested() {}

    @Override
    public final void onGridViewItemSelected(final Context context, final CommonCell cell, final int gridPosition, final int viewId) {}
}
