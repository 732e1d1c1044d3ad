package transferfunds;

import android.view.View;

import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsFromFragment;

/**
 * Click listener for the buttons of the transfer-from Fragment.
 */

public final class FromFragmentClickListener implements View.OnClickListener {
    /** Selects which button click is handled */
    public final int index;
    /** Parent Fragment for access to methods from inside */
    public final TransferFundsFromFragment fragment;

    /**
     * @param fragment Parent Fragment for access to methods from inside
     * @param index    selects which button click is handled
     */
    public FromFragmentClickListener(TransferFundsFromFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Index 0 shows and 1 cancels. Every other value, negative ones included, continues, so a
        // button given an unhandled index acts as continue.
        switch (index) {
            case 0:
                TransferFundsFromFragment.onPhysicalShowClick(fragment, view);
                break;
            case 1:
                TransferFundsFromFragment.onPhysicalCancelClick(fragment, view);
                break;
            default:
                TransferFundsFromFragment.onPhysicalContinueClick(fragment, view);
        }
    }

}
