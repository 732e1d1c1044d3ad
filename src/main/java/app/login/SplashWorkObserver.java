/*
 * Decides whether startup may continue once the splash background work finishes. On success it
 * compares the installed app with the minimum version stored in preferences, then either shows a
 * blocking force-update dialog or continues startup with the saved bundle. On failure it continues
 * startup directly.
 */
package app.login;

import android.os.Bundle;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.PackageUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.ForceUpdateDialog;
import com.veldaro.consumermobile.login.ui.SplashActivity;

public final class SplashWorkObserver implements BaseActivity.UniqueWorkTagObserver {
    public final SplashActivity activity;
    public final Bundle bundle;

    public SplashWorkObserver(SplashActivity splashActivity, Bundle bundle) {
        this.activity = splashActivity;
        this.bundle = bundle;
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        // Block the app with a non-cancelable dialog when the installed version is below the minimum.
        if (PackageUtil.shouldForceUpdate(this.activity, PreferenceObjectWriter.getMinAppVersion(this.activity))) {
            ForceUpdateDialog dialog = ForceUpdateDialog.newInstance(this.activity.baseActivity);
            dialog.setCancelable(false);
            FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, dialog, "ForceUpdateDialog");
            // Returning here skips continueStartup, so startup stops at the dialog.
            return;
        }
        SplashActivity.continueStartup(this.activity, this.bundle);
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // A failed work run does not stop startup; the version check is skipped and startup
        // continues with the same bundle.
        SplashActivity.continueStartup(this.activity, this.bundle);
    }
}
