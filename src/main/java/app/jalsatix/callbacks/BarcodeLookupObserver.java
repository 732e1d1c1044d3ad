/*
 * Handles the result of a background barcode lookup on a scan screen. On success it reads the
 * lookup result stored in preferences under the current session id and the scanned barcode, adds
 * either an item or a store order to the basket, and logs how long the scan took. On failure it
 * hides the progress dialog and shows an error dialog. Both paths read the activity's session,
 * scan start time and fragments through its static accessors.
 */
package app.jalsatix.callbacks;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.ui.JalsaTixActivity;
import com.veldaro.consumermobile.jalsatix.ui.dialog.BaseAlertDialogWithDismissListener;
import com.veldaro.mbff.dto.BarcodeLookupMDTO;
import com.ust.sheetzretapp.R;

public final class BarcodeLookupObserver implements BaseActivity.UniqueWorkTagObserver {
    public final String barcode;
    public final JalsaTixActivity activity;

    public BarcodeLookupObserver(JalsaTixActivity activity, String barcode) {
        this.activity = activity;
        this.barcode = barcode;
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean result) {
        // The Boolean work result is ignored; the data comes from preferences, so the worker must
        // have written it for this session and barcode before it reports success.
        BarcodeLookupMDTO barcodeLookupMDTO = PreferenceObjectWriter.getItemScan(JalsaTixActivity.getItemScanActivity(activity), JalsaTixActivity.getJalsaTixSession(activity).getSessionId(), barcode);
        // An item wins over a store order when both are present; if neither is set nothing is
        // added, but the cleanup below still runs.
        if (barcodeLookupMDTO.getItem() != null) {
            ItemObject itemObject = new ItemObject(barcodeLookupMDTO.getItem(), barcodeLookupMDTO.getBarcode(), ItemObject.ItemObjectViewType.NORMAL);
            JalsaTixActivity.invokeAddItemToBasket(activity, itemObject);
            // Elapsed scan time is the current time minus the recorded start, e.g. a start of
            // 10000 ms and a current time of 10450 ms gives 450.
            Analytics.sendBarcodeScanTime(JalsaTixActivity.getItemAnalyticsContext(activity), itemObject.getBarcode(), itemObject.getItemId(), itemObject.getName(), JalsaTixActivity.getJalsaTixSession(activity).getStoreNumber(), System.currentTimeMillis() - JalsaTixActivity.getScanStartTime(activity));
        } else if (barcodeLookupMDTO.getStoreOrder() != null) {
            OrderObject orderObject = new OrderObject(JalsaTixActivity.getOrderContext(activity), barcodeLookupMDTO.getStoreOrder(), barcodeLookupMDTO.getBarcode());
            // The order keeps the barcode this observer was built with, replacing the one from the
            // lookup result.
            orderObject.setBarcode(barcode);
            JalsaTixActivity.invokeAddOrderToBasket(activity, orderObject);

            // A missing order number is reported as -1.
            Analytics.sendBarcodeScanTime(JalsaTixActivity.getOrderAnalyticsContext(activity), barcodeLookupMDTO.getBarcode() != null ? barcodeLookupMDTO.getBarcode() : null, orderObject.getOrderNumber() != null ? orderObject.getOrderNumber() : -1, orderObject.getName(), JalsaTixActivity.getJalsaTixSession(activity).getStoreNumber(), System.currentTimeMillis() - JalsaTixActivity.getScanStartTime(activity));
        }
        // The reset comes after logging so that the next scan is timed from its own start.
        JalsaTixActivity.resetScanStartTime(activity);
        activity.hideProgressDialog();
        if (activity.isFragmentValid(JalsaTixActivity.getTroubleFragment(activity)))
            JalsaTixActivity.getTroubleFragment(activity).clearEntry();
    }

    @Override
    public final void onWorkFailed(int requestId, ServerResponse response, WorkInfo workInfo) {
        activity.hideProgressDialog();
        // The message is chosen using the request id and the server message, with the default scan
        // error string also supplied.
        String errorMessage = DialogHelper.getMessageForErrorDialog(JalsaTixActivity.getErrorDialogContext(activity), requestId, response.message(), activity.getString(R.string.scan_and_go_default_scan_error));
        BaseAlertDialogWithDismissListener dismissListener = BaseAlertDialogWithDismissListener.newInstance(BaseAlertDialogFragment.ID_VELDARO_GO_LOOK_UP_ERROR, response.title(), errorMessage, activity.getString(R.string.common_ok), null, null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
        // The dialog is shown under the tag BarcodeLookupWorkerFailure.
        FragmentTransactionHelper.showDialogFragment(JalsaTixActivity.getFragmentManager(activity), dismissListener, "BarcodeLookupWorkerFailure");
    }

    /**
     * Nothing happens when the work starts.
     */
    @Override
    public final void onWorkStarted() {
    }
}
