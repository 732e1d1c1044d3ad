package pump.pay;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;

/**
 * Handles the order-details work that follows pumping; success leaves the pump screen for the
 * order details screen.
 */
public final class OrderDetailsObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayActivity activity;

    public OrderDetailsObserver(PumpAndPayActivity pumpAndPayActivity) {
        this.activity = pumpAndPayActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        PumpAndPayActivity pumpAndPayActivity = this.activity;
        // The pumping fragment may be absent or detached, so the receipt error is shown only when
        // it is valid; the progress dialog is hidden either way.
        if (pumpAndPayActivity.isFragmentValid(PumpAndPayActivity.getPumpingFragment(pumpAndPayActivity))) {
            PumpAndPayActivity.getPumpingFragment(pumpAndPayActivity).showReceiptError();
        }
        pumpAndPayActivity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        PumpAndPayActivity pumpAndPayActivity = this.activity;
        // deleteSession runs first, yet the next line still reads getSessionId from the current
        // session, so deletion must not clear that id.
        PumpAndPayActivity.getCurrentPumpSession(pumpAndPayActivity).deleteSession(PumpAndPayActivity.getDeleteSessionContext(pumpAndPayActivity));
        pumpAndPayActivity.startActivity(OrderDetailsActivity.newIntent(PumpAndPayActivity.getOrderDetailsContext(pumpAndPayActivity), PreferenceObjectWriter.getPumpAndPayOrder(PumpAndPayActivity.getOrderPreferenceContext(pumpAndPayActivity), PumpAndPayActivity.getCurrentPumpSession(pumpAndPayActivity).getSessionId()), true));
        pumpAndPayActivity.finish();
    }
}
