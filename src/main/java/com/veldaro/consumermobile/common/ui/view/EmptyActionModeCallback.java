/*
 * Action mode callback that refuses every action mode: onCreateActionMode returns false, which
 * makes Android abort the mode, so no selection or copy-paste toolbar appears for the view using
 * it.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class EmptyActionModeCallback implements ActionMode.Callback {

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu) {
    return false;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    return false;
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    return false;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {

  }
}
