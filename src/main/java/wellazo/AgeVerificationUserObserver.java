/*
 * Handles the outcome of the user-loading work: in both cases it clears the activity's get-user
 * flag and then shows the age verification step.
 */
package wellazo;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.account.ui.verification.AgeVerificationActivity;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

/**
 * Observes the work that loads the user for {@link AgeVerificationActivity}.
 */
public final class AgeVerificationUserObserver implements BaseActivity.UniqueWorkTagObserver
{
  public final AgeVerificationActivity activity;

  public AgeVerificationUserObserver(AgeVerificationActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onWorkFailed(int responseCode, ServerResponse responseBody, WorkInfo workInfo)
  {
    AgeVerificationActivity.getIsGetUserOut(this.activity).set(false);
    // No user is stored on failure, so the activity keeps the user it already held.
    AgeVerificationActivity.invokeShowAgeVerification(this.activity);
  }

  @Override
  public final void onWorkSucceeded(WorkInfo workInfo, Boolean wasOutsideDataUpdated)
  {
    AgeVerificationActivity.getIsGetUserOut(this.activity).set(false);
    // The user is read from preferences and stored on the activity before the step is shown.
    AgeVerificationActivity.setUser(this.activity, PreferenceObjectWriter.getUser(this.activity.baseActivity));
    AgeVerificationActivity.invokeShowAgeVerification(this.activity);
  }

  @Override
  public final void onWorkStarted()
  {
  }
}
