package app.login;

import android.view.View;

import com.veldaro.consumermobile.login.ui.LogInFragment;

/**
 * One listener class for three buttons: 0 logs in, 1 opens forgot-password, and any other value
 * opens account creation.
 */
public final class LogInFragmentClickListener implements View.OnClickListener {
    // Picks which fragment handler this listener forwards to.
    public final int selector;
    public final LogInFragment fragment;

    public LogInFragmentClickListener(LogInFragment logInFragment, int selector) {
        this.selector = selector;
        this.fragment = logInFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                LogInFragment.onLogInClick(this.fragment, view);
                return;
            case 1:
                LogInFragment.onForgotPasswordClick(this.fragment, view);
                return;
            default:
                LogInFragment.onCreateAccountClick(this.fragment, view);
                return;
        }
    }
}
