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
    final AgeVerificationActivity activity = this.activity;
    // The flag is cleared on failure as well as success.
    AgeVerificationActivity.getIsGetUserOut(activity).set(false);
    // On failure the verification screen still shows, with the user not refreshed.
    AgeVerificationActivity.invokeShowAgeVerification(activity);
  }

  @Override
  public final void onWorkSucceeded(WorkInfo workInfo, Boolean wasOutsideDataUpdated)
  {
    final AgeVerificationActivity activity = this.activity;
    AgeVerificationActivity.getIsGetUserOut(activity).set(false);
    // The user is read back from preferences before the screen is shown.
    AgeVerificationActivity.setUser(activity, PreferenceObjectWriter.getUser(activity.baseActivity));
    AgeVerificationActivity.invokeShowAgeVerification(activity);
  }

  @Override
  public final void onWorkStarted()
  {
  }
}
