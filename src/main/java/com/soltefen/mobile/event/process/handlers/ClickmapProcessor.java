package com.soltefen.mobile.event.process.handlers;

import android.view.View;

import com.soltefen.mobile.context.ContextProvider;
import com.soltefen.mobile.event.EventAction;
import com.soltefen.mobile.event.EventType;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.event.process.Trigger.TriggerType;
import com.soltefen.mobile.event.process.ViewElementInfo;
import com.soltefen.mobile.event.process.ViewSegmentTracker;
import com.soltefen.mobile.lifecycle.Feature;
import com.soltefen.mobile.lifecycle.LifecycleState;
import com.soltefen.mobile.lifecycle.LifecycleTracker;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.monitoring.ScreenMonitor.ScreenState;
import com.soltefen.mobile.service.configuration.Configuration2;
import com.soltefen.mobile.service.configuration.ConfigurationListener;
import com.soltefen.mobile.service.configuration.FeatureManager;
import com.soltefen.mobile.utils.CommonUtils;
import com.soltefen.mobile.view.ViewTraverser;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Event handler that decides, per screen and per session, whether to capture a clickmap. When it
 * captures, it collects the clickable views of the event's view tree.
 */
public class ClickmapProcessor extends EventHandler2 implements ConfigurationListener {

    /* Configuration key that is bound to a structure that holds clickmap capture configurations.
     * [ clickmap:
     *      {
     *         forceClickmap:true
     *         clickmapsPerSession: 2
     *         clickmapCaptureChance:0.5
     *         selectorBuilderSettings: { <placeholder for selector builder settings structure> }
     *      }
     *  ]
     */
    public static final String CLICKMAP_KEY = "clickmap";

    /*
     * [ clickmap: { forceClickmap:true } ]
     */
    public static final String FORCE_CLICKMAP_KEY = "forceClickmap";

    /* A per session limit of the number of clickmaps that can be captured.
     *   [ clickmap: { clickmapsPerSession: 2 } ]
     */
    public static final String CLICKMAPS_PER_SESSION_KEY = "clickmapsPerSession";

    /*
     * Part of configuration structure: [ clickmap: { clickmapCaptureChance: 0.1 } ]
     * A value applied to the capture algorithm to indicate the chance to capture a given screen
     * 0 means it will never be captured unless forceClickmap is set
     */
    public static final String CLICKMAP_CAPTURE_CHANCE_KEY = "clickmapCaptureChance";

    /*
     * Part of configuration structure: [ clickmap: { captureOnTap: true } ]
     * When true, capture clickmap for user interaction.
     */
    public static final String CAPTURE_ON_TAP_KEY = "captureOnTap";
    public static final Logger LOG = LogFactory.getLogger(ClickmapProcessor.class);
    public static final SecureRandom RANDOM = new SecureRandom();

    public static final Set<TriggerType> CAPTURE_SCREEN_TYPES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(TriggerType.Activity, TriggerType.Fragment, TriggerType.Dialog, TriggerType.StartScreenName)));

    /**
     * Maps a screen key to the bitwise OR of every view index captured for it.
     */
    public final Map<String, Integer> capturedScreenCounts = new ConcurrentHashMap<>();
    public boolean enabled;
    public int maxClickmapsPerSession;
    public boolean forceCapture;
    public float captureChance;
    /**
     * Counts only sampled captures. Forced captures never increment it.
     */
    public int capturedCount;
    public boolean captureOnTap;
    public final FeatureManager configManager;
    public final LifecycleTracker lifecycle;
    public final ViewTraverser<View> viewTraverser;
    public SelectorBuilderSettings selectorSettings;

    public ClickmapProcessor(ContextProvider contextProvider, ViewTraverser<View> viewTraverser) {
        this.viewTraverser = viewTraverser;
        this.contextProvider = contextProvider;
        configManager = (FeatureManager) contextProvider.getComponent(12);
        lifecycle = (LifecycleTracker) contextProvider.getComponent(7);
    }

    /**
     * ORs the view index into the screen's flags. For example, stored flags 1 and index 4 give 5.
     */
    public final void markScreenCaptured(String screenId, int viewIndex) {
        Integer capturedFlags = capturedScreenCounts.get(screenId);
        capturedFlags = capturedFlags != null ? (viewIndex | capturedFlags) : viewIndex;
        capturedScreenCounts.put(screenId, capturedFlags);
    }

    @Override
    public HandlerResult process(TriggerType type, EventInfo info, ViewSegmentTracker viewSegmentTracker) {

        // With a depth above 0 the capture is only recorded, no clickable views are collected
        if (info.getDepth() > 0) {
            // isCaptureAllowed can increment capturedCount, so it must run only once per event.
            if (isCaptureAllowed(info, type)) {
                info.setEventId(UUID.randomUUID());
                int index = info.getViewIndex();
                recordCapture(type, info, index);
            }
            return HandlerResult.Processed;
        }

        // only if we are really capturing a clickmap do we traverse the tree
        if (isCaptureAllowed(info, type)) {
            LOG.log('d', "About to capture clickmap for screen %s", info.getScreenState().getName());
            final long t = System.currentTimeMillis();
            // The traversal time is stored on the event even when no clickable views are found.
            Collection<ViewElementInfo> clickableViews = collectClickableViews(info.getView(), info.getLifecycleState());
            final long deltaT = System.currentTimeMillis() - t;
            info.putAttribute("ClickableViewsTotalTraverseTimeMillis", deltaT);
            int index = info.getViewIndex();
            // With no clickable views found, nothing is recorded and the screen stays eligible.
            // The quota slot taken in isCaptureAllowed is not returned.
            if (!CommonUtils.isEmpty(clickableViews)) {
                info.setSelectedItems(clickableViews);
                info.setEventType(EventType.clickMap);
                info.setEventId(UUID.randomUUID());
                recordCapture(type, info, index);
            }
        }
        return HandlerResult.Processed;
    }

    public final String buildDialogKey(EventInfo info) {
        // The dialog key is the activity name plus the view's string form, so different dialog
        // views on one activity get separate keys.
        return info.getScreenState().activityName + ">Dialog>" + info.getView();
    }

    @Override
    public Collection<Integer> getRequiredFlags() {
        return Configuration2.DEFAULT_FLAGS;
    }

    @Override
    public String toString() {
        return "d";
    }

    public final String getScreenKey(EventInfo info) {
        String screenKey;
        // Alert actions are keyed like dialogs. All other actions use the screen name.
        if (info.getAction() == EventAction.Alert) {
            screenKey = buildDialogKey(info);
        } else {
            screenKey = info.getScreenState().getName();
        }
        return screenKey;
    }

    public final boolean shouldCapture(EventInfo info, TriggerType type) {
        boolean capture = true;
        // there are two strategies for taking clickmaps
        // 1. Screen event captured
        // 2. Screen interactions captured
        // so first check that the interaction capture event is enabled
        if (!CAPTURE_SCREEN_TYPES.contains(type) && (!EventAction.isInteraction(info.getAction()) || !captureOnTap)) {
            capture = false;
        }
        // Events that are excluded or finished are never captured, even when capture is forced.
        capture = capture && (!info.getLifecycleState().isExcluded() && !info.isFinished());
        return capture;
    }

    /**
     * Synchronized so only one traversal runs at a time. Returns null when the root view has no
     * resources.
     */
    public final synchronized Collection<ViewElementInfo> collectClickableViews(View rootView, LifecycleState lifecycleState) {
        // Without resources there are no display metrics to measure the views against
        if (rootView.getResources() == null) {
            return null;
        }
        // A new collector per call keeps the collected list and the picker state from leaking
        // between traversals.
        final ClickableViewCollector viewCollector = new ClickableViewCollector(lifecycle, rootView.getResources().getDisplayMetrics(), selectorSettings, lifecycleState);
        viewTraverser.traverse(rootView, viewCollector);
        return viewCollector.clickableViews;
    }

    @Override
    public void onConfigChanged(Configuration2 configuration) {
        // When the feature is disabled, the remaining fields keep their previous values; only
        // enabled changes.
        enabled = configManager.isEnabled(Feature.clickmap);
        Configuration2 configObject = configuration.getConfiguration(CLICKMAP_KEY);
        if (enabled) {
            captureOnTap = configObject.getValue(CAPTURE_ON_TAP_KEY, Boolean.FALSE);
            forceCapture = configObject.getValue(FORCE_CLICKMAP_KEY, Boolean.FALSE);
            // Defaults to 1 clickmap per session.
            maxClickmapsPerSession = (Integer) configObject.getValue(CLICKMAPS_PER_SESSION_KEY, (Object) 1);
            // Defaults to a 0.1 capture chance, i.e. 10 in 100 draws.
            captureChance = configObject.getValue(CLICKMAP_CAPTURE_CHANCE_KEY, Float.valueOf(0.1f));
            // Built from the whole configuration, not only the clickmap section.
            selectorSettings = SelectorBuilderSettings.fromConfiguration(configuration);
            LOG.log('i', "Clickmap feature enabled with configuration:[forceClickmap: %b; maxClickmapToCapture: %d; clickmapCaptureChance: %f;  selectorBuilderSettings:%s]", forceCapture, maxClickmapsPerSession, captureChance, selectorSettings);
        }
    }

    public final boolean isCaptureAllowed(EventInfo eventInfo, TriggerType triggerType) {
        boolean allowed = false;
        if (enabled && shouldCapture(eventInfo, triggerType)) {
            // Forced capture skips the already-captured check, the session quota and the sampling,
            // and does not count toward capturedCount.
            if (forceCapture) {
                allowed = true;
            } else {
                ScreenState screenState = eventInfo.getScreenState();
                // The screen key defaults to the activity name. Each trigger type picks its key,
                // and these should match the keys recordCapture marks.
                String screenKey = screenState.activityName;
                if (triggerType == TriggerType.Fragment) {
                    screenKey = CommonUtils.nameOf(screenState.fragment);
                } else if (triggerType == TriggerType.StartScreenName) {
                    screenKey = screenState.startScreenName;
                } else if (triggerType == TriggerType.Dialog) {
                    screenKey = buildDialogKey(eventInfo);
                }else if (EventAction.isInteraction(eventInfo.getAction())) {
                    screenKey = getScreenKey(eventInfo);
                }
                boolean notAlreadyCaptured = isNotYetCaptured(eventInfo,screenKey);
                if (!notAlreadyCaptured) {
                    return false;
                }
                // Once capturedCount reaches maxClickmapsPerSession, no further sampled captures
                // happen in this session.
                if (capturedCount < maxClickmapsPerSession) {
                    // 50% means capture 1 time in two
                    float chance = captureChance * 100;
                    // A zero chance skips the random draw entirely. A chance of 100 or more always
                    // captures.
                    if (chance != 0) {
                        // we add 1 for the key : 0,1,2,3 ---> 1,2,3,4 and 4 would be the end of the range hence we mark 4 for 0 or 1
                        // e.g range is = [ 1 to 100]
                        // 1 to 50 = TRUE
                        // 51 to 100 ....  = FALSE
                        double randomUnder100 = RANDOM.nextInt(100) + 1;
                        // For example, chance 0.1 gives 10, so draws 1 to 10 capture: 10 out of
                        // 100.
                        allowed = chance >= randomUnder100;
                        if (allowed) {
                            ++capturedCount;
                        }
                    }
                }
            }
        }
        return allowed;
    }

    public final boolean isNotYetCaptured(EventInfo eventInfo, String screenKey) {
        // A screen with no entry counts as flags 0, i.e. nothing captured yet.
        Integer  capturedFlags = capturedScreenCounts.get(screenKey);
        if(capturedFlags == null){
            capturedFlags = 0;
        }
        // We capture the click map for the specific view,
        // capturedFlags keeps track of all capture views in the window
        // If no clickmap was captured for the activity/screen name capturedFlags will be 0
        return (eventInfo.getViewIndex() & capturedFlags) == 0;
    }

    /**
     * Only these five trigger types mark a screen. Other types record nothing, so they never block
     * a later capture.
     */
    public final void recordCapture(TriggerType type, EventInfo info, int index) {
        // We capture the click map for the specific view, index keeps track of all capture views in the window
        if (type == TriggerType.Activity) {
            markScreenCaptured(info.getScreenState().activityName, index);
        }
        if (type == TriggerType.Fragment) {
            markScreenCaptured(CommonUtils.nameOf(info.getScreenState().fragment), index);
        }
        if (type == TriggerType.StartScreenName) {
            markScreenCaptured(info.getScreenState().startScreenName, index);
        }
        if (type == TriggerType.Dialog) {
            markScreenCaptured(buildDialogKey(info), index);
        }
        if (type == TriggerType.Touch) {
            markScreenCaptured(info.getScreenState().getName(), index);
        }
    }

}
