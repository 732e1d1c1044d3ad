/*
 * Finishes an order check-in once the work that comes before it ends. Failure stops the details
 * fragment's button progress, shows an error dialog based on the status code and hides the
 * progress dialog. Success reloads the order by its number from stored preferences, refreshes the
 * details fragment with it and the at-store number, and then calls performCheckIn with the parking
 * spot given at construction.
 */
package app.order.details;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.ust.sheetzretapp.R;

public final class CheckInObserver implements BaseActivity.UniqueWorkTagObserver {
    public final OrderDetailsActivity activity;
    /**
     * May be null; it is passed unchanged to performCheckIn on success.
     */
    public final Integer parkingSpot;

    public CheckInObserver(OrderDetailsActivity orderDetailsActivity, Integer parkingSpot) {
        this.activity = orderDetailsActivity;
        this.parkingSpot = parkingSpot;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // Only a null check guards this call, whereas the success path asks isFragmentValid.
        if (OrderDetailsActivity.getOrderDetailsFragment(activity) != null) {
            OrderDetailsActivity.getOrderDetailsFragment(activity).stopButtonProgress();
        }
        // The error text comes from the status code and response, with the elvetro default
        // message as fallback.
        FragmentTransactionHelper.showDialogFragment(OrderDetailsActivity.getHostFragmentManager(activity), DialogHelper.getBaseErrorDialogForStatusCode(OrderDetailsActivity.getBaseActivity(activity), statusCode, serverResponse, activity.getString(R.string.elvetro_common_error)), "ORDERDETAILSCHECKINERROR");
        activity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        OrderDetailsActivity.setOrder(activity, PreferenceObjectWriter.getAnywhereOrder(OrderDetailsActivity.getBaseActivity(activity), OrderDetailsActivity.getOrderNumber(activity)));
        // The order is stored on the activity before this check, so it is updated even when the
        // fragment is not valid and the adapter refresh is skipped.
        if (activity.isFragmentValid(OrderDetailsActivity.getOrderDetailsFragment(activity))) {
            OrderDetailsActivity.getOrderDetailsFragment(activity).updateAdapter(OrderDetailsActivity.getOrder(activity), OrderDetailsActivity.getAtStoreNumber(activity));
        }
        activity.performCheckIn(this.parkingSpot);
    }
}
