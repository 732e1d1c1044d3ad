/*
 * Walks a view tree as a selector-aware visitor and gathers into clickableViews the on-screen
 * views a user can tap. For each visible view, visitView first lets an opaque view evict already
 * collected views that it fully covers. It then checks the lifecycle tracker's visibility flags.
 * Finally it records the view if the view is clickable or falls under a previously seen date or
 * time picker. The picker fields and the collection hold per-walk state, and
 * ClickmapProcessor.collectClickableViews builds a fresh collector for each call and then reads
 * clickableViews.
 */
package com.soltefen.mobile.event.process.handlers;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.event.process.ViewElementInfo;
import com.soltefen.mobile.lifecycle.LifecycleState;
import com.soltefen.mobile.lifecycle.LifecycleTracker;
import com.soltefen.mobile.lifecycle.VisibilityPairs;
import com.soltefen.mobile.view.ViewTraverser;
import com.soltefen.mobile.view.ViewTraverser.VisitResult;
import com.soltefen.mobile.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects all clickable views for the given rootView
 */
public class ClickableViewCollector extends ViewTraverser.SelectorVisitor {
    /**
     * Once a DatePicker or TimePicker has been visited, any later view whose relative selector
     * contains that picker's selector is collected even if it is not clickable itself.
     */
    public boolean pickerFound = false;
    public String pickerSelector = DEFAULT_SELECTOR;
    public static final String DEFAULT_SELECTOR = "selectorNotSet";
    public final Rect screenBounds;
    public Collection<ViewElementInfo> clickableViews = new ArrayList<>();
    public final SelectorBuilderSettings selectorSettings;
    public final LifecycleState settings;
    public final ViewTraverser.ProcessingConfig processingConfig;
    public final LifecycleTracker visibilityFilter;

    public ClickableViewCollector(LifecycleTracker visibilityFilter,
                                  DisplayMetrics metrics,
                                  SelectorBuilderSettings selectorSettings,
                                  LifecycleState settings) {
        // Covers the whole display from the origin, and a view is kept only if its visible bounds
        // overlap this rectangle.
        screenBounds = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        this.visibilityFilter = visibilityFilter;
        this.selectorSettings = selectorSettings;
        this.settings = settings;
        ViewTraverser.ProcessingConfig.Builder builder = new ViewTraverser.ProcessingConfig.Builder();
        builder.recycling = true;
        builder.labelPresence = true;
        processingConfig = builder.build();
    }

    @Override
    public ViewTraverser.ProcessingConfig getProcessingConfig() {
        return processingConfig;
    }

    @Override
    public SelectorBuilderSettings getSelectorSettings() {
        return selectorSettings;
    }

    @Override
    public VisitResult visitView(String relativeSelector, String absoluteSelector, View view, int depth) {
        if (!ViewUtils.isVisible(view)) {
            // An invisible view is skipped together with its whole subtree, so nothing under it is
            // pruned or collected.
            return VisitResult.IgnoreChildren;
        }
        final Rect visibleBounds = ViewUtils.getVisibleBounds(view);
        // Pruning runs before the intersect call below, which clips visibleBounds in place, so it
        // compares against the view's unclipped visible bounds. It also runs before this view is
        // added, so a view never removes itself.
        pruneHiddenViews(view, visibleBounds);
        Pair visibilityStatus = visibilityFilter.getVisibilityFlags(view, settings, relativeSelector);
        if (VisibilityPairs.hasFlags(visibilityStatus)) {
            final VisibilityFlags visibilityFlags = (VisibilityFlags) visibilityStatus.second;
            if(visibilityFlags.isOmitAnalytics()){
                // Views flagged to omit analytics are not collected, but unlike invisible views
                // their children are still visited.
                return VisitResult.Continue;
            }
        }
        // Because && binds tighter than ||, this reads as (picker seen and selector contains it)
        // or clickable.
        if (pickerFound && relativeSelector.contains(pickerSelector) || ViewUtils.isClickable(view)) {
            if (visibleBounds.intersect(screenBounds)) {
                clickableViews.add(new ViewElementInfo().fromView(view, relativeSelector, absoluteSelector));
            }
        }
        if (isPickerView(view)) {
            pickerFound = true;
            // A later picker replaces the earlier one's selector.
            pickerSelector = relativeSelector;
        }
        return VisitResult.Continue;
    }

    // An opaque view drops the already collected views that lie completely inside its bounds
    public final void pruneHiddenViews(View view, Rect visibleBounds) {
        // Only a view that reports itself as opaque hides what is under it. Matches are gathered
        // first and removed afterwards, because the collection cannot be modified while it is
        // being iterated.
        if (view.isOpaque() && !clickableViews.isEmpty()) {
            List<ViewElementInfo> oldViewsToDelete = new ArrayList<>();
            for (ViewElementInfo element : clickableViews) {
                if (visibleBounds.contains(element.getBounds())) {
                    oldViewsToDelete.add(element);
                }
            }
            clickableViews.removeAll(oldViewsToDelete);
        }
    }

    public final boolean isPickerView(View view) {
        return view instanceof DatePicker || view instanceof TimePicker;
    }


    public Collection<ViewElementInfo> getClickableViews() {
        return clickableViews;
    }
}
