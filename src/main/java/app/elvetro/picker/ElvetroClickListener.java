/*
 * Routes a button click to one of two handlers on the picker fragment based on a tag set at
 * construction.
 */
package app.elvetro.picker;

import android.view.View;

import com.veldaro.consumermobile.order.ui.elvetro.ElvetroPickerFragment;

public final class ElvetroClickListener implements View.OnClickListener {
    public final ElvetroPickerFragment dialog;
    public final int listenerType;

    @Override
    public final void onClick(View view) {
        // Tag 0 selects the first-button handler; any other value, not only 1, selects the second.
        if (this.listenerType == 0) {
            ElvetroPickerFragment.onFirstButtonClick(this.dialog, view);
        } else {
            ElvetroPickerFragment.onSecondButtonClick(this.dialog, view);
        }
    }

    public ElvetroClickListener(ElvetroPickerFragment dialog, int listenerType) {
        this.listenerType = listenerType;
        this.dialog = dialog;
    }
}
