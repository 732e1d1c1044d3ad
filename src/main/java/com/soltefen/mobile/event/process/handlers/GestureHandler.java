/*
 * Records the views around touch and screen events as secondary items on an EventInfo, including
 * TextView text unless flags or rects exclude it. process() handles only events with depth of at
 * least 1 whose type is in HANDLED_EVENT_TYPES. It traverses the screen view, or an F-plugin
 * synthetic view for secure events, and may also traverse a C-plugin synthetic view. captureView
 * refreshes the screen state, may add masked-view items, and runs a GestureElementCollector
 * through viewVisitor. The collector's text flag decides whether the event stays consumed, and an
 * event left with no secondary items loses its id.
 */
package com.soltefen.mobile.event.process.handlers;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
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
import com.soltefen.mobile.event.process.plugin.PluginViewRegistry;
import com.soltefen.mobile.lifecycle.LifecycleTracker;
import com.soltefen.mobile.monitoring.MonitoringSink;
import com.soltefen.mobile.service.configuration.Configuration2;
import com.soltefen.mobile.service.configuration.ConfigurationListener;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.view.ViewTreeWalker;
import com.soltefen.mobile.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.N)
public class GestureHandler extends EventHandler2 implements ConfigurationListener {

    /**
     * Immutable set of trigger types this handler traverses; the others are reset in process().
     */
    public static final Set<EventTrigger.TriggerType> HANDLED_EVENT_TYPES = Set.of(EventTrigger.TriggerType.Touch,
            EventTrigger.TriggerType.Activity, EventTrigger.TriggerType.Fragment,
            EventTrigger.TriggerType.Dialog, EventTrigger.TriggerType.StartScreenName);
    public final ViewStackManager context;
    public final ViewTreeWalker<View> viewVisitor;
    public final LifecycleTracker lifecycle;
    public final MaskingVisitor handlerContext;
    public final MonitoringSink monitor;
    public SelectorBuilderSettings config;

    public GestureHandler(MaskingVisitor maskingContext, ViewTreeWalker<View> view, ContextProvider contextProvider) {
        this.viewVisitor = view;
        this.monitor = (MonitoringSink) contextProvider.getService(28);
        this.lifecycle = (LifecycleTracker) contextProvider.getService(7);
        this.context = (ViewStackManager) contextProvider.getService(2);
        this.handlerContext = maskingContext;
    }

    /**
     * Returns the collector's hasEncrypted flag, which is true when any TextView's text was
     * recorded, whether with an encryption transformation or as plain text.
     */
    public final boolean captureView(EventInfo info, View view) {
        MonitoringSink.ScreenState state = monitor.getScreenState();
        if (!info.getScreenState().equals(state)) {
            info.setScreenState(state);
            info.setLifecycleState(lifecycle.getLifecycleState(state));
        }
        // Bounds come from the traversed view's own resources and are anchored at the origin, in
        // pixels.
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        Rect screenRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);

        // Masked views are looked up only when the event has no rects and is not valid; each
        // result is converted to an element info and added as an item.
        if (CollectionUtils.isNullOrEmpty(info.getRects()) && !info.isValid()) {
            info.addItems(CollectionUtils.map(handlerContext.findMaskedViews(info, info.getLifecycleState(), view,
                    context.getScreenIndex(), context.getCurrentScreen().hashCode()),
                    maskedView -> maskedView.toElementInfo()));
        }

        // A new collector is built for each call, with full selectors enabled.
        GestureElementCollector collector = new GestureElementCollector(screenRect, info, config);

        viewVisitor.traverse(view, collector);

        // Elements are appended, so a second captureView call for the same event adds to the
        // secondary items already present.
        info.addSecondaryItems(collector.getElements());
        return collector.hasEncrypted();
    }

    @Override
    public HandlerResult process(EventTrigger.TriggerType eventType, EventInfo info, ViewSegmentTracker tracker) {
        // Only nested events are handled, which is the reverse of ContentCaptureHandler, where
        // only events without positive depth are traversed.
        if (info.getDepth() < 1) {
            return HandlerResult.Processed;
        }
        // Events in lifecycle mode 5, swipes and trigger types outside HANDLED_EVENT_TYPES are not
        // traversed; they lose their consumed state and their event id.
        if (info.getLifecycleState().getMode() == 5 ||
                info.getAction() == EventAction.Swipe ||
                !HANDLED_EVENT_TYPES.contains(eventType)) {
            // ignored events drop their consumed state and event id
            info.resetConsumed();
            info.clearEventId();
            return HandlerResult.Processed;
        }
        View view = info.getView();
        PluginViewRegistry plugin = info.getPlugin();
        // For secure events on an F plugin, the registered synthetic activity view replaces the
        // screen view; if none is registered, the original view is kept.
        if (info.isSecure() && plugin.isFPlugin()) {
            View flutterScreenView = plugin.getSynthViewByType("F-Plugin_Activity");
            if (flutterScreenView != null) {
                view = flutterScreenView;
            }
        }
        boolean hasEncrypted = false;
        boolean screenCaptureSuccess = false;
        if (view != null) {
            screenCaptureSuccess = captureView(info, view);
        }
        // Because of the short-circuit, the C-plugin synthetic view is traversed only when it
        // exists and the first capture recorded no text. For example, if the screen capture
        // returned true, the synthetic view is skipped and hasEncrypted is true.
        if (plugin.isCPlugin()) {
            // the synthetic view replaces the screen view when present
            View syntheticView = plugin.getSynthViewByType("C-Plugin_Activity");
            if (syntheticView != null) {
                view = syntheticView;
            }
            if (syntheticView != null) {
                hasEncrypted = screenCaptureSuccess || captureView(info, view);
            } else {
                hasEncrypted = screenCaptureSuccess;
            }
        } else {
            hasEncrypted = screenCaptureSuccess;
        }

        // An event whose traversals recorded no text does not stay consumed.
        if (!hasEncrypted) {
            info.resetConsumed();
        }
        // clear the event id when no element was captured
        if (info.getSecondaryItems().isEmpty()) {
            info.clearEventId();
        }
        return HandlerResult.Processed;
    }


    @Override
    public Collection<Integer> getRequiredKeys() {
        return Configuration2.VIEW_CAPTURE_KEYS;
    }

    @Override
    public void configure(Configuration2 config) {
        this.config = SelectorBuilderSettings.fromConfiguration(config);
    }

    /**
     * Collects, in traversal order, one element per capturable on-screen view that has not opted
     * out of analytics, and records in hasEncrypted whether any element carries TextView text.
     */
    public static class GestureElementCollector extends ViewTreeWalker.Visitor {
        public final Rect screenBounds;
        public final List<ViewElementInfo> elements = new ArrayList<>();
        public final EventInfo event;
        public final ViewTreeWalker.Options options;
        public final SelectorBuilderSettings config;
        public boolean hasEncrypted;

        public GestureElementCollector(Rect screenBounds, EventInfo info, SelectorBuilderSettings config) {
            this.screenBounds = screenBounds;
            this.event = info;
            this.config = config;
            ViewTreeWalker.Options.Builder builder = new ViewTreeWalker.Options.Builder();
            builder.buildSelectors = true;
            builder.fullSelectors = true;
            options = builder.build();
        }

        /**
         * Three cases, checked in order. An encryption-flagged TextView keeps its text, tagged
         * with the flags' transformation group. A non-TextView, or a TextView that is sensitive or
         * lies in the event's rects, is recorded without text. Any other TextView keeps its plain
         * text. Because the encryption check comes first, a TextView that is both sensitive and
         * encryption-flagged still has its text recorded. The result is always Continue.
         */
        public ViewTreeWalker.Result addElement(String viewId, String viewClass, View view, VisibilityFlags flags) {

            if (view instanceof TextView && flags.shouldEncrypt()) {
                TextView text = (TextView) view;
                elements.add(new ViewElementInfo(text,
                        ViewUtils.charSeqToString(text.getText()), viewId, viewClass).setTransformation(flags.getGroup()));
                hasEncrypted = true;
            } else if (!(view instanceof TextView) || isContainedOrSensitive(view, flags)) {
                elements.add(new ViewElementInfo().fromView(view, viewId, viewClass));
            } else { // The TextView is not contained within rects and has not been reported as sensitive.
                TextView text = (TextView) view;
                elements.add(new ViewElementInfo(text, ViewUtils.charSeqToString(text.getText()), viewId, viewClass));
                hasEncrypted = true;
            }
            return ViewTreeWalker.Result.Continue;
        }

        @Override
        public ViewTreeWalker.Options getOptions() {
            return options;
        }

        /**
         * @return the elements
         */
        public List<ViewElementInfo> getElements() {
            return this.elements;
        }

        public boolean hasEncrypted() {
            return hasEncrypted;
        }

        @Override
        public SelectorBuilderSettings getConfig() {
            return config;
        }

        /**
         * A view qualifies if it is clickable, is a TextView or an ImageView, has a non-empty
         * content description, has an id other than View.NO_ID, or carries a tag.
         */
        public boolean isCapturable(View view) {
            return ViewUtils.isClickable(view) || (view instanceof TextView || (view instanceof ImageView))
                    || !TextUtils.isEmpty(view.getContentDescription()) || (view.getId() != -1) || (view.getTag() != null);
        }

        public final boolean isContainedOrSensitive(View view, VisibilityFlags flags) {
            return flags.isSensitive() || ViewUtils.isViewContainedInRects(view, event.getRects());
        }

        @Override
        public ViewTreeWalker.Result visit(String viewId, String viewClass, View view, int depth) {
            // A null view, a view that is not VISIBLE or a view outside the screen bounds skips
            // its whole subtree.
            if (view == null || view.getVisibility() != View.VISIBLE || !ViewUtils.isVisibleInScreen(view, screenBounds)) {
                return ViewTreeWalker.Result.IgnoreChildren;
            }

            final VisibilityFlags flags = event.getLifecycleState().getVisibilityFlags(view, viewId, true);
            if (flags.isOmitAnalytics()) {
                // view is excluded from analytics
                return ViewTreeWalker.Result.IgnoreChildren;
            }
            // A non-capturable view is not recorded, but Continue still lets its descendants be
            // visited.
            if (!isCapturable(view)) {
                return ViewTreeWalker.Result.Continue;
            }
            return addElement(viewId, viewClass, view, flags);
        }
    }
}
