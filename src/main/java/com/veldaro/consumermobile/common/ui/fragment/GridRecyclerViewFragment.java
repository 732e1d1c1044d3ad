/*
 * Recycler view fragment that lays cells out in a fixed-column grid, plus the listener interfaces
 * that grid and pager fragments use to report cell selection, refresh requests and first layout.
 * The layout manager gets getMaxColSpan() columns and a span lookup built from this fragment, so
 * each cell's span comes from the fragment's own settings.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.view.recyclerviewpager.CustomGridLayoutManager;

import java.util.HashMap;

public abstract class GridRecyclerViewFragment extends BaseRecyclerViewFragment {
   public interface GridViewListener {
      void onGridViewItemSelected(Context context, CommonCell cell, int position, int viewId);

      void onGridViewRefreshRequested();
   }

   // Notified once the grid has been laid out for the first time
   public interface GridViewListenerOnLoad {
      void onGridViewInitialLayout();
   }

   private CustomGridLayoutManager customGridLayoutManager;

   @Override
   public RecyclerView.LayoutManager getLayoutManager() {
      customGridLayoutManager = new CustomGridLayoutManager(parentActivity, getMaxColSpan(), this);
      customGridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this)); // Decides how many columns each cell spans
      return customGridLayoutManager;
   }

   @Override
   public HashMap<String, Integer> getMaxColSpanForCellType() {
      return null;
   }
}
