/*
 * Routes clicks on the pumping screen to one of six static fragment handlers, picked by the index
 * given at construction, so one class serves the retry, help, error and receipt buttons.
 */
package pump.pay;

import android.view.View;

import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayPumpingFragment;

public final class PumpingClickListener implements View.OnClickListener {
    /**
     * Values 0 to 4 map to auth retry, help with code, help cancel, AWS error and return home; 5
     * and every other value fall to the receipt retry handler.
     */
    public final int index;
    public final PumpAndPayPumpingFragment fragment;

    public PumpingClickListener(PumpAndPayPumpingFragment pumpAndPayPumpingFragment, int index) {
        this.index = index;
        this.fragment = pumpAndPayPumpingFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PumpAndPayPumpingFragment.onPumpAuthRetryClicked(this.fragment, view);
                return;
            case 1:
                PumpAndPayPumpingFragment.onHelpWithCodeClicked(this.fragment, view);
                return;
            case 2:
                PumpAndPayPumpingFragment.onHelpCancelClicked(this.fragment, view);
                return;
            case 3:
                PumpAndPayPumpingFragment.onAwsErrorClicked(this.fragment, view);
                return;
            case 4:
                PumpAndPayPumpingFragment.onReceiptReturnHomeClicked(this.fragment, view);
                return;
            default:
                PumpAndPayPumpingFragment.onReceiptRetryClicked(this.fragment, view);
                return;
        }
    }
}
