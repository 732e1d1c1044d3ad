package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment.GridViewListener;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;

import org.jetbrains.annotations.NotNull;

/**
 * Binds a VeldaroButtonCell onto the button in this holder's layout.
 */
public class VeldaroButtonCellViewHolder extends BaseViewHolder {

  private final VeldaroButton veldaroButton;

  public VeldaroButtonCellViewHolder(@NonNull @NotNull View view) {
    super(view);
    veldaroButton = view.findViewById(R.id.cell_veldaro_button);
  }

  @Override
  public void bindData(BaseActivity activity, int position, CommonCell cell, int spanCount,
      GridViewListener gridViewListener) {
    super.bindData(activity, position, cell, spanCount, gridViewListener);

    // Fails fast with a clear message instead of a ClassCastException at the cast below.
    if (!(cell instanceof VeldaroButtonCell)) {
      throw new IllegalArgumentException("Wrong Cell Type in VeldaroButtonCell");
    }

    VeldaroButtonCell veldaroButtonCell = (VeldaroButtonCell) cell;
    // The item view itself must be a VeldaroButton. Fresh params are set on every bind: full width,
    // the cell margin on the left and right, no vertical margin.
    VeldaroButton button = (VeldaroButton) itemView;

    VeldaroButton buttonData = veldaroButtonCell.getVeldaroButton();

    ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT);

    layoutParams.setMargins(veldaroButtonCell.getMargin(), 0, veldaroButtonCell.getMargin(), 0);

    button.setLayoutParams(layoutParams);

    // Only values are copied from buttonData. That button instance is never attached to the
    // layout.
    this.veldaroButton.setText(buttonData.getText());
    this.veldaroButton.setStrokeColor(buttonData.getStrokeColorRes());
    this.veldaroButton.setColorTheme(buttonData.getColorTheme());
    this.veldaroButton.setEnabled(buttonData.isEnabled());

    this.veldaroButton.setOnClickListener(view -> onButtonClicked(gridViewListener,
        activity,
        veldaroButtonCell,
        position,
        veldaroButtonCell,
        view));
  }

  public static void onButtonClicked(GridViewListener gridViewListener, BaseActivity activity,
      CommonCell cell, int position, VeldaroButtonCell veldaroButtonCell, View view) {
    // The listener is called directly with commonCellId as the item id. The same cell is passed
    // both as the cell and as veldaroButtonCell.
    gridViewListener.onGridViewItemSelected(activity, cell, position,
        veldaroButtonCell.getCommonCellId());
  }

}
