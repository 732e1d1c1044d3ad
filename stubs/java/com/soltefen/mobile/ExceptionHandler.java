// Stand-in for the Glassbox session-recording SDK's ExceptionHandler (the SDK is not served by any registry).
package com.soltefen.mobile;

/** Receives a fatal error that the SDK caught on one of its threads. */
public interface ExceptionHandler {
    void handle(Throwable throwable);
}
