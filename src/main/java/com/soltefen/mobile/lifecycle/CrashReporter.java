/*
 * Turns a Throwable into an event for the EventDispatcher. reportCrash fills EventArgs properties
 * with the time elapsed since this reporter was built, the throwable, the thread, the fatal flag
 * and, on request, the stack traces of the other threads, then dispatches the args under the given
 * event type.
 */
package com.soltefen.mobile.lifecycle;

import com.soltefen.mobile.event.EventArgs;
import com.soltefen.mobile.event.EventDispatcher;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.util.Map;

public class CrashReporter {
    public static final Logger LOGGER = LogFactory.getLogger(CrashReporter.class);
    /**
     * A shared placeholder that is never started. It stands in when reportCrash receives a null
     * thread, so currentThread is always set.
     */
    public static final Thread unknownThread = new Thread("Unknown thread");
    public final EventDispatcher eventDispatcher;
    public final long startTime;

    public CrashReporter(EventDispatcher eventDispatcher) {
        // Reference point for crashDuration: a reporter built at 1000 ms and called at 4500 ms
        // reports 3500.
        this.startTime = System.currentTimeMillis();
        this.eventDispatcher = eventDispatcher;
    }

    public void reportCrash(EventDispatcher.EventType eventType,
                            Thread thread,
                            Throwable throwable,
                            boolean shouldReportRunningThreads,
                            boolean isFatal) {
        if (throwable != null) {
            try {
                LOGGER.log('e', "Exception", throwable);
                EventArgs args = new EventArgs(String.valueOf(eventType));
                Long duration = System.currentTimeMillis() - startTime;
                args.properties.put("crashDuration", duration);
                args.properties.put("exception", throwable);
                if (thread == null) {
                    thread = unknownThread;
                }
                args.properties.put("currentThread", thread);
                args.properties.put("isFatalException", isFatal);
                if (shouldReportRunningThreads) {
                    Map<Thread, StackTraceElement[]> runningThreads = Thread.getAllStackTraces();
                    // Drops the reported thread's own entry, so runningThreads lists only the
                    // other threads.
                    runningThreads.remove(thread);
                    args.properties.put("runningThreads", runningThreads);
                }
                eventDispatcher.dispatch(eventType, args);
            } catch (Exception e) {
                // Any Exception raised while building or dispatching the event is logged here, so
                // reportCrash does not throw it to its caller.
                LOGGER.log('e', "Exception while processing uncaught excretion", e);
            }
        } else {
            // A null throwable dispatches nothing.
            LOGGER.log('e', "Send null throwable");
        }
    }

}
