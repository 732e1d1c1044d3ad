package app.inapp;

import android.net.Uri;

import com.melvalor.android.internal.util.SafetyUtil;

/**
 * Handles a deep link request, such as a test campaign.
 */
public final class DeepLinkRunnable extends SafetyUtil.SafeRunnable {

    public final MelvalorClient state;
    public final Uri uri;

    public DeepLinkRunnable(MelvalorClient state, Uri uri) {
        this.state = state;
        this.uri = uri;
    }

    @Override // SafeRunnable
    public final void runImpl() {
        // Deep links are ignored until the SDK is initialized.
        if (!MelvalorClient.initialized) {
            return;
        }
        // host "test" with a single path segment: {testId}
        if ("test".equalsIgnoreCase(uri.getHost()) && uri.getPathSegments().size() == 1) {
            String testId = uri.getLastPathSegment();
            MelvalorClient.applyTestId(state, testId, false);
        } else {
            final String msg = "Unrecognized Uri: " + uri;
            state.screenTracker.showTestAlert(msg);
        }
    }


}
