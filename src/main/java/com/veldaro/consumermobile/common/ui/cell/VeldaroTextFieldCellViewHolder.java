package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment.GridViewListener;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField;

/**
 * Binds a VeldaroTextFieldCell's limits, hint and line count onto its VeldaroTextField.
 */
public class VeldaroTextFieldCellViewHolder extends BaseViewHolder {

  private VeldaroTextField veldaroTextField;
  private VeldaroTextFieldWatcher textFieldWatcher;

  public VeldaroTextFieldCellViewHolder(@NonNull View itemView) {
    super(itemView);

    veldaroTextField = itemView.findViewById(R.id.veldaro_text_field);
  }

  @Override
  public void bindData(BaseActivity activity, int position, CommonCell cell, int spanCount,
      GridViewListener gridViewListener) {
    super.bindData(activity, position, cell, spanCount, gridViewListener);

    // The cast is unchecked. Other cell types throw ClassCastException.
    VeldaroTextFieldCell textCell = (VeldaroTextFieldCell) cell;
    veldaroTextField.setMinMax(textCell.getMinCharacters(), textCell.getMaxCharacters());
    veldaroTextField.setHintText(textCell.getHintText());
    veldaroTextField.setLines(textCell.getLines());
    // A new watcher is created on every bind, tied to this cell, so edits end up in that cell's
    // value. The watcher of the cell bound before is removed first.
    veldaroTextField.removeTextWatcher(textFieldWatcher);
    textFieldWatcher = new VeldaroTextFieldWatcher(textCell);
    veldaroTextField.addTextWatcher(textFieldWatcher);
  }

}
