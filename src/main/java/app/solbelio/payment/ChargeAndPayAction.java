/*
 * Runs one of five callbacks on a ChargeAndPayDetailsActivity, chosen by an integer set at
 * construction, so a single Runnable type can be posted for each case.
 */
package app.solbelio.payment;

import com.veldaro.consumermobile.solbelio.ui.ChargeAndPayDetailsActivity;

public final class ChargeAndPayAction implements Runnable {
    public final int action;
    public final ChargeAndPayDetailsActivity activity;

    public ChargeAndPayAction(ChargeAndPayDetailsActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Cases 0 to 3 each pick one callback; 4 and any other value, including negatives, run the
        // stop-transaction first callback in the default branch.
        switch (action) {
            case 0:
                ChargeAndPayDetailsActivity.onCreateInnerCallback(activity);
                return;
            case 1:
                ChargeAndPayDetailsActivity.handleStartTransactionErrorFirstCallback(activity);
                return;
            case 2:
                ChargeAndPayDetailsActivity.handleStartTransactionErrorSecondCallback(activity);
                return;
            case 3:
                ChargeAndPayDetailsActivity.handleStopTransactionErrorSecondCallback(activity);
                return;
            default:
                ChargeAndPayDetailsActivity.handleStopTransactionErrorFirstCallback(activity);
                return;
        }
    }
}
