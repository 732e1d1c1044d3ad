/*
 * Implements the session callback interface purely as a debug trace: each callback looks up the
 * application's tag through VeldaroApplication.getTAG and hands one message to Loggable.log. No
 * state is kept beyond the application reference, and the callbacks need no particular call order.
 */
package app.session;

import android.util.Log;

import com.soltefen.mobile.SessionCallback;
import com.veldaro.consumermobile.VeldaroApplication;
import com.veldaro.consumermobile.common.util.Loggable;

import java.util.Map;

/**
 * Every session callback writes one log entry at Log.DEBUG level under the application's tag. The entries
 * vary only in which arguments they include.
 */
public final class SessionEventLogger implements SessionCallback {
    /**
     * Used only to look up the log tag, which is fetched afresh on each callback rather than
     * cached here.
     */
    public final VeldaroApplication application;

    public SessionEventLogger(VeldaroApplication application) {
        this.application = application;
    }

    @Override
    public final void onConfigurationUpdated(Map configuration) {
        String tag = VeldaroApplication.getTAG(application);
        // The message is fixed text, and the configuration map passed in is not appended to it.
        Loggable.log(Log.DEBUG, tag, "onConfigurationUpdated, configuration=Configuration called");
    }

    @Override
    public final void onSessionExcluded(String reason, Map configuration) {
        String tag = VeldaroApplication.getTAG(application);
        StringBuilder sb = new StringBuilder();
        sb.append("onSessionExcluded, reason=");
        // StringBuilder.append writes "null" for a null reason or map, so null arguments still
        // produce an entry.
        sb.append(reason);
        sb.append(", configuration=");
        sb.append(configuration);
        Loggable.log(Log.DEBUG, tag, sb.toString());
    }

    @Override
    public final void onSessionFailed(Throwable throwable) {
        String tag = VeldaroApplication.getTAG(application);
        StringBuilder sb = new StringBuilder();
        sb.append("onSessionFailed, throwable=");
        // Appends the throwable's toString, which is its class name and message; the stack trace
        // is not logged.
        sb.append(throwable);
        Loggable.log(Log.DEBUG, tag, sb.toString());
    }

    @Override
    public final void onSessionInitialized() {
        Loggable.log(Log.DEBUG, VeldaroApplication.getTAG(application), "onSessionInitialized");
    }

    @Override
    public final void onSessionStarted(Map configuration) {
        String tag = VeldaroApplication.getTAG(application);
        StringBuilder sb = new StringBuilder();
        sb.append("onSessionStarted, configuration=");
        sb.append(configuration);
        Loggable.log(Log.DEBUG, tag, sb.toString());
    }

    @Override
    public final void onSessionStopped() {
        Loggable.log(Log.DEBUG, VeldaroApplication.getTAG(application), "onSessionStopped");
    }

    @Override
    public final void onSessionWarning(String warning) {
        // String concatenation likewise turns a null warning into "null".
        Loggable.log(Log.DEBUG, VeldaroApplication.getTAG(application), "onSessionWarning, warning=" + warning);
    }
}
