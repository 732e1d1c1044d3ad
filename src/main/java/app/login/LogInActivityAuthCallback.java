package app.login;

import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.login.utils.LogInHelper;
import com.veldaro.mbff.dto.LoginResponseMDTO;

/**
 * Maps login outcomes onto the activity. Every outcome except logInStarted ends by hiding the
 * progress dialog that logInStarted shows.
 */
public final class LogInActivityAuthCallback implements LogInHelper.LogInInterface {
    public final LogInActivity activity;

    public LogInActivityAuthCallback(LogInActivity logInActivity) {
        this.activity = logInActivity;
    }

    @Override
    public final void needPasswordReset() {
        LogInActivity activity = this.activity;
        // The reset screen receives the temporary token stored during the login attempt.
        LogInActivity.startPasswordReset(activity, PreferenceObjectWriter.getTempAuthToken(activity.baseActivity));
        activity.hideProgressDialog();
    }

    @Override
    public final void unAuthNo401() {
        LogInActivity activity = this.activity;
        // Unauthenticated without a 401 still proceeds, the same as a successful auth.
        LogInActivity.proceedAfterLogIn(activity);
        activity.hideProgressDialog();
    }

    @Override
    public final void auth(LoginResponseMDTO loginResponseMDTO) {
        LogInActivity activity = this.activity;
        LogInActivity.proceedAfterLogIn(activity);
        activity.hideProgressDialog();
    }

    @Override
    public final void logInStarted() {
        this.activity.showProgressDialog();
    }

    @Override
    public final void unAuth() {
        LogInActivity activity = this.activity;
        LogInActivity.handleUnauthorized(activity);
        activity.hideProgressDialog();
    }
}
