// Stand-in for the Glassbox session-recording SDK's LogFactory (the SDK is not served by any registry).
package com.soltefen.mobile.logging;

public final class LogFactory {
    private LogFactory() {
    }

    /** A logger whose entries carry the class's simple name as their tag. */
    public static Logger getLogger(Class<?> owner) {
        return new Logger("Glassbox:" + owner.getSimpleName());
    }
}
