/*
 * Maps log-in helper outcomes onto the splash activity. Success proceeds and then loads the user,
 * while the no-401 case proceeds without loading the user. Both the reset and the unauthorized
 * outcomes send the user to the log-in screen, and log-in start triggers nothing.
 */
package app.login;

import com.veldaro.consumermobile.login.ui.SplashActivity;
import com.veldaro.consumermobile.login.utils.LogInHelper;
import com.veldaro.mbff.dto.LoginResponseMDTO;

public final class SplashLogInCallback implements LogInHelper.LogInInterface {
    public final SplashActivity activity;

    public SplashLogInCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void auth(LoginResponseMDTO loginResponseMDTO) {
        SplashActivity.proceedAfterLogIn(this.activity);
        this.activity.loadUser();
    }

    @Override
    public final void needPasswordReset() {
        SplashActivity.showLogIn(this.activity);
    }

    @Override
    public final void unAuthNo401() {
        SplashActivity.proceedAfterLogIn(this.activity);
    }

    @Override
    public final void unAuth() {
        SplashActivity.showLogIn(this.activity);
    }

    @Override
    public final void logInStarted() {
    }
}
