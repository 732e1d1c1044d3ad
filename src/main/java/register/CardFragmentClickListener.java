/*
 * Click listener for the add-physical-card screen that routes a click to the fragment's scan or
 * add-card handler by its mode.
 */
package register;

import android.view.View;

import com.veldaro.consumermobile.account.ui.register.AddPhysicalCardFragment;

public final class CardFragmentClickListener implements View.OnClickListener {
  public final AddPhysicalCardFragment fragment;

  public final int mode;

  public CardFragmentClickListener(AddPhysicalCardFragment addPhysicalCardFragment, int mode) {
    this.mode = mode;
    this.fragment = addPhysicalCardFragment;
  }

  @Override
  public final void onClick(View view) {
    // Mode 0 falls through to the scan handler; any other value, not only 1, runs the add-card
    // handler.
    switch (this.mode) {
      default:
        AddPhysicalCardFragment.onAddCardClick(this.fragment, view);
        return;
      case 0:
        break;
    }
    AddPhysicalCardFragment.onScanCardClick(this.fragment, view);
  }
}
