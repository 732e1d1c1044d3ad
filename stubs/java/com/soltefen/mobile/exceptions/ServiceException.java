// Stand-in for the Glassbox session-recording SDK's ServiceException (the SDK is not served by any registry).
package com.soltefen.mobile.exceptions;

/** Thrown when the report service answers with an error. */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
