/*
 * Handles the outcome of a password-reset work request for one user name. On success it hides the
 * progress dialog and pops the back stack. If the log-in screen is then on top, it inflates a
 * message naming the pending email address, sets the user name and adds the message to that
 * screen. On failure it builds an error dialog from the status code and server response, with a
 * fixed support message as the fallback, shows it and hides the progress dialog.
 */
package com.veldaro.consumermobile.common.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.work.WorkInfo;

import com.soltefen.mobile.Glassbox;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.login.ui.LogInFragment;

public final class ResetPasswordWorkObserver implements BaseActivity.UniqueWorkTagObserver {
    public final String userName;
    public final BaseActivity activity;

    public ResetPasswordWorkObserver(final BaseActivity activity, final String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public final void onWorkStarted() {
        // Intentionally Ignore
    }

    @Override
    public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean forceSuccess) {
        this.activity.hideProgressDialog();
        // popBackStackImmediate runs the pop right away, so getCurrentFragment below sees the
        // fragment left after the pop.
        this.activity.fragmentManager.popBackStackImmediate();
        BaseFragment fragment = this.activity.getCurrentFragment();

        if (fragment instanceof LogInFragment) {
            LogInFragment loginFragment = (LogInFragment) fragment;

            // Inflated with the message container as the parent for layout params but not attached
            // to it; addViewToMessageArea attaches it later.
            View successMessage = LayoutInflater.from(this.activity.baseActivity)
                                                .inflate(
                                                        R.layout.component_forgot_password_message,
                                                        loginFragment.getMessageContainer(),
                                                        false
                                                );

            TextView passwordSuccessMessage = successMessage.findViewById(
                    R.id.forgot_password_sent_to_line
            );

            // Marks the email line as sensitive with Glassbox before the address is written into
            // it.
            Glassbox.setViewAsSensitive(passwordSuccessMessage);

            // The pending address read from the activity fills the email_sent_to format string.
            String email = BaseActivity.getPendingEmailAddress(this.activity);
            String formatString = this.activity.getString(R.string.email_sent_to);
            String successString = String.format(formatString, email);

            passwordSuccessMessage.setText(
                    successString
            );

            // The user name comes from the one given when this observer was built.
            loginFragment.setUserName(this.userName);
            loginFragment.addViewToMessageArea(successMessage);
            return;
        }

        // Reached only when the top fragment after the pop is not a LogInFragment. The progress
        // dialog is already hidden and no message is shown.
        Loggable.log(Log.ERROR, this.activity.TAG, "Log In Fragment not top of stack after reset password");
    }

    @Override
    public final void onWorkFailed(final int errorCode,
                                   final ServerResponse serverResponse,
                                   final WorkInfo workInfo) {
        // Joins the generic error text and the support phone string with one space, and passes the
        // result to DialogHelper as the fallback message.
        String fallBackErrorMessage =
                this.activity.baseActivity.getString(R.string.forgot_password_error_message) +
                        " " +
                        this.activity.baseActivity.getString(R.string.forgot_password_error_support_contact_phone_number);

        BaseAlertDialogFragment progressDialog = DialogHelper.getBaseErrorDialogForStatusCode(
                this.activity.baseActivity,
                errorCode,
                serverResponse,
                fallBackErrorMessage
        );

        FragmentTransactionHelper.showDialogFragment(
                this.activity.fragmentManager,
                progressDialog,
                "RESET_PASSWORD_ERROR"
        );

        // Here the progress dialog is hidden after the error dialog is shown, whereas on success
        // it is hidden first.
        this.activity.hideProgressDialog();
    }
}
