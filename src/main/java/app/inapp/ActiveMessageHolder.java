/*
 * Manages in-app messaging on the main thread: a temporary testing toast, the currently shown
 * message config, and an enabled flag that gates campaign handling. showTestAlert first clears any
 * earlier alert, then shows a centered long toast and restarts hideTimer, which runs a
 * DeferredShowTask, after the configured delay. dismissAlert cancels that timer and any toast.
 * disable clears the alert and the active message view, then registers a null handler for
 * "evg_mn". handleCampaign hands each campaign to a ShowMessageTask only while enabled.
 */
package app.inapp;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

public final class ActiveMessageHolder implements CampaignHandler {
    public LazyHolder state = new LazyHolder(1);
    public Context context = DependencyManager.getAppContext();
    public RemoteConfig settings = DependencyManager.getConfig();
    public CampaignContext tracker = DependencyManager.getGlobalContext();
    public TestAlert alert;
    public InAppMessageConfig activeConfig;
    public final SafetyUtil.Timer hideTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new DeferredShowTask(this));
    public boolean enabled = false;

    public final void dismissAlert() {
        // The timer is cancelled before the null check, so a pending run stops even when no alert
        // is held.
        hideTimer.cancel();
        if (this.alert == null) {
            return;
        }

        if (alert.toast != null) {
            Logger.log(3000, "Alert", null, "Removing view");
            ((Toast) alert.toast).cancel();
            alert.toast = null;
        }

        this.alert = null;
    }

    public final void showTestAlert(String message) {
        SafetyUtil.assertOnMain();
        if (context == null) {
            return;
        }

        Logger.log(3000, "Testing", null, message);
        dismissAlert();
        Double seconds = settings.getDouble("designerAlertTime");
        // A missing or non-positive designerAlertTime shows nothing, so the call only clears the
        // earlier alert.
        if (seconds == null || (double) seconds <= 0.0) {
            return;
        }

        TestAlert newAlert = new TestAlert();
        Context appContext = DependencyManager.getAppContext();
        if (appContext == null) {
            // With no app context, the alert is still stored and the timer still starts, just
            // without a toast.
            newAlert.toast = null;
        } else {
            Toast toast = Toast.makeText(appContext, "Melvalor Testing\n" + message, Toast.LENGTH_LONG);
            newAlert.toast = toast;
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Toast.getView can return null, so the message text is centered only when a view
            // exists.
            if (((Toast) newAlert.toast).getView() != null) {
                TextView text = (TextView) ((Toast) newAlert.toast).getView().findViewById(android.R.id.message);
                if (text != null) {
                    text.setGravity(Gravity.CENTER);
                }
            }
        }
        alert = newAlert;
        if (newAlert.toast != null) {
            Logger.log(3000, "Alert", null, "Showing view");
            ((Toast) newAlert.toast).show();
        }

        // Converts seconds to milliseconds, for example 2.5 becomes 2500.
        hideTimer.restartWithDelay((long) (seconds * 1e3));
    }

    public final void disable() {
        SafetyUtil.assertOnMain();
        // Teardown happens only when enabled and the client held in state is not running;
        // otherwise nothing changes.
        if (!enabled || ((MelvalorClient) state.get()).isRunning()) {
            return;
        }

        enabled = false;
        dismissAlert();

        InAppMessageConfig curCampaign = activeConfig;
        if (curCampaign != null) {
            SafetyUtil.assertOnMain();
            InAppMessageView messageView = curCampaign.messageView;
            if (messageView != null) {
                // The view is dismissed and unlinked before activeConfig is cleared, so no
                // reference to a shown view remains.
                InAppMessageView.dismiss(messageView, false);
                curCampaign.messageView = null;
            }
            activeConfig = null;
        }

        tracker.registerHandler(null, "evg_mn", false);
    }

    @Override // com.melvalor.android.CampaignHandler
    public final void handleCampaign(Campaign camp) {
        SafetyUtil.assertOnMain();
        // Campaigns that arrive while disabled are dropped, not queued.
        if (!enabled) {
            return;
        }

        (new ShowMessageTask(this, camp)).run();
    }
}
