/*
 * Click handler for an error fragment's buttons: the action code given at construction picks which
 * BaseErrorFragment static handler gets the fragment and the clicked view.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.view.View;

public final class ErrorClickListener implements View.OnClickListener {

   private final int action;
   private final BaseErrorFragment fragment;

   public ErrorClickListener(BaseErrorFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (action) {
         // Action 0 goes to the retry handler; every other value, not only 1, falls through to the
         // secondary handler.
         case 0:
            BaseErrorFragment.onRetryButtonClick(fragment, view);
            return;
         default:
            BaseErrorFragment.onSecondaryButtonClick(fragment, view);
            return;
      }
   }
}
