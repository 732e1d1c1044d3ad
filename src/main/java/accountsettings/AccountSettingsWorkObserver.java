/*
 * Reloads the account settings web view whenever a watched unique background work ends, whether it
 * fails or succeeds, and does nothing when the work starts. The activity is held from construction
 * so each callback can reach its web view fragment.
 */
package accountsettings;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.account.ui.AccountSettingsActivity;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class AccountSettingsWorkObserver implements BaseActivity.UniqueWorkTagObserver {
    public final AccountSettingsActivity activity;

    public AccountSettingsWorkObserver(AccountSettingsActivity accountSettingsActivity) {
        activity = accountSettingsActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo info) {
        AccountSettingsActivity.getWebViewFragment(activity).reload();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo info, Boolean eTagNotCached) {
        AccountSettingsActivity.getWebViewFragment(activity).reload();
    }
}
