/*
 * Resolves which on-screen view a touch event hit and attaches that view and its attributes to the
 * event. For a touch trigger, handle picks the start view, builds a coordinate or scrollable
 * finder from the event action, and lets the view-tree traverser visit with it. It then takes
 * either the top result or the best-ranked one, depending on configuration. A hit on a plugin
 * container is resolved again inside the plugin's synthetic root with raw coordinates allowed. A
 * hit on a WebView refreshes the screen and lifecycle state and may discard the event in hybrid
 * mode. Radius, textual search and ranking mode come from onConfigurationChanged and apply only to
 * finders built afterwards.
 */
package com.soltefen.mobile.event.process.handlers.finder;

import android.graphics.PointF;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.soltefen.mobile.HybridReplayState;
import com.soltefen.mobile.context.ContextProvider;
import com.soltefen.mobile.event.EventAction;
import com.soltefen.mobile.event.process.EventBuffer;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.event.process.EventTrigger;
import com.soltefen.mobile.event.process.ViewSegmentTracker;
import com.soltefen.mobile.event.process.handlers.EventHandler;
import com.soltefen.mobile.event.process.handlers.PluginTreeBridge;
import com.soltefen.mobile.event.process.plugin.PluginViewData;
import com.soltefen.mobile.event.process.plugin.PluginViewRegistry;
import com.soltefen.mobile.event.touch.TouchEvent;
import com.soltefen.mobile.exceptions.EventProcessingException;
import com.soltefen.mobile.lifecycle.LifecycleTracker;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.monitoring.MonitoringSink;
import com.soltefen.mobile.monitoring.MonitoringSink.ScreenState;
import com.soltefen.mobile.service.configuration.Configuration;
import com.soltefen.mobile.service.configuration.ConfigurationListener;
import com.soltefen.mobile.utils.NotNull;
import com.soltefen.mobile.view.ViewTreeTraverser;
import com.soltefen.mobile.view.ViewUtils;
import com.soltefen.mobile.view.tags.CustomViewTagger;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ClickEventHandler extends EventHandler implements ConfigurationListener {

    public static final String PIXEL_RADIUS_SETTING_KEY = "pixelRadiusSettingConfig";
    public static final int DEFAULT_PIXEL_RADIUS = 100;
    public static final String SEARCH_TEXTUAL_KEY = "searchTextualValueOnClick";
    public static final int MAX_TEXTUAL_DEPTH = 4;
    public static final String COORDINATE_VIEW_EVENT = "coordinateView";
    public static final String SCROLLABLE_VIEW_EVENT = "scrollableView";
    public static final String TAP_VIEW_SET = "tapViewSet";
    public static final String SET_TEXTUAL_SIBLING = "setTextualSiblingView";
    public static final String CHILD_VIEW_INTERSECTS = "childViewIntersects";
    public static final String VIEW_WEB_VIEW = "viewWebView";
    public static final String VIEW_FUNCTIONAL = "viewFunctional";
    public static final String VIEW_TAG = "viewTag";
    public static final String UNIQUE_VIEW_GROUP = "uniqueViewGroup";
    public static final String NON_SCROLLABLE_VIEW = "nonScrollableView";
    public static final String JETPACK_COMPOSE_VIEW = "jetpackComposeView";
    public static final String GENERAL_PLUGIN_VIEW = "generalPluginView";
    public static final String TOP_MOST_DRAWN_KEY = "shouldGetTopMostDrawnViewOnViewFind";
    public static final Logger LOG = LogFactory.getLogger(ClickEventHandler.class);
    public final ViewTreeTraverser<View> viewRegistry;
    public final PluginTreeBridge composeChecker;
    public final CustomViewTagger tagger;
    public final Set<Class<?>> ignoredClasses;
    public final MonitoringSink webViewTracker;
    public final LifecycleTracker lifecycleTracker;
    public final EventBuffer discardSink;
    public final HybridReplayState hybridState;
    /**
     * This is the maximum distance, in the same units as view bounds, between the touch point and
     * a lone child view for CoordinateViewFinder to still accept that child. It stays 100 until
     * configuration sets it.
     */
    public int pixelRadius = DEFAULT_PIXEL_RADIUS;
    public boolean searchTextualValue;
    /**
     * When true, resolveClickTarget ranks candidates with findBestResult instead of taking the
     * last pushed view. Configuration defaults it to true, but the field itself starts as false.
     */
    public boolean topMostDrawnOnly;

    public ClickEventHandler(ContextProvider provider, HybridReplayState hybridState, ViewTreeTraverser<View> viewRegistry,
                             CustomViewTagger tagger, EventBuffer discardSink, @NotNull Set<Class<?>> ignoredClasses) {
        this.hybridState = hybridState;
        this.viewRegistry = viewRegistry;
        this.tagger = tagger;
        // Components are fetched from the provider by number and cast, so a component of another
        // type fails at construction.
        webViewTracker = (MonitoringSink) provider.getComponent(28);
        lifecycleTracker = (LifecycleTracker) provider.getComponent(7);
        composeChecker = (PluginTreeBridge) provider.getComponent(29);
        this.discardSink = discardSink;
        this.ignoredClasses = ignoredClasses;
    }

    /**
     * Looks up stored plugin data by the container's hashCode. When no data exists or it has no
     * synthetic root, new data is created from the container, the hidden flag and the event view's
     * visible bounds. The root of that new data is returned and may be null.
     */
    public final View findPluginRootView(EventInfo eventInfo, View pluginCView) {
        int viewId = pluginCView.hashCode();
        PluginViewRegistry plugin = eventInfo.getPlugin();
        PluginViewData pluginViewData = plugin.findViewDataByViewId(viewId);
        View pluginSynthRootView = (pluginViewData != null) ? pluginViewData.getSynthRootView() : null;
        if (pluginSynthRootView == null) {
            pluginViewData= plugin.createCPluginData(pluginCView , composeChecker, eventInfo.isHidden(), ViewUtils.getVisibleBounds(eventInfo.getView()));
            return pluginViewData !=null ? pluginViewData.getSynthRootView(): null;
        }
        return pluginSynthRootView;
    }

    @Override
    public HandlerResult handle(EventTrigger.TriggerType triggerMethod,
                               EventInfo eventInfo,
                               ViewSegmentTracker viewSegmentTracker) throws EventProcessingException {
        // Only touch triggers are resolved; every other trigger returns Processed without changing
        // the event.
        if (EventTrigger.TriggerType.Touch == triggerMethod) {
            View view = getTargetView(eventInfo);
            // The first pass uses view-local touch coordinates (useRaw false) against the tree of
            // the target view.
            BaseViewFinder coordinateClickFinder = createCoordinateFinder(eventInfo, view, false);
            Pair<View, Map<String, Object>> viewAndAttrs = resolveClickTarget(view, coordinateClickFinder, eventInfo);
            view = viewAndAttrs.first;
            if (view != null) {
                // A plugin container is searched a second time inside its synthetic root. The
                // first-pass result is kept when that search finds nothing, and a missing root
                // aborts the event with an exception.
                if(composeChecker.isPluginContainer(view)) {
                    //find plugin data by viewId, the found data contains the synthpluginRootView
                    View pluginSynthRootView = findPluginRootView(eventInfo, view);
                    if(pluginSynthRootView != null) {
                        // Passing useRaw true lets Tap and LongPress on touches that carry raw
                        // data use screen coordinates, unless the event is hidden.
                        Pair<View, Map<String, Object>> pluginViewAndAttrs = resolveClickTarget(pluginSynthRootView, createCoordinateFinder(eventInfo, pluginSynthRootView, true), eventInfo);
                        //update the view, if nothing found resolve to current
                        if (pluginViewAndAttrs.first != null) {
                            viewAndAttrs = pluginViewAndAttrs;
                            view = viewAndAttrs.first;
                        }
                    }else{
                        throw new EventProcessingException(String.format("pluginSynthRootView of type C-Plugin returned as NULL with last event: %s", eventInfo));
                    }
                }
                if (LOG.isDebugEnabled()) {
                    LOG.log('i', "User clicked on  %s",view.getClass().getSimpleName());
                }
                eventInfo.setSecondaryView(view);
                eventInfo.addAttributes(viewAndAttrs.second);

                // Only the coordinate finder records a scrollable view, and the reference is null
                // when no scrollable group contained the touch.
                if (coordinateClickFinder instanceof CoordinateViewFinder) {
                    WeakReference<View> scrollableRef = ((CoordinateViewFinder) coordinateClickFinder).getScrollableView();
                    eventInfo.setViewRef(scrollableRef);
                }

                if (view instanceof WebView) {
                    // The screen state is re-read at click time. When it changed, the lifecycle
                    // state is recomputed for the new screen so that the sensitivity check below
                    // evaluates against it.
                    ScreenState actualScreenState = webViewTracker.getCurrentScreenState();
                    if (!eventInfo.getScreenState().equals(actualScreenState)) {
                        eventInfo.setScreenState(actualScreenState); // update the current screen and lifecycle state
                        eventInfo.setLifecycleState(lifecycleTracker.resolveLifecycleState(actualScreenState));
                    }
                    // a sensitive webview in hybrid mode discards the event
                    if (hybridState.isEnabled() && eventInfo.getLifecycleState().evaluate(view, null, false).isSensitive()) {
                        LOG.log('d', "Discard event in hybrid mode for sensitive WebView event=%s triggerMethod=%s", eventInfo, triggerMethod);
                        discardSink.reset();
                        return HandlerResult.Discard;
                    }
                    LOG.log('d',"View is unmasked, handling it from native side as well as hybrid");
                    eventInfo.putAttribute("HYBRID_WEB_VIEW_NATIVE_RECORD", "Recording hybrid webview as webview at screen " + eventInfo.getScreenState() + " is set as unmask");
                    // This reuses the attribute key written just above, this time carrying the
                    // tracked WebView count.
                    if(hybridState.isEnabled()) {
                        eventInfo.putAttribute("HYBRID_WEB_VIEW_NATIVE_RECORD", String.format("Hybrid replay enabled but webview at screen %s isn't tracked. currently tracked webview count is %d", eventInfo.getScreenState(), hybridState.getTrackedWebViewCount()));
                    }
                }

            } else {
                // A touch that resolves to no view is reported as an error rather than returned as
                // Processed.
                throw new EventProcessingException(String.format("No view associated with last event: %s", eventInfo));
            }
            return HandlerResult.Processed;
        }
        LOG.log('d', "Event does not have view skipping");
        return HandlerResult.Processed;
    }

    @Override
    public Collection<Integer> getConfigurationIds() {
        return Configuration.DEFAULT_IDS;
    }

    @Override
    public String toString() {
        return "d";
    }

    /**
     * A missing touch maps to (0,0). Raw screen coordinates are used only when shouldUseRawTouch
     * allows it; otherwise the view-local x and y are used.
     */
    public PointF getTouchPoint(EventAction action, TouchEvent touch, boolean raw) {
        if (touch == null) {
            return new PointF(0,0);
        }
        if (shouldUseRawTouch(action, touch, raw)) {
            return new PointF(touch.getRawX(), touch.getRawY());
        }
        return new PointF(touch.getX(), touch.getY());
    }

    /**
     * All three conditions must hold: raw was requested, the action is Tap or LongPress, and the
     * touch reports raw data. Zoom actions therefore always get local coordinates.
     */
    public final boolean shouldUseRawTouch(EventAction action, TouchEvent touch, boolean raw) {
        return raw && (action == EventAction.Tap || action == EventAction.LongPress) && touch.isRawTouch();
    }

    public final View getTargetView(EventInfo eventInfo) {
        View view = eventInfo.getView();
        PluginViewRegistry plugin = eventInfo.getPlugin();
        // For a secure event from an F plugin, the synthetic view registered under
        // "F-Plugin_Activity" replaces the event view, with the event view as the fallback when it
        // is absent.
        if(eventInfo.isSecure() && plugin.isFPlugin()) {
            View fView = plugin.getSynthViewByType("F-Plugin_Activity");
            return fView != null ? fView : view;
        }
        return view;
    }

    public final Pair<View, Map<String, Object>> resolveClickTarget(View view, BaseViewFinder coordinateClickFinder, EventInfo eventInfo) {
        // The traversal fills the finder's stack. Either result call then clears it, so each
        // finder gives one answer.
        viewRegistry.visit(view, coordinateClickFinder);
        return topMostDrawnOnly ? coordinateClickFinder.findBestResult(eventInfo) : coordinateClickFinder.getTopResult();
    }

    public final BaseViewFinder createCoordinateFinder(EventInfo eventInfo, View view, boolean useRaw) {
        EventAction action = eventInfo.getAction();
        // Hidden events never use raw coordinates, whatever useRaw says.
        boolean isRawTouch = useRaw && !eventInfo.isHidden();
        PointF primaryTouch = getTouchPoint(action, eventInfo.getPrimaryTouch(), isRawTouch);
        PointF secondaryTouch = getTouchPoint(action, eventInfo.getSecondaryTouch(), isRawTouch);
        // Point actions use only the primary touch, while scroll actions use the primary touch as
        // the start and the secondary touch as the end. Any other action gets null.
        switch (action) {
            case Tap:
            case LongPress:
            case ZoomIn:
            case ZoomOut:
                return new CoordinateViewFinder(ignoredClasses, tagger, composeChecker, primaryTouch.x, primaryTouch.y, view,pixelRadius, searchTextualValue);
            case Scroll:
            case Swipe:
                return new ScrollableViewFinder(primaryTouch.x, primaryTouch.y, secondaryTouch.x, secondaryTouch.y);
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // The defaults are radius 100, textual search off and top-most ranking on. The radius
        // value is cast to Integer.
        Object radius = config.getValue(PIXEL_RADIUS_SETTING_KEY, DEFAULT_PIXEL_RADIUS);
        pixelRadius = (Integer) radius;
        searchTextualValue = config.getValue(SEARCH_TEXTUAL_KEY, false);
        topMostDrawnOnly = config.getValue(TOP_MOST_DRAWN_KEY, true);
    }
}
