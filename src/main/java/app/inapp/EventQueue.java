/*
 * Holds events on the main thread, throttles them per time window, caps them by count and
 * estimated bytes, and sends them in batches. addEvent throttles, insertEvents validates and
 * trims, sendIfReady gates sending and sendBatch posts one request at a time. inFlightEvents marks
 * an outstanding request, and the two handler fields are passed to it only through weak
 * references. The constructor reloads events persisted by StopTask; reset restores default limits
 * and loadConfig overrides them from remote config.
 */
package app.inapp;

import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.Sender;
import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventQueue {

    public long lastFailTime;
    public long delayOnResume;
    /**
     * At most eventThrottleLimit events are accepted per eventThrottleInterval milliseconds, with
     * defaults of 50 per 10000 ms set in reset.
     */
    public int eventThrottleLimit;
    public long eventThrottleInterval;
    public int maxEventsInQueue;
    public long minRetryDelay;
    public long maxRetryDelay;

    public boolean sendingEnabled;
    // estimated bytes of the events added to the queue
    public int queuedBytes;
    /**
     * Requests receive only weak references to these handlers, so these fields keep them reachable
     * for the queue's lifetime.
     */
    public final EventsSuccessHandler flushTask = new EventsSuccessHandler(this);
    public final EventsFailureHandler sendListener = new EventsFailureHandler(this);
    public UUID inFlightRequestId;
    /**
     * Non-null while a batch is outstanding; sendBatch and sendIfReady both return early until it
     * is cleared.
     */
    public JSONArray inFlightEvents;
    // events waiting to be sent, only touched on the main thread
    public final ArrayList<JSONObject> queue = new ArrayList<JSONObject>();

    public volatile WeakReference sendAttempts;
    public volatile WeakReference retryAttempts;

    /**
     * Zero means no window has started, so the next event opens one.
     */
    public long throttleWindowStart;
    public int eventsInWindow;
    /**
     * While this timer is running, sendIfReady holds back sending.
     */
    public final SafetyUtil.Timer sendTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new CancelQueueTask(this));

    public RemoteConfig config;
    public com.melvalor.android.internal.Sender sender;

    static final String CONFIG_DELAY_ON_RESUME = "delayOnResume";
    static final String CONFIG_MAX_EVENTS_IN_QUEUE = "maxEventsInQueue";
    static final String CONFIG_EVENT_THROTTLE_LIMIT = "eventThrottleLimit";
    static final String CONFIG_EVENT_THROTTLE_INTERVAL = "eventThrottleInterval";

    static final String EVENTS_FILE = "Melvalor-events";

    // max events per request
    static final int MAX_FLUSH_COUNT = 50;
    // max bytes per request (uncompressed)
    private static final int MAX_REQUEST_SIZE = 100 * 1024;
    // max estimated bytes held in the queue
    private static final int MAX_ESTIMATED_BYTES = 1024 * 1024;

    public EventQueue() {
        // check for events stored on the local file system
        JSONArray storedEvents = Persistence.loadJSONArrayFromFile(EVENTS_FILE);

        reset();

        if (storedEvents != null) {
            // Stored events go through the same validation and limits as new ones; the queue is
            // empty after reset, so index 0 simply fills it.
            insertEvents(storedEvents, 0);
        }
    }

    /**
     * Applies a fixed-window throttle, then appends the event and tries to send.
     */
    public final void addEvent(JSONObject eventJSON) {
        SafetyUtil.assertOnMain();

        // Drop client side throttled events
        Long timestampObj = JSONUtil.getLong(eventJSON, "timestamp");
        long timestamp;
        if(timestampObj == null) {
            Logger.log(4000, "Events", null, "Timestamp missing from event");
            // The current time is used only for throttling; the event itself is not modified.
            timestamp = System.currentTimeMillis();
        } else {
            timestamp = timestampObj;
        }
        // Example with limit 50 and interval 10000: a window opens at t=1000 with count 1, the
        // 51st event before t=11001 is dropped, and an event at t=11001 opens a new window.
        // Dropped events still raise the count.
        if (throttleWindowStart == 0 || timestamp - throttleWindowStart > eventThrottleInterval) {
            throttleWindowStart = timestamp;
            eventsInWindow = 1;
        } else if (++eventsInWindow > eventThrottleLimit) {
            Logger.log(1000, "Events", null, "Dropping event, exceeded ", Integer.toString(eventThrottleLimit), " events / ", Long.toString(eventThrottleInterval), " ms");
            return;
        }

        JSONArray eventBatch = new JSONArray();
        eventBatch.put(eventJSON);
        insertEvents(eventBatch, queue.size());
        sendIfReady();
    }

    /**
     * Keeps JSONObject events up to MAX_REQUEST_SIZE UTF-8 bytes, inserts them at queueLocation,
     * then trims from the front of the list, first by count and then by estimated bytes.
     */
    public final void insertEvents(JSONArray events, int queueLocation) {
        ArrayList<JSONObject> validated = new ArrayList<JSONObject>();
        int newBytes = 0;
        for (int i = 0; i < events.length(); i++) {
            JSONObject nextEvent;

            nextEvent = JSONUtil.arrayGetJSONObject(events, i);
            if (nextEvent == null) {
                Object dropped = JSONUtil.arrayGet(events, i);
                Logger.log(1000, "Events", null, "Dropping non-JSONObject event: ", dropped != null ? dropped.toString() : null);
                continue;
            }

            // Size is measured on the UTF-8 bytes of the event's JSON text, and it is recomputed
            // this way wherever bytes are subtracted.
            int eventBytes = nextEvent.toString().getBytes(Constants.CHARSET_UTF_8).length;
            if (eventBytes > MAX_REQUEST_SIZE) {
                Logger.log(1000, "Events", null, "Dropping an event that is too large to fit in a single request");
                continue;
            }

            newBytes += eventBytes;
            validated.add(nextEvent);
        }

        queuedBytes += newBytes;
        if (validated.size() > 0) {
            Logger.log(3000, "Events", null, "Enqueuing ", Integer.toString(validated.size()), " events.");
            queue.addAll(queueLocation, validated);

            boolean queueCountOverLimit = queue.size() > maxEventsInQueue;
            if (queueCountOverLimit) {
                Logger.log(1000, "Events", null, "The number of queued events ", Integer.toString(queue.size()), " exceeded the limit ", Integer.toString(maxEventsInQueue), ", dropping the excess.");
                // Example: with the limit at 1000 and 1003 queued, the first 3 entries are dropped
                // and their bytes are subtracted.
                int excess = queue.size() - maxEventsInQueue;
                for (JSONObject e : queue.subList(0, excess)) {
                    queuedBytes -= e.toString().getBytes(Constants.CHARSET_UTF_8).length;
                }
                queue.subList(0, excess).clear();
            }
            if (queueCountOverLimit || queuedBytes > MAX_ESTIMATED_BYTES) {
                int dropIndex = 0;

                int recalculatedBytes = queuedBytes;
                int toDrop;
                // drop the oldest events until the estimate is within the limit
                for (JSONObject e : queue) {
                    if (recalculatedBytes <= MAX_ESTIMATED_BYTES) {
                        break;
                    }
                    dropIndex++;
                    recalculatedBytes -= e.toString().getBytes(Constants.CHARSET_UTF_8).length;
                }
                toDrop = dropIndex;

                if (toDrop > 0) {
                    Logger.log(1000, "Events", null, "The number of estimated bytes in the queue exceeded the limit of ", Integer.toString(MAX_ESTIMATED_BYTES), ", dropping ", Integer.toString(toDrop), " events.");
                    queue.subList(0, toDrop).clear();
                }
                // The estimate is updated to the value after trimming.
                queuedBytes = recalculatedBytes;
            }
        }
    }

    /**
     * Restores the default limits, clears the queue and in-flight state, deletes the persisted
     * file, re-fetches config and sender, and reapplies config. sendingEnabled is left false, so
     * nothing is sent until something enables it.
     */
    public final void reset() {
        lastFailTime = 0;
        delayOnResume = 0;

        eventThrottleInterval = 10000;
        eventThrottleLimit = 50;
        maxEventsInQueue = 1000;
        minRetryDelay = 1000;
        maxRetryDelay = 600000;

        sendingEnabled = false;
        sendTimer.cancel();
        inFlightRequestId = null;
        inFlightEvents = null;
        queue.clear();
        queuedBytes = 0;
        throttleWindowStart = 0;
        eventsInWindow = 0;
        Persistence.deleteFilename(EVENTS_FILE);

        sendAttempts = null;
        retryAttempts = null;

        this.config = DependencyManager.getConfig();
        this.sender = DependencyManager.getSender();
        loadConfig();
    }

    public final void sendBatch() {
        SafetyUtil.assertOnMain();
        if (inFlightEvents != null) {
            return;
        }
        // An empty queue or an unset events URL clears lastFailTime and sends nothing.
        if (queue.size() == 0 || sender.eventsUrl == null) {
            lastFailTime = 0;
            return;
        }

        JSONArray batch = new JSONArray();
        int requestSize = 0;
        int loopIndex = 0;
        // The loop stops when the running size exceeds 100 KiB or at the 51st event, so loopIndex
        // equals the batch size. Example: 3000-byte events give 34 × 3000 = 102,000 ≤ 102,400, and
        // the 35th breaks, so 34 are sent.
        for (; loopIndex < queue.size(); loopIndex++) {
            JSONObject event = queue.get(loopIndex);
            requestSize += event.toString().getBytes(Constants.CHARSET_UTF_8).length;

            if (requestSize > MAX_REQUEST_SIZE || loopIndex >= MAX_FLUSH_COUNT) {
                break;
            }
            batch.put(event);
        }
        // remove the events that were placed in the batch
        for (JSONObject e : queue.subList(0, loopIndex)) {
            queuedBytes -= e.toString().getBytes(Constants.CHARSET_UTF_8).length;
        }
        // Batched events leave the queue now and live only in inFlightEvents while the request is
        // outstanding.
        queue.subList(0, loopIndex).clear();

        if (batch.length() > 0) {
            Logger.log(4000, "Events", null, "Attempting to send ", Integer.toString(batch.length()), " events");
            inFlightEvents = batch;

            // add timezone
            String timezone = DeviceUtil.timeZoneString();
            // set listeners
            WeakReference flushWR = new WeakReference(flushTask);
            WeakReference sendListenerWR = new WeakReference(sendListener);
            // perform post
            HashMap<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("clientSendTimestamp", String.valueOf(System.currentTimeMillis()));
            if (StringUtil.isValid(timezone)) {
                extraParams.put("clientTimeZone", timezone);
            }
            Sender.Request request = new Sender.Request("events", sender.eventsUrl, null, extraParams, batch, sendListenerWR);
            Exception requestException = request.exception;
            // A request that failed to build is reported through postResponse with its exception
            // instead of being sent.
            if(requestException != null) {
                sender.postResponse(request, null, requestException);
            } else {
                sender.send(request, new ResponseHandler(sender, request, flushWR, 0));
            }
            inFlightRequestId = request.requestId;
        }
    }

    public final void sendIfReady() {
        // Sends only when no batch is in flight, the send timer is not pending, and sending is
        // enabled.
        if (inFlightEvents != null || !sendTimer.isCancelledOrNotStarted() || !sendingEnabled) {
            return;
        }
        sendBatch();
    }

    /**
     * Reads overrides from remote config, converting seconds to milliseconds for the delay and the
     * interval; e.g. 2.5 becomes 2500. Absent keys keep their current values.
     */
    public final void loadConfig() {
        if(config == null) {
            return;
        }

        Number value;
        if ((value = (Number) config.getValue(Number.class, CONFIG_DELAY_ON_RESUME, false)) != null) {
            delayOnResume = (long)(value.doubleValue() * 1000d);
        }
        if ((value = (Number) config.getValue(Number.class, CONFIG_EVENT_THROTTLE_LIMIT, false)) != null) {
            eventThrottleLimit = value.intValue();
        }
        if ((value = (Number) config.getValue(Number.class, CONFIG_EVENT_THROTTLE_INTERVAL, false)) != null) {
            eventThrottleInterval = (long)(value.doubleValue() * 1000d);
        }
        if ((value = (Number) config.getValue(Number.class, CONFIG_MAX_EVENTS_IN_QUEUE, false)) != null) {
            maxEventsInQueue = value.intValue();
        }
    }

}
