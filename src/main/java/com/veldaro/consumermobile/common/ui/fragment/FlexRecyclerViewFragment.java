/*
 * Recycler view fragment that lays its cells out in wrapping flexbox lines instead of a
 * fixed-column grid. getLayoutManager supplies the flexbox manager, and updateAdapter builds a
 * fresh grid adapter for each new cell list, sized by the base class's column-span settings.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.veldaro.consumermobile.common.ui.adapter.BaseGridViewAdapter;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;

import java.util.List;

public abstract class FlexRecyclerViewFragment extends BaseRecyclerViewFragment {
   private FlexboxLayoutManager flexboxLayoutManager;

   @Override
   public RecyclerView.LayoutManager getLayoutManager() {
      flexboxLayoutManager = new FlexboxLayoutManager(parentActivity);
      // WRAP starts a new line once the current one is full, and STRETCH sizes each cell to the
      // cross size of its line.
      flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
      flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
      return flexboxLayoutManager;
   }

   @Override
   public void updateAdapter(List<CommonCell> cells) {
      this.cells = cells;
      adapter = new BaseGridViewAdapter(parentActivity, cells, getMaxColSpan(), getMaxColSpanForCellType(), gridViewListener);
      recyclerView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
   }
}
