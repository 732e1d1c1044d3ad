/*
 * Handles the result of cancelling an order from the help screen. Either outcome hides the
 * activity's progress dialog: failure hides it first and then shows an error alert, while success
 * passes two message strings and a callback that sends the user home to the dialog-hiding call.
 */
package app.help.listeners;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.ust.sheetzretapp.R;

public final class GetHelpCancelOrderObserver implements BaseActivity.UniqueWorkTagObserver {
    public final GetHelpActivity activity;

    public GetHelpCancelOrderObserver(GetHelpActivity getHelpActivity) {
        this.activity = getHelpActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        activity.hideProgressDialog();
        // The alert is built from the unable-to-cancel id, the common error title, the
        // cancel-failure message and an OK label, with null for the two arguments after OK, the
        // default error drawable and the orange error theme.
        BaseAlertDialogFragment alertDialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_UNABLE_TO_CANCEL_ORDER, activity.getString(R.string.common_error), activity.getString(R.string.unable_to_cancel_order), activity.getString(R.string.common_ok), null, null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
        FragmentTransactionHelper.showDialogFragment(GetHelpActivity.getHostFragmentManager(activity), alertDialog, "UnableToCancelOrderDialog");
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        // On success the progress dialog is replaced by a two-line cancelled message; when it
        // closes, the home screen is brought forward, as after a cancel from order details.
        activity.hideProgressDialog(activity.getString(R.string.order_cancelled_line_1), activity.getString(R.string.order_cancelled_successfully), () -> GetHelpActivity.goHome(activity, null));
    }
}
