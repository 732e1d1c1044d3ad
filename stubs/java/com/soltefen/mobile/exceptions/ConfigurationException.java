// Stand-in for the Glassbox session-recording SDK's ConfigurationException (the SDK is not served by any registry).
package com.soltefen.mobile.exceptions;

/** Thrown when a component can not be created from the current configuration. */
public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
