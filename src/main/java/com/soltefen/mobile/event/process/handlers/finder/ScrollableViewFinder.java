/*
 * Finds the view a scroll or swipe started on during a depth-first visit, following only subtrees
 * whose visible bounds contain the start point. A WebView ends the search. View groups whose class
 * is not exactly FrameLayout, LinearLayout or RelativeLayout, and custom views, are stacked as
 * they are met, so the last one met ends up on top. A leaf is taken only when nothing is stacked
 * yet and it also contains the end point.
 */
package com.soltefen.mobile.event.process.handlers.finder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soltefen.mobile.utils.InternalApi;
import com.soltefen.mobile.view.ViewTreeTraverser.VisitResult;
import com.soltefen.mobile.view.ViewUtils;

import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.NON_SCROLLABLE_VIEW;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.SCROLLABLE_VIEW_EVENT;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.UNIQUE_VIEW_GROUP;
import static com.soltefen.mobile.event.process.handlers.finder.ClickEventHandler.VIEW_WEB_VIEW;

public class ScrollableViewFinder extends BaseViewFinder {

    /**
     * The matcher is static and shared by every instance, so setClassMatcher replaces it for all
     * finders, including those already built.
     */
    public static ViewClassMatcher classMatcher = new ViewClassMatcher();
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;

    public ScrollableViewFinder(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @InternalApi
    public static void setClassMatcher(ViewClassMatcher classMatcher) {
        ScrollableViewFinder.classMatcher = classMatcher;
    }

    @Override
    public VisitResult onVisit(View view, int depth) {
        if (view == null) {
            return VisitResult.Stop;
        }
        if (!ViewUtils.isVisible(view)) {
            return VisitResult.IgnoreChildren;
        }
        Rect visibleBounds = ViewUtils.getVisibleBounds(view);
        if (visibleBounds.contains((int) startX, (int) startY)) { // test visible bounds of view
            if (view instanceof WebView) {
                // if we reached a WebView we will not proceed to look for unique scrollable view
                pushView(SCROLLABLE_VIEW_EVENT, VIEW_WEB_VIEW, view);
                return VisitResult.Stop;
            }
            // Because matching is by exact class, subclasses of the three layouts count as unique,
            // and a custom view qualifies even when it is not a ViewGroup.
            if ((view instanceof ViewGroup) && (
                    // don't choose these, try finding something more unique
                    !classMatcher.isSameClass(view, FrameLayout.class) &&
                    !classMatcher.isSameClass(view, LinearLayout.class) &&
                    !classMatcher.isSameClass(view, RelativeLayout.class)) ||
                        // if view is custom we will consider it unique
                        (ViewUtils.isCustomView(view))) {
                pushView(SCROLLABLE_VIEW_EVENT, UNIQUE_VIEW_GROUP, view);
                return VisitResult.Continue;
            }
            // A leaf containing both points that is met before any view is stacked becomes the
            // result; once a view is stacked, later leaves are not taken here.
            if (viewStack.isEmpty() && !(view instanceof ViewGroup) && visibleBounds.contains((int) endX, (int) endY)) {
                pushView(SCROLLABLE_VIEW_EVENT, NON_SCROLLABLE_VIEW, view);
                return VisitResult.Continue;
            }
        } else {
            return VisitResult.IgnoreChildren;
        }
        return VisitResult.Continue;
    }

}
