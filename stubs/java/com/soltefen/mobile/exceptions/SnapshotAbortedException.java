// Stand-in for the Glassbox session-recording SDK's SnapshotAbortedException (the SDK is not served by any registry).
package com.soltefen.mobile.exceptions;

/** Thrown when work on the ui thread was aborted before it completed. */
public class SnapshotAbortedException extends Exception {
    public SnapshotAbortedException() {
        super("Execution on the ui thread was aborted");
    }

    public SnapshotAbortedException(String message) {
        super(message);
    }
}
