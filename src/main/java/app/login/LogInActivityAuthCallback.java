/*
 * Maps each outcome reported by the log-in helper onto the log-in activity. logInStarted shows the
 * progress dialog, and each of the other four callbacks first navigates and then hides it. Success
 * and the no-401 case both proceed past log-in, a reset need starts the password-reset flow, and
 * unauthorized is handled by the activity.
 */
package app.login;

import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.login.utils.LogInHelper;
import com.veldaro.mbff.dto.LoginResponseMDTO;

public final class LogInActivityAuthCallback implements LogInHelper.LogInInterface {
    public final LogInActivity activity;

    public LogInActivityAuthCallback(LogInActivity logInActivity) {
        this.activity = logInActivity;
    }

    @Override
    public final void needPasswordReset() {
        // The reset flow gets the temporary auth token read from preferences at this moment, not a
        // value handed in by the helper.
        LogInActivity.startPasswordReset(this.activity, PreferenceObjectWriter.getTempAuthToken(this.activity.baseActivity));
        this.activity.hideProgressDialog();
    }

    @Override
    public final void unAuthNo401() {
        LogInActivity.proceedAfterLogIn(this.activity);
        this.activity.hideProgressDialog();
    }

    @Override
    public final void auth(LoginResponseMDTO loginResponseMDTO) {
        // The response argument is not read, so this path behaves exactly like unAuthNo401.
        LogInActivity.proceedAfterLogIn(this.activity);
        this.activity.hideProgressDialog();
    }

    @Override
    public final void logInStarted() {
        this.activity.showProgressDialog();
    }

    @Override
    public final void unAuth() {
        LogInActivity.handleUnauthorized(this.activity);
        this.activity.hideProgressDialog();
    }
}
