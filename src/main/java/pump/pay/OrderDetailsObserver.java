/*
 * Handles the outcome of the work that fetches order details after pumping. On failure the pumping
 * fragment shows a receipt error if it is still valid, and the progress dialog is hidden either
 * way. On success the local session is deleted, the order stored in preferences under the session
 * id opens in the order details screen, and this activity finishes.
 */
package pump.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;

public final class OrderDetailsObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayActivity activity;

    public OrderDetailsObserver(PumpAndPayActivity pumpAndPayActivity) {
        this.activity = pumpAndPayActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        if (activity.isFragmentValid(PumpAndPayActivity.getPumpingFragment(activity))) {
            PumpAndPayActivity.getPumpingFragment(activity).showReceiptError();
        }
        activity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        PumpAndPayActivity.getCurrentPumpSession(activity).deleteSession(PumpAndPayActivity.getDeleteSessionContext(activity));
        activity.startActivity(OrderDetailsActivity.newIntent(PumpAndPayActivity.getOrderDetailsContext(activity), PreferenceObjectWriter.getPumpAndPayOrder(PumpAndPayActivity.getOrderPreferenceContext(activity), PumpAndPayActivity.getCurrentPumpSession(activity).getSessionId()), true));
        // Finishing right after starting the details screen removes the pump-and-pay screen from
        // the back stack, so pressing back does not return to the ended session.
        activity.finish();
    }
}
