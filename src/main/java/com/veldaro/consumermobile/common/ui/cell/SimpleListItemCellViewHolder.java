/*
 * Binds either a SimpleListItemCell or a SimpleTitleCell onto one row layout, branching on the
 * cell's type. List rows get a ripple, info text, a divider and padding on the text view's parent,
 * while title rows get padding on the text view itself. After either branch, a cell color other
 * than -1 paints the container, or the text view when the layout has no container. A height other
 * than -1 then overrides the text view's height.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment.GridViewListener;
import com.veldaro.consumermobile.common.util.UiUtil;

public class SimpleListItemCellViewHolder extends BaseViewHolder {

  private final RelativeLayout container;
  private final TextView textView;
  private final TextView infoTextView;
  private final View bottomLine;

  public SimpleListItemCellViewHolder(@NonNull View itemView) {
    super(itemView);
    container = itemView.findViewById(R.id.cell_simple_item_container);
    textView = itemView.findViewById(R.id.cell_simple_text_view);
    infoTextView = itemView.findViewById(R.id.cell_simple_text_view_info);
    bottomLine = itemView.findViewById(R.id.component_confirm_purchase_top_divider);
  }

  @Override
  public void bindData(
      BaseActivity activity,
      int position,
      CommonCell cell,
      int columnWidth,
      GridViewListener gridViewListener) {
    super.bindData(activity, position, cell, columnWidth, gridViewListener);
    // -1 keeps the layout's own height, and any other cell type leaves it at -1.
    int height = -1;
    if (cell instanceof SimpleListItemCell) {
      SimpleListItemCell simpleListItemCell = (SimpleListItemCell) cell;

      if (simpleListItemCell.shouldRipple()) {
        UiUtil.addStandardRipple(activity, itemView);
      }
      textView.setText(simpleListItemCell.getText());

      String infoTextData = simpleListItemCell.getInfoText();
      if (infoTextData != null) {
        infoTextView.setVisibility(View.VISIBLE);
        infoTextView.setText(infoTextData);
      } else {
        infoTextView.setVisibility(View.GONE);
      }
      if (simpleListItemCell.isShowLine()) {
        bottomLine.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE keeps the divider's space, so rows are the same height with or without a line.
        bottomLine.setVisibility(View.INVISIBLE);
      }
      height = simpleListItemCell.getHeight();
      // Padding goes on the text view's parent, using the cell margin on the left and right only.
      ViewGroup childTextView = (ViewGroup) textView.getParent();
      childTextView.setPadding(cell.getMargin(), 0, cell.getMargin(), 0);
      // A value of -1 skips the color call, so a reused holder keeps the text color it already
      // had.
      if (simpleListItemCell.getTextColor() != -1) {
        textView.setTextColor(
            ContextCompat.getColor(textView.getContext(), simpleListItemCell.getTextColor()));
      }
    } else if (cell instanceof SimpleTitleCell) {
      SimpleTitleCell simpleTitleCell = (SimpleTitleCell) cell;
      textView.setText(simpleTitleCell.getText());
      // Title rows also get top padding, which list rows do not.
      textView.setPadding(cell.getMargin(), cell.getMargin(), cell.getMargin(), 0);
      if (simpleTitleCell.getTextColor() != -1) {
        textView.setTextColor(
            ContextCompat.getColor(textView.getContext(), simpleTitleCell.getTextColor()));
      }
      height = simpleTitleCell.getHeight();
    }
    if (cell.getColor() != -1) {
      int color = ContextCompat.getColor(activity, cell.getColor());
      if (container != null) {
        container.setBackgroundColor(color);
      } else {
        textView.setBackgroundColor(color);
      }
    }
    if (height != -1) {
      textView.getLayoutParams().height = height;
    }
  }
}
