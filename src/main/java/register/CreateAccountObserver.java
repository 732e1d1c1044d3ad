/*
 * Reacts to the account-creation work's result for the register activity. A failure shows an error
 * dialog and then hides the progress dialog; success opens the login screen, passing along any
 * pending deep link, and finishes the register activity.
 */
package register;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.account.ui.register.RegisterActivity;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.ust.sheetzretapp.R;

public final class CreateAccountObserver implements BaseActivity.UniqueWorkTagObserver {
  public final RegisterActivity activity;

  public CreateAccountObserver(RegisterActivity registerActivity) {
    this.activity = registerActivity;
  }

  @Override
  public final void onWorkFailed(int code, ServerResponse serverResponse, WorkInfo workInfo) {
    // -2 signals a card that is already in use; offer to log in instead
    BaseAlertDialogFragment baseAlertDialogFragment = (code == -2) ? BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_REGISTRATION_CARD_IN_USE, this.activity.baseActivity.getString(R.string.common_error), DialogHelper.getMessageForErrorDialog(this.activity.baseActivity, 400, serverResponse.message(), this.activity.baseActivity.getString(R.string.register_create_account_error)), this.activity.baseActivity.getString(R.string.card_in_use_log_in), this.activity.baseActivity.getString(R.string.common_cancel), null, 2) : DialogHelper.getBaseErrorDialogForStatusCode(this.activity.baseActivity, code, serverResponse, this.activity.baseActivity.getString(R.string.register_create_account_error));
    FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, baseAlertDialogFragment, "UpdateDefaultFailedDialog");
    this.activity.hideProgressDialog();
  }

  @Override
  public final void onWorkStarted() {}

  @Override
  public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
    this.activity.startActivity(LogInActivity.newIntent(this.activity.baseActivity, null, RegisterActivity.getPendingDeepLink(this.activity), true));
    // finish runs after startActivity, so the login screen is already requested when this activity
    // closes.
    this.activity.finish();
  }
}
