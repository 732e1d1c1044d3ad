/*
 * Responds to the outcome of the question-loading work. On success it reads the questions from
 * preferences and passes them to the activity. A failure, or a success that left no questions
 * stored, shows an error dialog and then hides the progress dialog. Response code 403 selects a
 * separate dialog and tag.
 */
package wellazo;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.account.ui.verification.AgeVerificationActivity;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.ust.sheetzretapp.R;

/**
 * Observes the work that loads the identity verification questions for {@link AgeVerificationActivity}.
 */
public final class AgeVerificationErrorObserver implements BaseActivity.UniqueWorkTagObserver {

  /**
   * The screen whose fragment manager, strings and progress dialog every callback uses.
   */
  public final AgeVerificationActivity activity;

  public AgeVerificationErrorObserver(AgeVerificationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onWorkFailed(int responseCode, ServerResponse responseBody, WorkInfo workInfo) {
    // 403 gets the too-many-attempts dialog with an extra call button under tag
    // AgeVerificationLastAttempt; every other code gets the user-info-wrong dialog with OK only.
    if (responseCode == 403)
    {
      // Too many attempts
      BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_VERIFY_TOO_MANY_ATTEMPTS, this.activity.baseActivity.getString(R.string.age_verified_error_title), this.activity.getString(R.string.age_verified_status_too_many_error), this.activity.baseActivity.getString(R.string.common_ok), this.activity.baseActivity.getString(R.string.call_dialog_positive_button), null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
      // This dialog is shown under its own tag, separate from the AgeVerificationErrorDialog tag
      // used for every other outcome.
      FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, dialog, "AgeVerificationLastAttempt");
      // The progress dialog is hidden only after showDialogFragment has been called.
      this.activity.hideProgressDialog();
    }
    else
    {
      // Any code other than 403, whatever its value, lands here with ID_VERIFY_USER_INFO_WRONG.
      BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_VERIFY_USER_INFO_WRONG, this.activity.baseActivity.getString(R.string.age_verified_error_title), this.activity.getString(R.string.age_verified_info_error), this.activity.baseActivity.getString(R.string.common_ok), null, null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
      FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, dialog, "AgeVerificationErrorDialog");
      this.activity.hideProgressDialog();
    }
  }

  @Override
  public final void onWorkSucceeded(WorkInfo workInfo, Boolean wasOutsideDataUpdated)
  {
    // Success alone is not enough: questions are read back from preferences, and a null result
    // gets the same user-info-wrong dialog as a failure.
    AgeVerificationActivity.setIdentityQuestionsResponse(this.activity, PreferenceObjectWriter.getIdVerifyQuestions(this.activity.baseActivity));
    // The questions are stored on the activity first and then read back through its getter, both
    // for the null check and for the hand-off.
    if (AgeVerificationActivity.getIdentityQuestionsResponse(this.activity) != null) {
      this.activity.onWellaZoSuccess(AgeVerificationActivity.getIdentityQuestionsResponse(this.activity));
    } else {
      // Uses the same dialog, tag and hide order as the non-403 failure path.
      BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_VERIFY_USER_INFO_WRONG, this.activity.baseActivity.getString(R.string.age_verified_error_title), this.activity.getString(R.string.age_verified_info_error), this.activity.baseActivity.getString(R.string.common_ok), null, null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
      FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, dialog, "AgeVerificationErrorDialog");
      this.activity.hideProgressDialog();
    }
  }

  /**
   * Starting the work triggers no change here.
   */
  @Override
  public final void onWorkStarted()
  {
  }
}
