/*
 * Fills the spinner with the cell's items using the simple row layout and shows the title as the
 * spinner's prompt.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment.GridViewListener;

public class SpinnerViewHolder extends BaseViewHolder {

  private final Spinner spinner;

  public SpinnerViewHolder(@NonNull View itemView) {
    super(itemView);
    this.spinner = itemView.findViewById(R.id.spinner);
  }

  @Override
  public void bindData(BaseActivity activity, int position, CommonCell cell, int spanCount,
      GridViewListener gridViewListener) {

    // Any other cell type fails here with a ClassCastException.
    SpinnerCell spinnerCell = (SpinnerCell) cell;

    // A new adapter is built on every bind, and each item is shown in the cell_simple_text_view of
    // a cell_simple_item row.
    ArrayAdapter<String> itemsAdapter =
        new ArrayAdapter<>(activity, R.layout.cell_simple_item, R.id.cell_simple_text_view,
            spinnerCell.getItems());

    spinner.setAdapter(itemsAdapter);
    spinner.setPrompt(spinnerCell.getTitle());
  }

}
