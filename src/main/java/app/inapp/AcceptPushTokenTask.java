/*
 * Runs on the main thread to accept a new push token for a PushTokenManager. It drops the token
 * when the owner no longer needs an update, when the token is invalid, one of two reserved values
 * or equal to the current token, and when the app cannot post notifications. Otherwise it moves
 * the current token into previousPushToken, stores the new one and asks the owner to send the
 * update.
 */
package app.inapp;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import collections.AppUtils;
import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

public final class AcceptPushTokenTask extends SafetyUtil.SafeRunnable {
    public final PushTokenManager owner;
    public final String token;
    /**
     * Text used only in log messages; the token field is what gets compared and stored.
     */
    public final String tokenText;

    public AcceptPushTokenTask(PushTokenManager owner, String token, String tokenText) {
        this.owner = owner;
        this.token = token;
        this.tokenText = tokenText;
    }

    @Override
    public void runImpl() {
        SafetyUtil.assertOnMain();
        if (!this.owner.needsUpdate) {
            return;
        }
        if (!StringUtil.isValid(this.token) || this.token.equals("MESSENGER") || this.token.equals("AP")) {
            return;
        }

        // A token equal to the one already held stops here, so sendTokenUpdate runs only when the
        // token changes.
        if (this.token.equals(this.owner.pushToken)) {
            return;
        }

        Context app = DependencyManager.getApplication();
        if (app == null) {
            Logger.log(2000, "l1", null,
                AppUtils.concat("No Application (SDK not initialized appropriately), cannot accept token: ", this.tokenText));
            return;
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        if (!nm.areNotificationsEnabled()) {
            Logger.log(4000, "l1", null,
                AppUtils.concat("Notifications not enabled, cannot accept token: ", this.tokenText));
            return;
        }
        // Android 13 (ie 33) introduces a POST_NOTIFICATIONS API guarded by a runtime permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            app.checkPermission("android.permission.POST_NOTIFICATIONS", Process.myPid(), Process.myUid()) !=
            PackageManager.PERMISSION_GRANTED) {
                Logger.log(4000, "l1", null,
                    AppUtils.concat("Permission not granted, cannot accept token: ", this.tokenText));
                return;
            }

        // Track token
        this.owner.previousPushToken = this.owner.pushToken;
        // Assigned after previousPushToken has copied the old value; swapping these two lines
        // would lose the old token.
        this.owner.pushToken = this.token;

        Logger.log(3000, "l1", null,
            AppUtils.concat("Accepting token: ", this.tokenText));

        this.owner.sendTokenUpdate();
    }
}
