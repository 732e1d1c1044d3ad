/*
 * Routes clicks on the pump picker screen to one of three static fragment handlers, chosen by an
 * index fixed when the listener is made.
 */
package pump.pay;

import android.view.View;

import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayPumpPickerFragment;

public final class PumpPickerClickListener implements View.OnClickListener {
    /**
     * 0 selects the first help text, 1 the second, and any other value the overlay handler.
     */
    public final int index;
    public final PumpAndPayPumpPickerFragment fragment;

    public PumpPickerClickListener(PumpAndPayPumpPickerFragment pumpAndPayPumpPickerFragment, int index) {
        this.index = index;
        this.fragment = pumpAndPayPumpPickerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PumpAndPayPumpPickerFragment.onHelpTextOneClicked(this.fragment, view);
                return;
            case 1:
                PumpAndPayPumpPickerFragment.onHelpTextTwoClicked(this.fragment, view);
                return;
            default:
                PumpAndPayPumpPickerFragment.onOverlayTouched(this.fragment, view);
                return;
        }
    }
}
