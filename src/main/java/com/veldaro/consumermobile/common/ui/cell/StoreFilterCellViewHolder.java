/*
 * Extends the simple row holder with a check mark for a StoreFilterCell. The parent bind runs
 * first, and because a StoreFilterCell matches neither of its branches, only the cell color can
 * take effect there. This bind then sets the text, padding and check mark from the cell. The click
 * handler flips both the check mark and the cell's checked flag, then passes the click on.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment.GridViewListener;

public class StoreFilterCellViewHolder extends SimpleListItemCellViewHolder {

  private final ImageView checkMark;
  /**
   * This is separate from the parent's private textView and is found by a different id.
   */
  private final TextView textView;

  public StoreFilterCellViewHolder(@NonNull View itemView) {
    super(itemView);

    checkMark = itemView.findViewById(R.id.cell_store_filter_check);
    textView = itemView.findViewById(R.id.cell_store_filter);
  }

  @Override
  public void bindData(BaseActivity activity, int position, CommonCell cell, int spanCount,
      GridViewListener gridViewListener) {
    super.bindData(activity, position, cell, spanCount, gridViewListener);

    if(cell instanceof StoreFilterCell) {
      StoreFilterCell filterCell = (StoreFilterCell) cell;
      textView.setText(filterCell.getText());

      ViewGroup childTextView = (ViewGroup) textView.getParent();
      childTextView.setPadding(cell.getMargin(), 0, cell.getMargin(), 0);
      if (filterCell.isChecked()) {
        checkMark.setVisibility(View.VISIBLE);
      } else {
        checkMark.setVisibility(View.GONE);
      }

      // Replaces any earlier listener, so each click acts on the cell that was bound last.
      itemView.setOnClickListener(
          view -> onCheckClicked(filterCell, activity, filterCell, position, gridViewListener, view));
    }
  }

  // Entry point for CellClickListener, which lives in its own class.
  static void handleCheckClick(StoreFilterCellViewHolder holder, StoreFilterCell filterCell, BaseActivity activity, StoreFilterCell cell, int position, GridViewListener gridViewListener, View view) {
    holder.onCheckClicked(filterCell, activity, cell, position, gridViewListener, view);
  }

  private void onCheckClicked(StoreFilterCell filterCell, BaseActivity activity, CommonCell cell, int position, GridViewListener gridViewListener,
      View view) {
    // The toggle reads the check mark's visibility, which bind set from the cell, so the view and
    // the cell stay in step. When the call comes from bind, filterCell and cell are the same
    // object.
    if (checkMark.getVisibility() == View.VISIBLE) {
      checkMark.setVisibility(View.GONE);
      filterCell.setChecked(false);
    } else {
      checkMark.setVisibility(View.VISIBLE);
      filterCell.setChecked(true);
    }

    // The row's own view id is reported as the item id, after the new checked state has been
    // stored.
    onItemClicked(activity, cell, position, itemView.getId(), gridViewListener);
  }

}
