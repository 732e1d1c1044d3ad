/*
 * Wraps NestedScrollView with a flag, enabled at first, that setScrollingEnabled toggles. While it
 * is off, touch interception and touch handling both return false without calling the parent, so
 * drags are not taken over or consumed.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * This Extends NestedScrollView to allow individual Views to lock scrolling on and off
 */
public class LockableNestedScrollView extends NestedScrollView {

    private boolean scrollable = true;

    public LockableNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public LockableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, the parent is never asked to intercept, so it can't start a drag, and
        // child views still receive the events.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, the event is reported as not handled and the parent's scrolling logic is
        // skipped.
        return scrollable && super.onTouchEvent(ev);
    }

    public void setScrollingEnabled(boolean enabled) {
        this.scrollable = enabled;
    }
}
