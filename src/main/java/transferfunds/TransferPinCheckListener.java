package transferfunds;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsActivity;

import java.net.HttpURLConnection;

/**
 * Listener for the pin check that runs before the transfer funds view is loaded.
 */
public final class TransferPinCheckListener implements BaseActivity.CheckPinInterface {
    /** Parent Activity that loads its view or shows a load error */
    public final TransferFundsActivity activity;

    /**
     * Public constructor for storing the Activity parent
     *
     * @param activity Parent Activity that loads its view or shows a load error
     */
    public TransferPinCheckListener(@NonNull TransferFundsActivity activity) {
        // Final, so every callback reaches the Activity this listener was built for.
        this.activity = activity;
    }

    /**
     * Loads the view once the pin is valid
     */
    @Override
    public void currentPinValid() {
        // A valid pin and a pin that is not required both end here, so the view loads the same way
        // on either path.
        activity.loadView();
    }

    /**
     * Shows a load error when the pin check could not be retrieved.
     *
     * @param httpStatus HTTP status code of the error; a 400 error is always shown instead.
     * @param response   A corresponding ServerResponse to go along with the httpStatus; not passed on.
     */
    @Override
    public void failedToRetrieveCheck(int httpStatus, ServerResponse response) {
        // The status code and response from the failed check are dropped. The load error always
        // reports 400 with no response.
        activity.showLoadError(HttpURLConnection.HTTP_BAD_REQUEST, null);
    }

    /**
     * Not used in Transfer Funds.
     */
    @Override
    public void pinActivityStarted(boolean overSession) {
        // Do Nothing.  Not Used in Transfer Funds
    }

    /**
     * Loads the view when no pin is required
     */
    @Override
    public void pinNotRequired() {
        activity.loadView();
    }
}
