/*
 * Routes the result of a download to the account settings screen: kind 0 hands the value to the
 * success handler as a Uri, and any other kind hands it to the failure handler as a String.
 */
package accountsettings;

import android.net.Uri;

import com.veldaro.consumermobile.account.ui.AccountSettingsActivity;

import java.util.function.Consumer;

public final class AccountSettingsConsumer implements Consumer {
    // 0 handles a downloaded Uri, any other value handles a failure message
    public final int kind;
    public final AccountSettingsActivity activity;

    public AccountSettingsConsumer(AccountSettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object arg) {
        // The cast depends only on kind, so a value of the wrong type for the chosen kind throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                AccountSettingsActivity.onDownloadSucceeded(this.activity, (Uri) arg);
                return;
            }
            default: {
                AccountSettingsActivity.onDownloadFailed(this.activity, (String) arg);
                return;
            }
        }
    }
}
