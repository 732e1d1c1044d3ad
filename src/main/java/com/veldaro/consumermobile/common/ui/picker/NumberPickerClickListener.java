/*
 * Passes a view click into NumberPickerFragment through one of its static click entry points. That
 * entry point forwards to the fragment's private handler and from there to the host's
 * NumberPickerFragmentInterface. The fragment creates one listener for the description and one for
 * the help text.
 */
package com.veldaro.consumermobile.common.ui.picker;

import android.view.View;

/** Mode 0 handles description clicks; any other mode handles help text clicks. */
public final class NumberPickerClickListener implements View.OnClickListener {
    public final int mode;
    public final NumberPickerFragment fragment;

    public NumberPickerClickListener(NumberPickerFragment numberPickerFragment, int mode) {
        this.mode = mode;
        this.fragment = numberPickerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                NumberPickerFragment.onDescriptionClick(this.fragment, view);
                return;
            default:
                NumberPickerFragment.onHelpTextClick(this.fragment, view);
                return;
        }
    }
}
