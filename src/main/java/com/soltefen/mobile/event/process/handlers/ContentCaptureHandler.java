/*
 * Walks a screen's view tree after an event to collect visible on-screen text and, when masking
 * info is subscribed, maskable candidate views, and attaches both to the EventInfo. process()
 * gates on event depth, the two feature flags and the capture level. isCaptureAllowed compares the
 * event's level from GESTURE_LEVELS or SCREEN_LEVELS with captureLevel, which configure() sets
 * from the "contentCapture" section. For each qualifying event, a fresh ContentCollector holding
 * the screen bounds and length limits is driven by viewVisitor over the main view and then each
 * plugin view, and collectView copies its results onto the event.
 */
package com.soltefen.mobile.event.process.handlers;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.context.ContextProvider;
import com.soltefen.mobile.context.ViewStackManager;
import com.soltefen.mobile.event.EventAction;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.event.process.EventTrigger;
import com.soltefen.mobile.event.process.ViewElementInfo;
import com.soltefen.mobile.event.process.ViewSegmentTracker;
import com.soltefen.mobile.lifecycle.Feature;
import com.soltefen.mobile.lifecycle.LifecycleTracker;
import com.soltefen.mobile.model.factory.DeviceFactory;
import com.soltefen.mobile.monitoring.MonitoringSink;
import com.soltefen.mobile.service.configuration.Configuration2;
import com.soltefen.mobile.service.configuration.ConfigurationListener;
import com.soltefen.mobile.service.configuration.FeatureConfiguration;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.utils.InternalApi;
import com.soltefen.mobile.view.ViewTreeWalker;
import com.soltefen.mobile.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentCaptureHandler extends EventHandler2 implements ConfigurationListener {

    @InternalApi
    public static final String SCREENS_KEY = "screens";
    public static final String SEGMENTS_KEY = "segments";
    public static final String GESTURES_KEY = "gestures";
    public static final String MOTION_GESTURES_KEY = "motionGestures";
    /**
     * Levels are ordered so that a higher captureLevel admits more kinds of event; NONE_LEVEL is
     * above every level parseCaptureLevel can return, so events with no mapped level are rejected
     * under any parsed setting.
     */
    public static final int SCREENS_LEVEL = 1;
    public static final int SEGMENTS_LEVEL = 2;
    public static final int GESTURES_LEVEL = 3;
    public static final int MOTION_GESTURES_LEVEL = 4;
    public static final int NONE_LEVEL = 5;

    /**
     * Filled once by the static block below; Key triggers are ranked with gestures, and Fragment
     * triggers with segments.
     */
    public static final Map<EventTrigger.TriggerType, Integer> SCREEN_LEVELS = new HashMap<>(4);
    public static final Map<EventAction, Integer> GESTURE_LEVELS = new HashMap<>(4);

    /**
     * Holds SEGMENTS_LEVEL until configure() runs; configure() falls back to GESTURES_KEY when
     * "captureOn" is absent, so a configured handler without that key ends at GESTURES_LEVEL.
     */
    public Integer captureLevel = SEGMENTS_LEVEL;
    public final ViewStackManager context;
    public final LifecycleTracker lifecycle;
    public final MonitoringSink monitor;
    public final MaskingVisitor handlerContext;
    /**
     * Per-element and per-collection text limits, passed into each ContentCollector and
     * overwritten by configure().
     */
    public int maxElementLength = 1000;
    public int maxViewLength = 10000;
    public SelectorBuilderSettings config;
    public final ViewTreeWalker<View> viewVisitor;
    public final FeatureConfiguration configuration;

    static {
        SCREEN_LEVELS.put(EventTrigger.TriggerType.Activity, SCREENS_LEVEL);
        SCREEN_LEVELS.put(EventTrigger.TriggerType.Dialog, SCREENS_LEVEL);
        SCREEN_LEVELS.put(EventTrigger.TriggerType.Fragment, SEGMENTS_LEVEL);
        SCREEN_LEVELS.put(EventTrigger.TriggerType.StartScreenName, SCREENS_LEVEL);
        SCREEN_LEVELS.put(EventTrigger.TriggerType.Key, GESTURES_LEVEL);

        GESTURE_LEVELS.put(EventAction.Tap, GESTURES_LEVEL);
        GESTURE_LEVELS.put(EventAction.LongPress, GESTURES_LEVEL);
        GESTURE_LEVELS.put(EventAction.Swipe, MOTION_GESTURES_LEVEL);
        GESTURE_LEVELS.put(EventAction.Scroll, MOTION_GESTURES_LEVEL);
    }

    public ContentCaptureHandler(MaskingVisitor maskingContext, ViewTreeWalker<View> viewVisitor, ContextProvider contextProvider) {
        this.viewVisitor = viewVisitor;
        this.configuration = (FeatureConfiguration) contextProvider.getService(12);
        this.monitor = (MonitoringSink) contextProvider.getService(28);
        this.lifecycle = (LifecycleTracker) contextProvider.getService(7);
        this.context = (ViewStackManager) contextProvider.getService(2);
        this.handlerContext = maskingContext;
    }

    /**
     * A mapped action takes precedence over the trigger type. Example with captureLevel 3: Tap
     * maps to 3 and passes, Swipe maps to 4 and fails, Activity with no mapped action maps to 1
     * and passes, and an unmapped type with no mapped action falls to NONE_LEVEL 5 and fails.
     */
    public final boolean isCaptureAllowed(EventInfo info, EventTrigger.TriggerType type) {
        Integer eventSpecifiedLevel;
        EventAction action = info.getAction();
        if (action != null && GESTURE_LEVELS.containsKey(action)) {
            eventSpecifiedLevel = GESTURE_LEVELS.get(action);
        } else if (SCREEN_LEVELS.containsKey(type)) {
            eventSpecifiedLevel = SCREEN_LEVELS.get(type);
        } else {
            eventSpecifiedLevel = null;
        }
        Integer eventLevel = eventSpecifiedLevel == null ? NONE_LEVEL : eventSpecifiedLevel;
        return captureLevel >= eventLevel;
    }

    @Override
    public HandlerResult process(EventTrigger.TriggerType eventType, EventInfo info, ViewSegmentTracker tracker) {

        // Events with positive depth are never traversed here; they are only marked consumed, and
        // only when both the level check and content capture allow it.
        if (info.getDepth() > 0) {
            // capture custom event content if required
            if (isCaptureAllowed(info, eventType)) {
                if (configuration.isEnabled(Feature.contentCapture)) {
                    info.markConsumed();
                }
            }
            return HandlerResult.Processed;
        }

        // Nothing is collected when both features are off or when the lifecycle mode equals 5.
        if (!(configuration.isEnabled(Feature.contentCapture) ||
                configuration.isEnabled(Feature.maskingInfo)) ||
                info.getLifecycleState().getMode() == 5) {
            return HandlerResult.Processed;
        }

        View screenView = info.getView();
        Collection<View> syntheticViews = info.getPlugin().getViews();

        // Text capture needs both the level check and the feature flag, while masking candidates
        // depend only on the maskingInfo flag, whatever the event level.
        boolean captureContent = isCaptureAllowed(info, eventType) &&
                configuration.isEnabled(Feature.contentCapture);
        boolean subscribedForMasking = configuration.isEnabled(Feature.maskingInfo);
        if (screenView == null ||
                // collect masking info only as needed
                (!captureContent && !subscribedForMasking)) {
            return HandlerResult.Processed;
        }
        // Refreshes the screen and lifecycle state before traversal, because the collector reads
        // visibility flags from event.getLifecycleState() for every view.
        MonitoringSink.ScreenState state = monitor.getScreenState();
        if (!info.getScreenState().equals(state)) {
            info.setScreenState(state);
            info.setLifecycleState(lifecycle.getLifecycleState(state));
        }
        Context context = screenView.getContext();
        DisplayMetrics metrics = DeviceFactory.getDisplayMetrics(context);
        // Pixel bounds anchored at the origin; the collector tests each view against them with
        // isVisibleInScreen.
        Rect screenRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        // One collector serves the main view and every synthetic view, so its text set and
        // textLength budget accumulate across all of them and maxViewLength caps the combined
        // text.
        ContentCollector collector = new ContentCollector(screenRect, captureContent, subscribedForMasking, info, config,
                maxElementLength, maxViewLength);
        collectView(collector, info, screenView);

        if (!CollectionUtils.isNullOrEmpty(syntheticViews)) {
            for (View syntheticView : syntheticViews) {
                collectView(collector, info, syntheticView);
            }
       }
        return HandlerResult.Processed;
    }

    @InternalApi
    public int getCaptureLevel() {
        return captureLevel;
    }

    @Override
    public Collection<Integer> getRequiredKeys() {
        return Configuration2.VIEW_CAPTURE_KEYS;
    }

    /**
     * Matching ignores case, and null or unrecognised strings yield SEGMENTS_LEVEL; for example
     * "Gestures" gives 3 and "all" gives 2.
     */
    public static int parseCaptureLevel(String levelStr) {
        if (SCREENS_KEY.equalsIgnoreCase(levelStr)) {
            return SCREENS_LEVEL;
        } else if (SEGMENTS_KEY.equalsIgnoreCase(levelStr)) {
            return SEGMENTS_LEVEL;
        } else if (GESTURES_KEY.equalsIgnoreCase(levelStr)) {
            return GESTURES_LEVEL;
        } else if (MOTION_GESTURES_KEY.equalsIgnoreCase(levelStr)) {
            return MOTION_GESTURES_LEVEL;
        }
        return SEGMENTS_LEVEL;
    }

    @Override
    public void configure(Configuration2 config) {
        Configuration2 contentCaptureConfig = config.getSection("contentCapture");
        captureLevel = parseCaptureLevel(contentCaptureConfig.getString("captureOn", GESTURES_KEY));
        // The defaults match the field initialisers, and the result is cast to Integer.
        maxViewLength = (Integer) contentCaptureConfig.getValue("maxViewLength", (Object) Integer.valueOf(10000));
        maxElementLength = (Integer) contentCaptureConfig.getValue("maxElementLength", (Object) Integer.valueOf(1000));
        // Selector settings are read from the whole configuration, not from the contentCapture
        // section.
        this.config = SelectorBuilderSettings.fromConfiguration(config);
    }

    /**
     * After the traversal fills the collector, its texts go to the event as primary items and its
     * candidates as items only when masking is on. The event is marked consumed only when some
     * text was found, so a masking-only run leaves the consumed state unchanged.
     */
    public final void collectView(ContentCollector collector, EventInfo eventSource, View view) {
        viewVisitor.traverse(view, collector);
        Set<ViewElementInfo> texts = collector.texts;
        eventSource.addPrimaryItems(texts);
        if (collector.isMaskingEnabled()) {
            eventSource.addItems(collector.getCandidates());
        }
        if (!CollectionUtils.isNullOrEmpty(texts)) {
            eventSource.markConsumed();
        }
    }

    /**
     * Per-call visitor state: texts is a LinkedHashSet that keeps traversal order and drops equal
     * entries, and textLength counts only text that was actually added, which makes it the running
     * total checked against maxViewLength.
     */
    public static class ContentCollector extends ViewTreeWalker.Visitor {
        public final ViewTreeWalker.Options options;
        public final SelectorBuilderSettings config;
        public final EventInfo event;
        public final Set<ViewElementInfo> texts = new LinkedHashSet<>();
        public final List<ViewElementInfo> candidates = new ArrayList<>();
        public final Rect screenBounds;
        public final int maxElementLength;
        public final int maxViewLength;
        public final boolean maskingInfoOn;
        public final boolean contentCaptureOn;
        public int textLength = 0;

        public static Collection getCollected(ContentCollector collector) {
            return collector.texts;
        }

        public ContentCollector(Rect bounds, boolean capture, boolean masking, EventInfo info, SelectorBuilderSettings config,
                         int maxElementLength, int maxViewLength) {
            this.screenBounds = bounds;
            this.event = info;
            this.config = config;
            this.maxElementLength = maxElementLength;
            this.maxViewLength = maxViewLength;
            ViewTreeWalker.Options.Builder builder = new ViewTreeWalker.Options.Builder();
            // Masking needs selectors for candidate views, but not full ones; without masking the
            // builder's defaults are used.
            if (masking) {
                builder.buildSelectors = true;
                builder.fullSelectors = false;
            }
            options = builder.build();
            contentCaptureOn = capture;
            maskingInfoOn = masking;
        }

        @Override
        public ViewTreeWalker.Options getOptions() {
            return options;
        }

        public List<ViewElementInfo> getCandidates() {
            return candidates;
        }

        public final Collection<ViewElementInfo> getTexts() {
            return texts;
        }

        public boolean isMaskingEnabled() {
            return maskingInfoOn;
        }

        @Override
        public SelectorBuilderSettings getConfig() {
            return config;
        }

        /**
         * Only these four widget families, and their subclasses, become masking candidates.
         */
        public final boolean isMaskable(View view) {
            return (view instanceof TextView) ||
                    (view instanceof ImageView) ||
                    (view instanceof WebView) ||
                    (view instanceof AbsSeekBar);
        }

        /**
         * Both limits are inclusive. Example with limits 1000 and 10000 and textLength 9500: a
         * 600-character text passes the element limit but 9500 + 600 = 10100 exceeds the total and
         * is rejected, while a 500-character text reaches exactly 10000 and is accepted.
         */
        public final boolean fitsLengthLimits(CharSequence content) {
            return content.length() <= maxElementLength &&
                    textLength + content.length() <= maxViewLength;
        }

        @Override
        public ViewTreeWalker.Result visit(String viewId, String viewClass, View view, int depth) {
            // An invisible view skips its whole subtree.
            if (!ViewUtils.isVisible(view)) {
                return ViewTreeWalker.Result.IgnoreChildren;
            }
            boolean isInScreen = ViewUtils.isVisibleInScreen(view, screenBounds);
            // Candidates are recorded before the sensitivity and encryption checks, so a view
            // whose text is withheld can still be listed for masking.
            if (maskingInfoOn && isMaskable(view) && isInScreen) {
                ViewElementInfo candidate = new ViewElementInfo().fromView(view,
                        viewId, viewClass);
                candidates.add(candidate);
            }

            VisibilityFlags flags = event.getLifecycleState().getVisibilityFlags(view, viewId, true);

            // Off-screen, sensitive or encryption-flagged views, and views inside the event's
            // rects, skip their children as well, so no text below them is captured.
            if (!isInScreen || flags.isSensitive() || flags.shouldEncrypt() ||
                    ViewUtils.isViewContainedInRects(view, event.getRects())) {
                return ViewTreeWalker.Result.IgnoreChildren;
            }

            if (view instanceof TextView) {
                TextView text = (TextView) view;
                CharSequence content = text.getText();
                if (contentCaptureOn) {
                    if (!TextUtils.isEmpty(content) &&
                            fitsLengthLimits(content)) {
                        // textLength grows only when the set accepts a new entry, so a duplicate
                        // element does not consume budget.
                        if (texts.add(new ViewElementInfo().fromView(view, viewId,
                                viewClass).fromTextView(text))) {
                            textLength += content.length();
                        }
                    }
                    // stop traversing once the total text budget is used up
                    if (textLength >= maxViewLength) {
                        return ViewTreeWalker.Result.Stop;
                    }
                }
            }
            return ViewTreeWalker.Result.Continue;
        }
    }
}
