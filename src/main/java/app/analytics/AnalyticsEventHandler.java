/*
 * One shared handler instance passes each Firebase event it receives straight to
 * AnalyticsConnectorImpl.a, with no filtering and no state of its own.
 */
package app.analytics;

import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class AnalyticsEventHandler implements EventHandler {
    public static final AnalyticsEventHandler instance = new AnalyticsEventHandler();

    @Override
    public final void handle(Event event) {
        AnalyticsConnectorImpl.a(event);
    }
}
