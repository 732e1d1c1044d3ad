/*
 * Forwards check changes from a radio group to one of two handlers on the same gift-info fragment,
 * chosen by the kind code fixed at construction. The group and the checked id are passed through
 * unchanged.
 */
package app.ui.listeners2;

import android.widget.RadioGroup;

import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftInfoFragment;

public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final SendAGiftInfoFragment fragment;

    public RadioGroupCheckListener(SendAGiftInfoFragment sendAGiftInfoFragment, int kind) {
        this.kind = kind;
        this.fragment = sendAGiftInfoFragment;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only kind 0 reaches the first handler, and any other value goes to the second.
        switch (this.kind) {
            case 0:
                SendAGiftInfoFragment.onRadioGroupChecked(this.fragment, radioGroup, checkedId);
                return;
            default:
                SendAGiftInfoFragment.onSecondRadioGroupChecked(this.fragment, radioGroup, checkedId);
                return;
        }
    }
}
