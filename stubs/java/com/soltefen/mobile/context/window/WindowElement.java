// Stand-in for the Glassbox session-recording SDK's WindowElement (the SDK is not served by any registry):
// one window of the app, with its root view, its type, the activity it belongs to and the views recorded in it.
package com.soltefen.mobile.context.window;

import android.app.Activity;
import android.view.View;

import com.soltefen.mobile.context.WindowTypeProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class WindowElement implements WindowTypeProvider {
    public final WeakReference<View> rootView;
    public final WeakReference<Activity> activity;
    public final WindowType windowType;
    public final String name;
    public final List<View> views;

    public WindowElement(View rootView, WindowType windowType, Activity activity, Collection<View> views) {
        this.rootView = new WeakReference<>(rootView);
        this.activity = new WeakReference<>(activity);
        this.windowType = windowType;
        this.name = activity != null ? activity.getClass().getSimpleName() : windowType.name();
        this.views = new ArrayList<>(views);
    }

    public View getRootView() {
        return rootView.get();
    }

    public Activity getActivity() {
        return activity.get();
    }

    @Override
    public WindowType getWindowType() {
        return windowType;
    }

    public String getName() {
        return name;
    }

    /** The root view is attached to the window manager. */
    public boolean isAttached() {
        View root = getRootView();
        return root != null && root.isAttachedToWindow();
    }

    /** Attached, and its activity, if any, is neither finishing nor destroyed. */
    public boolean isAlive() {
        Activity owner = getActivity();
        return isAttached() && (owner == null || !(owner.isFinishing() || owner.isDestroyed()));
    }

    /** Attached and shown. */
    public boolean isVisible() {
        View root = getRootView();
        return isAttached() && root.getWindowVisibility() == View.VISIBLE && root.isShown();
    }

    /** Alive and shown. */
    public boolean isActive() {
        return isAlive() && isVisible();
    }

    /** A dialog, popup or floating window over another window. */
    public boolean isOverlay() {
        return windowType == WindowType.Dialog || windowType == WindowType.Popup
                || windowType == WindowType.FloatingWindow;
    }

    public Collection<View> getViews() {
        return Collections.unmodifiableList(views);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WindowElement)) {
            return false;
        }
        View root = getRootView();
        return root != null && root == ((WindowElement) o).getRootView();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(getRootView());
    }

    @Override
    public String toString() {
        return "WindowElement{" + name + ", " + windowType + ", attached=" + isAttached() + '}';
    }
}
