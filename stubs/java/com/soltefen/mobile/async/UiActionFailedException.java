// Stand-in for the Glassbox session-recording SDK's UiActionFailedException (the SDK is not served by any registry).
package com.soltefen.mobile.async;

import com.soltefen.mobile.exceptions.SnapshotAbortedException;

/** Thrown to the waiting thread when the action failed on the ui thread. */
public class UiActionFailedException extends SnapshotAbortedException {
    public UiActionFailedException() {
        super("The action failed on the ui thread");
    }
}
