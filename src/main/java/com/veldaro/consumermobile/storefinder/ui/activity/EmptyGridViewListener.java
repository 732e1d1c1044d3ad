/*
 * A grid listener that accepts item selections and refresh requests and does nothing with them,
 * for a grid fragment that needs a listener when the screen reacts to neither.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

import android.content.Context;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public final class EmptyGridViewListener implements GridRecyclerViewFragment.GridViewListener {
	@Override
	public void onGridViewItemSelected(final Context context, final CommonCell commonCell, final int rowNumber, final int viewId) {

	}

	@Override
	public void onGridViewRefreshRequested() {

	}
}
