/*
 * Finds the view under a single touch point during a depth-first visit of the view tree. onVisit
 * skips subtrees whose visible bounds miss the point. For each hit it stacks a candidate: a tagged
 * view, a WebView, a clickable group or its textual child, a plugin container, a lone child near
 * the touch, or a leaf label. It also remembers the first scrollable group containing the point,
 * which the click handler reads afterwards. The target's bounds, captured at construction, are the
 * size reference for deciding whether a leaf is large enough to be treated as more than a label.
 */
package com.soltefen.mobile.event.process.handlers.finder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.soltefen.mobile.event.process.handlers.PluginTreeBridge;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.view.ViewTreeTraverser.VisitResult;
import com.soltefen.mobile.view.ViewUtils;
import com.soltefen.mobile.view.tags.CustomViewTagger;

import java.lang.ref.WeakReference;
import java.util.Set;

import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.CHILD_VIEW_INTERSECTS;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.COORDINATE_VIEW_EVENT;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.GENERAL_PLUGIN_VIEW;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.JETPACK_COMPOSE_VIEW;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.MAX_TEXTUAL_DEPTH;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.SET_TEXTUAL_SIBLING;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.TAP_VIEW_SET;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.VIEW_FUNCTIONAL;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.VIEW_TAG;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.VIEW_WEB_VIEW;

public class CoordinateViewFinder extends BaseViewFinder {

    public static final Logger LOG = LogFactory.getLogger(ClickEventHandler.class);
    public final float x;
    public final float y;
    public final PluginTreeBridge composeChecker;
    public final Set<Class<?>> ignoredClasses;
    public final int radius;
    public final CustomViewTagger tagger;
    /**
     * This is set at most once, to the first visited scrollable ViewGroup that contains the touch,
     * and stays null otherwise.
     */
    public WeakReference<View> scrollableView;
    public final boolean searchTextual;
    /**
     * These are the visible bounds of the target view at construction, compared with leaf bounds
     * in isHalfSizeOf.
     */
    public final Rect bounds;

    public CoordinateViewFinder(Set<Class<?>> ignoredClasses, CustomViewTagger tagger, PluginTreeBridge composeChecker,
                                float x, float y, View target, int radius, boolean searchTextual) {
        this.composeChecker = composeChecker;
        this.tagger = tagger;
        this.ignoredClasses = ignoredClasses;
        this.x = x;
        this.y = y;
        this.bounds = ViewUtils.getVisibleBounds(target);
        this.radius = radius;
        this.searchTextual = searchTextual;
    }

    /**
     * The caller has already checked that the group has exactly one non-ViewGroup child. That
     * child qualifies only if it is visible and within the radius of the touch.
     */
    public final View findSingleChild(ViewGroup parent) {
        View childView = parent.getChildAt(0);
        if (ViewUtils.isVisible(childView) && isWithinRadius(childView)) { // test if the single child is visible and within radius
            return childView;
        }
        return null;
    }

    /**
     * Returns true only for exactly one child that is not a ViewGroup and whose exact class is not
     * in the ignored set, so a subclass of an ignored class still counts.
     */
    public final boolean hasSingleNonViewChild(ViewGroup current) {
        int childCount = current.getChildCount();
        if (childCount == 1) {
            View child = current.getChildAt(0);
            return !(child instanceof ViewGroup) && !ignoredClasses.contains(child.getClass());
        }
        return false;
    }

    /**
     * Searches depth first, children in index order, for the first visible TextView, and an
     * invisible view prunes its whole subtree. A TextView at depth 5 is still returned, while a
     * non-text view at that depth stops the descent.
     */
    public final View findTextualSibling(View view, int depth) {
        if (!ViewUtils.isViewVisible(view)) {
            return null;
        }
        if (view instanceof TextView) {
            LOG.log('d', "Textual View found on depth: %s", depth);
            return  view;
        } else if (depth > MAX_TEXTUAL_DEPTH) {
            LOG.log('d', "Searching for sibling Textual View reached max depth limit: %s on View: %s", depth, view);
            return null;
        }
        LOG.log('d', "No textual sibling on depth: %s", depth);
        //We do not check the depth first since if the child is a textual view we want to return it.
        ++depth;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;
            int childCount = group.getChildCount();
            for (int childIndex=0; childIndex<childCount; childIndex++) {
                View child = group.getChildAt(childIndex);
                View result = findTextualSibling(child, depth);
                if (result != null) {
                    return result;
                }
            }
        }
        LOG.log('d', "Current View on depth: %s Not a ViewGroup returning NULL", depth);
        return null;
    }

    /**
     * Each child starts a fresh search at depth 0, so the first child in index order that holds a
     * textual view within the limit wins.
     */
    public final View findTextualChild(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = parent.getChildAt(childIndex);
            View result = findTextualSibling(child, 0);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public WeakReference<View> getScrollableView() {
        return scrollableView;
    }

    public final boolean isClickableView(View view) {
        return ViewUtils.isClickable(view);
    }

    /**
     * Both dimensions of the intruder must exceed half of the parent's, using integer halving. For
     * example, a 1080x1920 parent accepts 600x1000 (540<600, 960<1000) but rejects 600x900.
     */
    public final boolean isHalfSizeOf(Rect parentBounds, Rect intruderBounds) {
        int parentHeight = parentBounds.bottom - parentBounds.top;
        int intruderHeight = intruderBounds.bottom - intruderBounds.top;
        int parentWidth = parentBounds.right - parentBounds.left;
        int intruderWidth = intruderBounds.right - intruderBounds.left;

        return (parentHeight/2 < intruderHeight && parentWidth/2 < intruderWidth);
    }

    @Override
    public VisitResult onVisit(View view, int depth) {
        // A null view ends the whole traversal.
        if (view == null) {
            return VisitResult.Stop;
        }
        // Ignored classes are matched by exact class, and their children are still visited.
        if (ignoredClasses.contains(view.getClass())) {
            return VisitResult.Continue; // ignore these view groups
        }
        boolean visible = ViewUtils.isVisible(view);
        // test visible bounds of view, which is assumed to be on top
        Rect bounds = ViewUtils.getVisibleBounds(view);
        if (visible && bounds.contains((int) x, (int) y)) {
            // Only the first scrollable group visited that contains the point is kept.
            if (scrollableView == null && (view instanceof ViewGroup) && ViewUtils.isScrollable((ViewGroup) view)) {
                scrollableView = new WeakReference<>(view);
            }
            // A tagged view is final, so nothing below it is considered.
            if (tagger.hasTag(view)) {
                pushView(COORDINATE_VIEW_EVENT, VIEW_TAG, view);
                return VisitResult.Stop;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                if (group instanceof WebView) {
                    pushView(COORDINATE_VIEW_EVENT, VIEW_WEB_VIEW, group);
                    return VisitResult.Stop;
                }
                // Clickable groups are recorded and the walk continues, so a clickable descendant
                // pushed later sits on top of them. With textual search on, the group's first
                // textual child is recorded in place of the group.
                if (isClickableView(group)) {
                    if (searchTextual) {
                        View textView = findTextualValue(group);
                        if (textView != null) {
                            pushView(COORDINATE_VIEW_EVENT, SET_TEXTUAL_SIBLING, textView);
                            return VisitResult.Continue;
                        }
                    }
                    View child = group;
                    pushView(COORDINATE_VIEW_EVENT, VIEW_FUNCTIONAL, child);
                    if (ViewUtils.isPluginButtonView(child)) {
                        // Plugin painted button, but was clicked, then we can stop the search
                        return VisitResult.Stop;
                    }
                    return VisitResult.Continue;
                } else if (composeChecker.isPluginContainer(group)) {
                    pushView(COORDINATE_VIEW_EVENT, JETPACK_COMPOSE_VIEW, group);
                    return VisitResult.Continue;
                } else {
                    // Handle the case in which the current view is part of the C plug-in, but not of composeView
                    if (ViewUtils.isPluginViewInstance(group)) { 
                        pushView(COORDINATE_VIEW_EVENT, GENERAL_PLUGIN_VIEW, group);
                    }
                }
                // This is reached only by non-clickable, non-container groups, including general
                // plugin views just pushed. A lone qualifying child is pushed on top of its
                // parent.
                if (group.getChildCount() > 0 && hasSingleNonViewChild(group)) {
                    // Contains single child of unknown class - investigate further and try to fetch View if that child view input coordinates it will update the pushView and continue the search
                    View childView = findSingleChild(group);
                    LOG.log('d',"current View: %s contain single none ViewGroup childView: %s attempting to fetch if intersects with the click coordinates",ViewUtils.toString(view),ViewUtils.toString(childView));
                    if (childView != null) {
                        LOG.log('d',"childView: %s intersects with the click on the parent, applying to targetView and continue the iteration.",ViewUtils.toString(childView));
                        pushView(COORDINATE_VIEW_EVENT, CHILD_VIEW_INTERSECTS, childView);
                        return VisitResult.Continue;
                    }
                }
                return VisitResult.Continue;
            }
            //This condition is to know if the current view is a textView
            // and if then if the current in stack is bigger then this view, to prevent the case when the textView is inside btn, it tryies to set the btn instead.
            boolean targetIsNotLabel = viewStack.peek() != null && (isHalfSizeOf(this.bounds, bounds) || !(view instanceof TextView));

            if (targetIsNotLabel) {
                return VisitResult.Stop;
            } else {
                // A pushed leaf that is large relative to the target lets the walk continue, and a
                // small one ends it. For example, a 100x40 leaf on a 1080x1920 target stops the
                // walk.
                pushView(COORDINATE_VIEW_EVENT, TAP_VIEW_SET, view);
                return (isHalfSizeOf(this.bounds, bounds))? VisitResult.Continue : VisitResult.Stop;
            }

        }
        return VisitResult.IgnoreChildren; // prune tree to ignore the children of this view and continue the DFS
    }

    public final View findTextualValue(ViewGroup group) {
        View textView = findTextualChild(group);
        if (textView != null) {
            LOG.log('s', "Textual value found: %s", ViewUtils.toString(textView));
            return textView;
        }
        LOG.log('s', "Textual value NOT found in view: %s", ViewUtils.toString(group));
        return null;
    }

    /**
     * Clamps the touch point to the view's visible rectangle and compares the squared distance
     * with the squared radius, so a point inside gives 0. For example, with left 200, touch x 150
     * within the vertical range and radius 100: dx=50 and 2500<=10000, so the view is within
     * range.
     */
    public final boolean isWithinRadius(View view) {
        float nearestX = x, nearestY =y;
        Rect bounds = ViewUtils.getVisibleBounds(view);

        if (x < bounds.left) {
            nearestX = bounds.left;
        } else if (x > bounds.right) {
            nearestX = bounds.right;
        }

        if(y < bounds.top) {
            nearestY = bounds.top;
        } else if (y > bounds.bottom) {
            nearestY = bounds.bottom;
        }

        float dx = nearestX - x;
        float dy = nearestY - y;

        return (dx * dx + dy * dy) <= (radius * radius);
    }
}
