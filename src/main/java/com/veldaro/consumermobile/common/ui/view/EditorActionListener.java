/*
 * Routes a keyboard editor action to one of four screen handlers chosen by kind, casting the
 * stored target to that screen's type. The handler's boolean is returned as given, so the handler
 * decides whether the action counts as consumed.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.KeyEvent;
import android.widget.TextView;

import com.veldaro.consumermobile.common.ui.pin.CreatePinFragment;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final int kind;
    public final Object target;

    public EditorActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Kinds 0, 1 and 2 have their own cases. Any other kind treats the target as a
        // CreatePinFragment.
        switch (kind) {
            case 0:
                return MoneyAmountEditText.handleEditorAction(((MoneyAmountEditText) target), textView, actionId, event);
            case 1:
                return RewardsAndOffersActivity.onSearchEditorAction(((RewardsAndOffersActivity) target), textView, actionId, event);
            case 2:
                return FindAVeldaroActivity.onSearchEditorAction((FindAVeldaroActivity) target, textView, actionId, event);
            default:
                return CreatePinFragment.handlePinEditorAction((CreatePinFragment) target, textView, actionId, event);
        }
    }
}
