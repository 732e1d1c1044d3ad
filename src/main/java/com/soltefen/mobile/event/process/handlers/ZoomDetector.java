package com.soltefen.mobile.event.process.handlers;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.soltefen.mobile.event.EventAction;
import com.soltefen.mobile.event.FilterPredicate;
import com.soltefen.mobile.event.process.EventContext;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.view.ViewUtils;

/**
 * Flags a pinch zoom in or out on a view that has no zoom support of its own or in a nearby
 * ancestor.
 */
public class ZoomDetector implements StruggleHandler.StruggleDetector {
    private final StruggleHandler handler;

    public ZoomDetector(StruggleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void report(EventInfo eventInfo) {
        StruggleHandler.getLogger().log('d', "ZOOM action %s", EventContext.StruggleType.ZOOM);
        eventInfo.setContext(new EventContext(EventContext.StruggleType.ZOOM, Boolean.TRUE, null));
    }

    @Override
    public boolean accept(EventInfo eventInfo) {
        // Any other action is rejected before the view is looked at.
        boolean accept = isZoomGesture(eventInfo.getAction()) && !isZoomable(eventInfo.getSecondaryView());
        StruggleHandler.getLogger().log('d', "zoom accept %s", accept);
        return accept;
    }

    @Override
    public String toString() {
        return "zoom";
    }

    private boolean isZoomGesture(EventAction action) {
        return (EventAction.ZoomIn == action) || (EventAction.ZoomOut == action);
    }

    /**
     * @param view the View we want to check if implement ScaleGestureDetector.OnScaleGestureListener
     * @return true if view implement ScaleGestureDetector.OnScaleGestureListener, else false
     */
    public static boolean isScaleListener(View view) {
        return view instanceof ScaleGestureDetector.OnScaleGestureListener;
    }

    public final boolean isZoomable(View view) {
        // A WebView or a MATRIX-scaled ImageView accepts the gesture itself, so no ancestor search
        // is needed.
        if (view instanceof WebView) {
            return true; // WebView is zoomable
        }
        if (view instanceof ImageView && ImageView.ScaleType.MATRIX == ((ImageView) view).getScaleType()) {
            // An ImageView with MATRIX scale type is zoomable
            return true;
        }
        // Examine up to three parent view groups for one matching the condition
        return ViewUtils.getParentViewGroupByCondition(view, StruggleHandler.ZOOM_PARENT_DEPTH, new FilterPredicate(1)) != null;
    }
}
