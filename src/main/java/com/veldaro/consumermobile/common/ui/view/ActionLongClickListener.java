/*
 * Forwards a long click to one of three static handlers chosen by an integer type, passing the
 * stored target and the clicked view. The handler's boolean result is returned as the consumed
 * flag. Type 0 casts the target to CodeEntryEditText, type 1 to RewardsAndOffersActivity, and any
 * other value to RegisterFragmentUserInformation. A target of the wrong class fails with a
 * ClassCastException only when the view is long-pressed.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;

import com.veldaro.consumermobile.account.data.RegisterFragmentUserInformation;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;

public final class ActionLongClickListener implements View.OnLongClickListener {

    // Selects which handler the long click is forwarded to.
    public final int type;
    public final Object target;

    public ActionLongClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        switch (type) {
            case 0 : {
                return CodeEntryEditText.moveCursorToEndOnLongClick((CodeEntryEditText) this.target, clickedView);
            }
            case 1 : {
                return RewardsAndOffersActivity.onContentViewLongClicked((RewardsAndOffersActivity) this.target, clickedView);
            }
            default : {
                return RegisterFragmentUserInformation.onDebugLongPress((RegisterFragmentUserInformation) this.target, clickedView);
            }
        }
    }
}
