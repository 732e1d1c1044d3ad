/*
 * Ends a test-campaign session on the main thread by cancelling the owner's test expiry timer,
 * dropping its test messages and showing an alert.
 */
package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

/**
 * Expires whatever campaigns are being tested.
 */
public final class ClearTestCampaignsTask extends SafetyUtil.SafeRunnable {
    public final MelvalorClient owner;

    public ClearTestCampaignsTask(MelvalorClient owner) {
        this.owner = owner;
    }

    @Override
    public void runImpl() {
        SafetyUtil.assertOnMain();

        // No timer means no session is active, so a second run does nothing.
        if (this.owner.testExpiryTimer == null) {
            return;
        }

        // Clear timer
        this.owner.testExpiryTimer.cancel();
        this.owner.testExpiryTimer = null;

        this.owner.testMessages = null;
        this.owner.screenTracker.showTestAlert("No longer including any test campaigns.  Reopen URL to start again.");
    }
}
