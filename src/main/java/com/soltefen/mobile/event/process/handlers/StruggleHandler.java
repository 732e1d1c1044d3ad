/*
 * Builds the enabled struggle detectors from a per-type configuration map and keeps one queue of
 * tracked events per trigger that an enabled struggle needs. The constructor fills the queues
 * before it creates any detector, because the rage-click and tilt detectors are handed their
 * trigger's queue when they are built. onEvent appends each incoming event to its trigger's queue.
 * It then empties the Touch queue when an Activity, Fragment, StartScreenName or Dialog event
 * arrives. getDetectors returns the detectors registered for a trigger, and each detector decides
 * with accept and tags the event with report.
 */
package com.soltefen.mobile.event.process.handlers;

import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.soltefen.mobile.event.EventAction;
import com.soltefen.mobile.event.process.EventContext;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.event.process.EventTrigger;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;

public class StruggleHandler {

    public static final Logger logger = LogFactory.getLogger(StruggleTracker.class);
    /**
     * Maps an incoming trigger to the trigger whose queue it empties in onEvent.
     */
    public static final Map<EventTrigger.TriggerType, EventTrigger.TriggerType> resetTriggers = createResetTriggers();
    public static final int PARENT_DEPTH_LIMIT = 5;
    /**
     * The number of parent view groups ZoomDetector.isZoomable examines.
     */
    public static final int ZOOM_PARENT_DEPTH = 3;

    /**
     * Only triggers with at least one enabled detector get a key. Each LinkedHashSet keeps
     * detectors in StruggleType.values() order.
     */
    public final Map<EventTrigger.TriggerType, Collection<StruggleDetector>> detectorsByTrigger;
    /**
     * Each enabled struggle gets one LinkedList per trigger. The deques given to the cluster
     * detectors are taken from this map.
     */
    public final Map<EventTrigger.TriggerType, Deque<ClusterDetector.TrackedEvent>> eventQueues = new HashMap<>();


    public StruggleHandler(Map<EventContext.StruggleType, StruggleConfig> configurations) {

        // Must run first. Otherwise eventQueues.get returns null when the rage-click and tilt
        // detectors are built.
        initEventQueues(configurations);
        detectorsByTrigger = new HashMap<>();

        final Map<EventContext.StruggleType, EventTrigger.TriggerType> struggleTriggers = createStruggleTriggers();
        // detectorsByTrigger filled only with enabled detectors
        for (EventContext.StruggleType type : EventContext.StruggleType.values()) {
            // Types with no configuration or with enabled false get neither a queue nor a
            // detector.
            StruggleConfig configuration = configurations.get(type);
            if (configuration != null && configuration.enabled) {
                // Never null here, because initEventQueues has already thrown for any enabled type
                // missing from createStruggleTriggers.
                EventTrigger.TriggerType trigger = struggleTriggers.get(type);
                Collection<StruggleDetector> collection = detectorsByTrigger.get(trigger);
                if (collection == null) {
                    collection = new LinkedHashSet<>();
                    detectorsByTrigger.put(trigger, collection);
                }
                StruggleDetector detector = createDetector(configurations, type);
                collection.add(detector);
            }
        }
    }

    public final void initEventQueues(Map<EventContext.StruggleType, StruggleConfig> configurations) {
        // Clearing first means a repeat call rebuilds the map from the given configurations alone.
        eventQueues.clear();
        // iterate over enabled struggle by configuration
        Map<EventContext.StruggleType, EventTrigger.TriggerType> struggleTriggers = createStruggleTriggers();
        // maintain TrackedEvent collections when needed by enabled struggle
        for (EventContext.StruggleType type : EventContext.StruggleType.values()) {
            final StruggleConfig configuration = configurations.get(type);
            if (configuration != null && configuration.enabled) {
                EventTrigger.TriggerType trigger = struggleTriggers.get(type);
                if (trigger == null) {
                    throw new NullPointerException("No trigger method for type " + type);
                }
                // RAGE_CLICK, DEAD_CLICK and ZOOM all map to Touch, so they share one queue.
                // Enabling DEAD_CLICK and ZOOM alone still creates a single Touch queue.
                if (!eventQueues.containsKey(trigger)) {
                    eventQueues.put(trigger, new LinkedList<>());
                }
            }
        }
    }

    public final StruggleDetector createDetector(Map<EventContext.StruggleType, StruggleConfig> configurations, EventContext.StruggleType type) {
        switch (type) {
            case DEAD_CLICK:
                return createDeadClickDetector();

            case RAGE_CLICK:
                return createRageClickDetector(configurations);

            case ZOOM:
                return createZoomDetector();

            case TOO_MANY_TILTS:
                return createTooManyTiltsDetector(configurations);

            case BLANK_PAGE:
                return createBlankPageDetector();

            // The constructor never reaches this branch. Any enabled type other than the five
            // mapped in createStruggleTriggers has already made initEventQueues throw.
            default:
                logger.log('e', "StruggleType not cover %s", type.name());
                return null;
        }
    }

    public final StruggleDetector createBlankPageDetector() {
        return new BlankPageDetector(this);
    }

    public final StruggleDetector createDeadClickDetector() {
        return new DeadClickDetector(this);
    }

    public final StruggleDetector createZoomDetector() {
        return new ZoomDetector(this);
    }

    public final StruggleDetector createRageClickDetector(Map<EventContext.StruggleType, StruggleConfig> configurations) {
        // From the constructor this configuration is present and enabled. The null check matters
        // only for direct callers.
        StruggleConfig configuration = configurations.get(EventContext.StruggleType.RAGE_CLICK);
        if (configuration == null) {
            throw new NullPointerException("RageClick config is null");
        }
        // The Touch queue exists at this point because the enabled RAGE_CLICK type made
        // initEventQueues create it.
        return new ClusterDetector(
                eventQueues.get(EventTrigger.TriggerType.Touch),
                configuration.threshold,
                configuration.timeWindow
        ) {
            @Override
            public void report(EventInfo eventInfo) {
                // Unlike the single-event detectors, the context carries the cluster's
                // first-occurrence flag and event count.
                eventInfo.setContext(new EventContext(EventContext.StruggleType.RAGE_CLICK, isFirstOccurrence(), getEventCount()));
            }

            @Override
            public String toString() {
                return "rageClick" + super.toString();
            }

            @Override
            public boolean accept(EventInfo eventInfo) {
                // don't handle clicks on a WebView
                if (isNonWebView(eventInfo.getSecondaryView()) && isClickAction(eventInfo.getAction())) {
                    // Non-click actions and null views are also rejected before
                    // ClusterDetector.accept sees the event.
                    return super.accept(eventInfo);
                } else {
                    return false;
                }
            }

            private boolean isClickAction(EventAction action) {
                return (EventAction.Tap == action) || (EventAction.LongPress == action);
            }

            /**
             * @param view The secondary view action triggered on.
             * @return true if secondary view is not null and not a WebView, false otherwise.
             */
            public final boolean isNonWebView(View view) {
                return null != view && !(view instanceof WebView);
            }

            @Override
            public void removeInvalidEvents() {
                // Runs the inherited pruning first. It then drops events whose view is null or not
                // VISIBLE, using the iterator's remove so the deque can change during the walk.
                super.removeInvalidEvents();

                // Ignore invalid event
                Deque<TrackedEvent> eventQueue = getEvents();
                if (!eventQueue.isEmpty()) {
                    Iterator<TrackedEvent> itr = eventQueue.iterator();
                    while (itr.hasNext()) {
                        TrackedEvent trackedEvent = itr.next();
                        if (trackedEvent.getView() == null || trackedEvent.getView().getVisibility() != View.VISIBLE) {
                            // Event with invalid view
                            logger.log('d', "removeInvalidEvents - view not visible ");
                            itr.remove();
                        }
                    }
                }
            }

            @Override
            public boolean isClustered() {
                Deque<TrackedEvent> eventQueue = getEvents();
                // Takes the last queued event's bounds as the reference. The Deque.getLast call
                // throws NoSuchElementException on an empty queue, so this needs at least one
                // event.
                Rect maxInsetRect = eventQueue.getLast().getBounds();
                double factor = configuration.insetPercentage * 0.01; // Convert percentage to factor
                // With insetPercentage 20 the factor is 0.2. A 100x50 rect then gives insets of 20
                // and 10, and the negative inset grows it to 140x70. The int cast truncates, so
                // 0.2 times a width of 99 gives 19.
                int xInsetInPixel = (int) (factor * maxInsetRect.width());
                int yInsetInPixel = (int) (factor * maxInsetRect.height());
                maxInsetRect.inset(xInsetInPixel * -1, yInsetInPixel * -1); // Enlarge the max bounding rect
                boolean contains = true;
                // Every event's bounds must lie wholly inside the enlarged rect. The loop stops at
                // the first one outside it, and the last event always fits its own enlargement.
                for (TrackedEvent event : eventQueue) {
                    contains = maxInsetRect.contains(event.getBounds());
                    if (!contains) {
                        break;
                    }
                }
                return contains;
            }

        };
    }

    public final StruggleDetector createTooManyTiltsDetector(Map<EventContext.StruggleType, StruggleConfig> configurations) {
        // The same null check applies as for rage clicks, here for the Tilt configuration.
        StruggleConfig configuration = configurations.get(EventContext.StruggleType.TOO_MANY_TILTS);
        if (configuration == null) {
            throw new NullPointerException("Too Many Tilt configuration is null");
        }
        // The Tilt queue fed by onEvent for Tilt events is used, and no reset trigger clears it.
        return new ClusterDetector(
                eventQueues.get(EventTrigger.TriggerType.Tilt),
                configuration.threshold,
                configuration.timeWindow) {
            @Override
            public void report(EventInfo eventInfo) {
                logger.log('d', "Tilt action %s", EventContext.StruggleType.TOO_MANY_TILTS);
                eventInfo.setContext(new EventContext(EventContext.StruggleType.TOO_MANY_TILTS, isFirstOccurrence(), getEventCount()));
            }

            @Override
            public String toString() {
                return "tooManyTilts" + "H";
            }

            @Override
            public boolean isClustered() {
                // Tilts get no position test like the rage-click bounds check.
                return true;
            }
        };
    }

    /**
     * A fresh map is built on each call. BLANK_PAGE maps to Activity, TOO_MANY_TILTS to Tilt, and
     * the three touch struggles share Touch.
     */
    public static Map<EventContext.StruggleType, EventTrigger.TriggerType> createStruggleTriggers() {
        Map<EventContext.StruggleType, EventTrigger.TriggerType> struggleTriggers = new HashMap<>();

        struggleTriggers.put(EventContext.StruggleType.RAGE_CLICK, EventTrigger.TriggerType.Touch);
        struggleTriggers.put(EventContext.StruggleType.DEAD_CLICK, EventTrigger.TriggerType.Touch);
        struggleTriggers.put(EventContext.StruggleType.ZOOM, EventTrigger.TriggerType.Touch);
        struggleTriggers.put(EventContext.StruggleType.TOO_MANY_TILTS, EventTrigger.TriggerType.Tilt);
        struggleTriggers.put(EventContext.StruggleType.BLANK_PAGE, EventTrigger.TriggerType.Activity);
        return struggleTriggers;
    }

    /**
     * Every key resets the Touch queue. No trigger clears the Tilt or Activity queues.
     */
    public static Map<EventTrigger.TriggerType, EventTrigger.TriggerType> createResetTriggers() {
        Map<EventTrigger.TriggerType, EventTrigger.TriggerType> resetTriggers = new HashMap<>();

        resetTriggers.put(EventTrigger.TriggerType.Activity, EventTrigger.TriggerType.Touch);
        resetTriggers.put(EventTrigger.TriggerType.Fragment, EventTrigger.TriggerType.Touch);
        resetTriggers.put(EventTrigger.TriggerType.StartScreenName, EventTrigger.TriggerType.Touch);
        resetTriggers.put(EventTrigger.TriggerType.Dialog, EventTrigger.TriggerType.Touch);
        return resetTriggers;
    }

    public static Logger getLogger() {
        return logger;
    }

    public Deque<ClusterDetector.TrackedEvent> getEventQueue(EventTrigger.TriggerType trigger) {
        // Null when no enabled struggle uses the trigger.
        return eventQueues.get(trigger);
    }

    public Collection<StruggleDetector> getDetectors(EventTrigger.TriggerType triggerMethod) {
        // Returns null rather than an empty collection for a trigger with no enabled detector, so
        // callers must check.
        if (detectorsByTrigger.containsKey(triggerMethod)) {
            return detectorsByTrigger.get(triggerMethod);
        }
        return null;
    }

    public void onEvent(EventInfo eventInfo, EventTrigger.TriggerType eventType) {
        // The event is appended before the reset runs. After three taps, an Activity event goes
        // onto the Activity queue (if BLANK_PAGE is enabled) and empties the Touch queue, so a
        // fourth tap starts a new cluster.
        Deque<ClusterDetector.TrackedEvent> eventQueue = eventQueues.get(eventType);
        if (eventQueue != null) {
            ClusterDetector.TrackedEvent trackedEvent = new ClusterDetector.TrackedEvent(eventInfo);
            eventQueue.add(trackedEvent);
            logger.log('d', "event added %s for trigger %s", trackedEvent, eventType);
        }
        EventTrigger.TriggerType resetMethod = resetTriggers.get(eventType);
        if (resetMethod != null) {
            Collection<ClusterDetector.TrackedEvent> collection = eventQueues.get(resetMethod);
            if (collection != null) {
                collection.clear();
            }
        }
    }

    /**
     * accept tells whether an event shows the struggle, and report writes the matching
     * EventContext onto the event.
     */
    public interface StruggleDetector {
        void report(EventInfo eventInfo);

        boolean accept(EventInfo eventInfo);
    }
}
