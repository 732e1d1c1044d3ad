/*
 * Records which views sit under which parent ViewGroup and later checks whether those parents
 * still contain them. collectFromWindows gathers the views of active windows and hands them to
 * collectSegments, which builds segmentsByParent keyed by parent with child hash codes as values.
 * hasMissingSegments then walks each parent's children through countMatchingChildren. While
 * counting, the longest duration of any matched child's unfinished animation is kept in
 * maxAnimationDuration, which persists across checks until reset or release. The expected order is
 * collect, then check, then reset or release.
 */
package com.soltefen.mobile.event.process;

import android.view.View;
import android.view.ViewGroup;

import com.soltefen.mobile.context.window.WindowElement;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.utils.NotNull;
import com.soltefen.mobile.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewSegmentTracker {

    public static final Logger logger = LogFactory.getLogger(ViewSegmentTracker.class);
    /**
     * Keyed by parent ViewGroup, each value the set of child hashCode values; null until
     * collectSegments runs and again after release.
     */
    public Map<ViewGroup, Set<Integer>> segmentsByParent;
    public long maxAnimationDuration = 0;

    public void reset() {
        maxAnimationDuration = 0;
        if (!CollectionUtils.isNullOrEmptyMap(segmentsByParent)) {
            segmentsByParent.clear();
        }
    }

    public long getMaxAnimationDuration() {
        return maxAnimationDuration;
    }

    /**
    * validate that all fragment views are in the event view hierarchy and collect animation duration
    */
    public boolean hasMissingSegments() {
        // No collected segments counts as nothing missing; otherwise it returns true at the first
        // parent whose count falls short, for example 2 found of 3 expected.
        if (CollectionUtils.isNullOrEmptyMap(segmentsByParent)) {
            return false;
        }

        Iterator<ViewGroup> parents = segmentsByParent.keySet().iterator();
        while (parents.hasNext()) {
            ViewGroup parent = parents.next();
            Set<Integer> segments = segmentsByParent.get(parent);
            if (CollectionUtils.isNullOrEmpty(segments)) {
                logger.log('e', "Error existing parent Key contains Empty Set of Segments!");
                continue;
            }
            int segmentsFoundQty = countMatchingChildren(parent, segments);
            if (segmentsFoundQty != segments.size()) {
                logger.log('e', "Missing segments on parent: %s segments found: %s, expected Segments: %s",
                            parent, segmentsFoundQty, segments.size());
                return true;
            }
        }
        // Even with every segment found, a positive duration from an unfinished animation also
        // makes the result true.
        return maxAnimationDuration > 0;
    }

    public void release() {
        reset();
        segmentsByParent = null;
    }

    public void collectFromWindows(@NotNull Collection<WindowElement> viewWindows) {
        List<View> allViews = new ArrayList<>();
        for (WindowElement window : viewWindows) {
            if (!window.isActive()) {
                continue;
            }
            Collection<View> views = window.getViews();
            if (CollectionUtils.isNullOrEmpty(views)) {
                continue;
            }
            allViews.addAll(views);
        }
        if (!allViews.isEmpty()) {
            collectSegments(allViews);
        }
    }

    /*
    * map all segments by parent-ViewGroup
     */
    public final void collectSegments(@NotNull Collection<View> views) {
        // Replaces any previous map rather than merging, so each call starts from scratch.
        segmentsByParent = new HashMap<>();
        Iterator<View> viewIter = views.iterator();
        while (viewIter.hasNext()) {
            View view = viewIter.next();
            View parent = ViewUtils.getParentViewGroup(view);
            // skip views that share a set id with their parent
            if (parent != null && (parent.getId() != -1  && view.getId() != -1)) {
                if (parent.getId() == view.getId()) {
                    continue;
                }
            }
            if (parent != null) {
                Set<Integer> fragmentViewHashCodes = segmentsByParent.get(parent);
                if (fragmentViewHashCodes == null) {
                    fragmentViewHashCodes = new HashSet<>();
                    ((Map) segmentsByParent).put(parent, fragmentViewHashCodes);
                }
                // Hash codes, not views, are stored, so later matching depends on each child's
                // hashCode.
                fragmentViewHashCodes.add(view.hashCode());
            }
        }
    }

    public final int countMatchingChildren(ViewGroup parent, @NotNull Set<Integer> segments) {
        int count = 0;
        int segmentsQty = segments.size();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int viewHashCode = child.hashCode();
            boolean hasActiveAnimation = child.getAnimation() != null && !child.getAnimation().hasEnded();
            if (segments.contains(viewHashCode)) {
                count++;
                if (hasActiveAnimation) {
                    long animationDuration = child.getAnimation().getDuration();
                    maxAnimationDuration = Math.max(maxAnimationDuration, animationDuration);
                    logger.log('w',"Fragment View: " + child + ", has an active animation with duration: " +
                                                                                     maxAnimationDuration);
                }
            }
            // Scanning stops once every expected segment is found, so an animation on a later
            // child is not seen.
            if (count == segmentsQty) {
                break;
            }
        }
        return count;
    }


}
