/*
 * Handles the result of cancelling an order from the order details screen. Failure hides the
 * progress dialog and then shows an alert with the common error title, the unable-to-cancel
 * message and an OK label, through the host fragment manager under the UnableToCancelOrderDialog
 * tag. Success hides the progress dialog with a two-line cancelled message.
 */
package app.order.details;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.ui.view.CallbackDispatcher;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.ust.sheetzretapp.R;

public final class OrderCancelObserver implements BaseActivity.UniqueWorkTagObserver {
    public final OrderDetailsActivity activity;

    public OrderCancelObserver(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        activity.hideProgressDialog();
        // Null is passed for the two arguments after the OK label, and the error drawable and the
        // orange theme mark the alert as an error.
        BaseAlertDialogFragment alertDialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_UNABLE_TO_CANCEL_ORDER, activity.getString(R.string.common_error), activity.getString(R.string.unable_to_cancel_order), activity.getString(R.string.common_ok), null, null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
        FragmentTransactionHelper.showDialogFragment(OrderDetailsActivity.getHostFragmentManager(activity), alertDialog, "UnableToCancelOrderDialog");
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        // The third argument is a CallbackDispatcher built from this observer and the fixed value
        // 17.
        activity.hideProgressDialog(activity.getString(R.string.order_cancelled_line_1), activity.getString(R.string.order_cancelled_successfully), new CallbackDispatcher(this, 17));
    }
}
