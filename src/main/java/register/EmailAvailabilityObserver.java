/*
 * Handles the result of the email-availability work during registration: a failure shows a
 * status-based error dialog, and a success either moves on to display-name validation or shows the
 * email-taken dialog.
 */
package register;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.account.network.CheckEmailWorker;
import com.veldaro.consumermobile.account.ui.register.RegisterActivity;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.ust.sheetzretapp.R;

public final class EmailAvailabilityObserver implements BaseActivity.UniqueWorkTagObserver {
  public final RegisterActivity activity;

  public EmailAvailabilityObserver(RegisterActivity registerActivity) {
    this.activity = registerActivity;
  }

  @Override
  public final void onWorkFailed(int code, ServerResponse serverResponse, WorkInfo workInfo) {
    // The email-in-use text is the fallback message handed to the dialog helper for this status.
    BaseAlertDialogFragment baseAlertDialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(this.activity.baseActivity, code, serverResponse, this.activity.getString(R.string.email_in_use));
    FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, baseAlertDialogFragment, "UpdateDefaultFailedDialog");
    this.activity.hideProgressDialog();
  }

  @Override
  public final void onWorkStarted() {}

  @Override
  public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
    // A missing output value defaults to true, so the email then counts as available.
    boolean isAvailable = workInfo.getOutputData().getBoolean(CheckEmailWorker.EXTRA_OUTPUT_IS_AVAILABLE, true);
    // The progress dialog is shown again because the next step starts another call; here it is
    // hidden only on the taken branch.
    this.activity.showProgressDialog();
    if (isAvailable) {
      this.activity.validateDisplayNameCall();
    } else {
      RegisterActivity.callShowEmailTakenDialog(this.activity);
      this.activity.hideProgressDialog();
    }
  }
}
