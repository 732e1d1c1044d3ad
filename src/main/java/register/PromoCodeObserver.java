/*
 * Handles the promo-code check during registration: a valid code continues to the
 * email-availability call, an invalid one shows the invalid-promo dialog with the server's
 * message, and a failed call shows a status-based error dialog. The progress dialog is hidden at
 * the end of every path.
 */
package register;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.account.ui.register.RegisterActivity;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.loyalty.network.CheckPromoCodeWorker;
import com.ust.sheetzretapp.R;

public final class PromoCodeObserver implements BaseActivity.UniqueWorkTagObserver {
  public final RegisterActivity activity;

  public PromoCodeObserver(RegisterActivity registerActivity) {
    this.activity = registerActivity;
  }

  @Override
  public final void onWorkFailed(int code, ServerResponse serverResponse, WorkInfo workInfo) {
    BaseAlertDialogFragment baseAlertDialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(this.activity.baseActivity, code, serverResponse, this.activity.getString(R.string.email_in_use));
    FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, baseAlertDialogFragment, "UpdateDefaultFailedDialog");
    this.activity.hideProgressDialog();
  }

  @Override
  public final void onWorkStarted() {}

  @Override
  public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
    // Unlike the email and name observers, a missing validity value defaults to false, so the code
    // is then treated as invalid.
    boolean isValid = workInfo.getOutputData().getBoolean(CheckPromoCodeWorker.EXTRA_OUTPUT_IS_VALID, false);
    // May be null when the worker wrote no message; it is passed on as is.
    String errorMessage = workInfo.getOutputData().getString(CheckPromoCodeWorker.EXTRA_OUTPUT_ERROR_MESSAGE);
    if (isValid) {
      this.activity.checkEmailAvailabilityCall();
    } else {
      RegisterActivity.callShowPromoCodeInvalidDialog(this.activity, errorMessage);
    } 
    this.activity.hideProgressDialog();
  }
}
