// Stand-in for the Glassbox session-recording SDK's GlassboxRecordingException (the SDK is not served by any registry).
package com.soltefen.mobile.exceptions;

public class GlassboxRecordingException extends Exception {
    public GlassboxRecordingException(String message) {
        super(message);
    }

    public GlassboxRecordingException(String message, Throwable cause) {
        super(message, cause);
    }
}
