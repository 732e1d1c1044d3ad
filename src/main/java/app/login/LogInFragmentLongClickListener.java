package app.login;

import android.view.View;

import com.veldaro.consumermobile.login.ui.LogInFragment;

/**
 * Forwards long clicks. The fragment's returned boolean tells Android whether the long click was
 * consumed. Selector 0 is the logo; others are the header.
 */
public final class LogInFragmentLongClickListener implements View.OnLongClickListener {
    // Picks which fragment handler this listener forwards to.
    public final int selector;
    public final LogInFragment fragment;

    public LogInFragmentLongClickListener(LogInFragment logInFragment, int i) {
        this.selector = i;
        this.fragment = logInFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.selector) {
            case 0:
                return LogInFragment.onLogoLongClick(this.fragment, view);
            default:
                return LogInFragment.onHeaderLongClick(this.fragment, view);
        }
    }
}
