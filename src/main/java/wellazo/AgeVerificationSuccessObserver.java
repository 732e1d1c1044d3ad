/*
 * Responds to the outcome of the answer-submitting work. A failure hides the progress dialog and
 * then shows one of two error dialogs, chosen by response code. On success it sends an analytics
 * event and closes the progress dialog with a success message and a follow-up callback.
 */
package wellazo;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.account.ui.verification.AgeVerificationActivity;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.view.CallbackDispatcher;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.ust.sheetzretapp.R;

/**
 * Observes the work that submits the identity verification for {@link AgeVerificationActivity}.
 */
public final class AgeVerificationSuccessObserver implements BaseActivity.UniqueWorkTagObserver {

  public final AgeVerificationActivity activity;

  public AgeVerificationSuccessObserver(AgeVerificationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onWorkFailed(int responseCode, ServerResponse responseBody, WorkInfo workInfo) {
    // Unlike the question-loading observer, this one hides the progress dialog before any error
    // dialog is shown.
    this.activity.hideProgressDialog();
    // 403 gets the last-attempt dialog with a call button; other failures get the wrong-answers
    // dialog with OK only.
    if (responseCode == 403) {
      BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_VERIFY_TOO_MANY_ATTEMPTS, this.activity.baseActivity.getString(R.string.age_verified_error_title), this.activity.getString(R.string.age_verified_status_too_many_error), this.activity.baseActivity.getString(R.string.common_ok), this.activity.baseActivity.getString(R.string.call_dialog_positive_button), null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
      FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, dialog, "AgeVerificationLastAttempt");
    }
    else {
      // Uses the wrong-question-answers dialog ID with the same info-error message string as the
      // question-loading failure.
      BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_REWARDS_WRONG_QUESTION_ANSWERS, this.activity.baseActivity.getString(R.string.age_verified_error_title), this.activity.getString(R.string.age_verified_info_error), this.activity.baseActivity.getString(R.string.common_ok), null, null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
      FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, dialog, "AgeVerificationErrorDialog");
    }
  }

  @Override
  public final void onWorkSucceeded(WorkInfo workInfo, Boolean wasOutsideDataUpdated)
  {
    // The analytics event is sent before the progress dialog is closed.
    Analytics.sendWellaZoSuccess(this.activity.baseActivity);
    // Along with the success title and message, hideProgressDialog receives the true flag and a
    // CallbackDispatcher built from this observer and the code 21.
    this.activity.hideProgressDialog(this.activity.getString(R.string.common_success), this.activity.getString(R.string.age_verified), true, new CallbackDispatcher(this, 21));
  }

  @Override
  public final void onWorkStarted()
  {
  }
}
