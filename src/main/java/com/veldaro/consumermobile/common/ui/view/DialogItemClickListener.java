/*
 * Click handler for a list dialog that copies the chosen entry into the custom edit text; which is
 * used directly as an index, so items must follow the dialog's list order.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.DialogInterface;

public final class DialogItemClickListener implements android.content.DialogInterface.OnClickListener {

  public final String[] items;
  public final VeldaroEditText editText;

  public DialogItemClickListener(VeldaroEditText editText, String[] items) {
    this.editText = editText;
    this.items = items;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    String selected = items[which];
    editText.setText(selected);
  }
}
