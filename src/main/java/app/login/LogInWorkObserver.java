/*
 * Reacts to the outcome of the log-in background work for the log-in activity, using the
 * remember-me choice and the user name captured when the observer was built. On success it reads
 * the stored login from preferences and either finishes sign-in or turns to the password-reset or
 * unauthorized path. On failure it shows an error dialog and hides the progress dialog.
 */
package app.login;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.TokenUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.login.utils.LogInHelper;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.ust.sheetzretapp.R;

public final class LogInWorkObserver implements BaseActivity.UniqueWorkTagObserver {
    public final LogInActivity activity;
    /**
     * When true, the user name is saved to preferences after a successful sign-in; when false, the
     * stored name is cleared.
     */
    public final boolean rememberUserName;
    public final String userName;

    public LogInWorkObserver(LogInActivity logInActivity, boolean rememberUserName, String userName) {
        this.activity = logInActivity;
        this.rememberUserName = rememberUserName;
        this.userName = userName;
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        LoginResponseMDTO logInDTO = PreferenceObjectWriter.getLogInDTO(this.activity.baseActivity);
        // A stored login without a forced reset completes the sign-in; otherwise fall back to the temp token.
        if (logInDTO != null && !TokenUtil.isForcedPasswordReset(logInDTO.getAuthorizationToken())) {
            // For example, with rememberUserName false, null is written, replacing any previously
            // saved name before auth and navigation run.
            if (this.rememberUserName) {
                PreferenceObjectWriter.putUserName(this.activity.baseActivity, this.userName);
            } else {
                PreferenceObjectWriter.putUserName(this.activity.baseActivity, null);
            }
            LogInHelper.auth(this.activity.baseActivity, logInDTO, null);
            LogInActivity.proceedAfterLogIn(this.activity);
            this.activity.hideProgressDialog();
            return;
        }
        String tempAuthToken = PreferenceObjectWriter.getTempAuthToken(this.activity.baseActivity);
        // An empty temp token leaves nothing to start a reset with, so the activity's unauthorized
        // handling runs instead; a non-empty one is handed to the reset flow.
        if (tempAuthToken.isEmpty()) {
            LogInActivity.handleUnauthorized(this.activity);
            return;
        }
        LogInActivity.startPasswordReset(this.activity, tempAuthToken);
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // The dialog is built from the status code and server response, with the log-in error
        // string passed alongside them, and is shown under the tag LogInFailure.
        BaseAlertDialogFragment errorDialog = DialogHelper.getBaseErrorDialogForStatusCode(this.activity.baseActivity,
                statusCode, serverResponse, this.activity.getString(R.string.log_in_error));
        FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, errorDialog, "LogInFailure");
        this.activity.hideProgressDialog();
    }
}
