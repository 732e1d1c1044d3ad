// Stand-in for the Glassbox session-recording SDK's Logger (the SDK is not served by any registry):
// writes the SDK's messages to the Android log under the owning class's name.
package com.soltefen.mobile.logging;

import android.util.Log;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

public final class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Level is one of 'v', 'd', 'i', 'w', 'e' and 's' (severe). The message is a format string for
     * the arguments; the first Throwable among them is written with its stack trace instead.
     */
    public void log(char level, String message, Object... args) {
        Throwable thrown = null;
        List<Object> formatArgs = new ArrayList<>();
        if (args != null) {
            for (Object arg : args) {
                if (thrown == null && arg instanceof Throwable) {
                    thrown = (Throwable) arg;
                } else {
                    formatArgs.add(arg);
                }
            }
        }
        String text = String.valueOf(message);
        if (!formatArgs.isEmpty()) {
            try {
                text = String.format(Locale.US, text, formatArgs.toArray());
            } catch (IllegalFormatException e) {
                text = text + " " + formatArgs;
            }
        }
        if (thrown != null) {
            text = text + '\n' + Log.getStackTraceString(thrown);
        }
        Log.println(priorityOf(level), tag, text);
    }

    private static int priorityOf(char level) {
        switch (level) {
            case 'v':
                return Log.VERBOSE;
            case 'd':
                return Log.DEBUG;
            case 'i':
                return Log.INFO;
            case 'w':
                return Log.WARN;
            case 's':
                return Log.ASSERT;
            default:
                return Log.ERROR;
        }
    }
}
