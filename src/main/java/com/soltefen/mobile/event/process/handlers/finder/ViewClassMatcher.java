/*
 * Compares a view's runtime class with a layout class by identity, so subclasses never match.
 */
package com.soltefen.mobile.event.process.handlers.finder;

import android.view.View;
import android.view.ViewGroup;

public class ViewClassMatcher {

    public boolean isSameClass(View view, Class<? extends ViewGroup> layoutClass) {
        return layoutClass == view.getClass();
    }
}
