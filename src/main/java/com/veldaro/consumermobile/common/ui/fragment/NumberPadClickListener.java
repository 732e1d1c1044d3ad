/*
 * Sends number pad button clicks to one of four static handlers on NumberPadFragment, picked by
 * the selector given at construction. Each handler receives the stored fragment and the clicked
 * view.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.view.View;

/**
 * NumberPadClickListener
 * Lambda replacement for logic applied to UI element
 *
 */
public final class NumberPadClickListener implements View.OnClickListener {

    public final int selector;
    public final NumberPadFragment fragment;

    public NumberPadClickListener(NumberPadFragment numberPadFragment, int selector) {
        this.selector = selector;
        this.fragment = numberPadFragment;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0, 1 and 2 map to digit, backspace and clear. Any other value, not only 3,
        // runs the continue handler, so an unexpected selector behaves as continue.
        switch (selector) {
            case 0:
                NumberPadFragment.onDigitButtonClick(fragment, view);
                break;
            case 1:
                NumberPadFragment.onBackspaceButtonClick(fragment, view);
                break;
            case 2:
                NumberPadFragment.onClearButtonClick(fragment, view);
                break;
            default:
                NumberPadFragment.onContinueButtonClick(fragment, view);
                break;
        }
    }
}
