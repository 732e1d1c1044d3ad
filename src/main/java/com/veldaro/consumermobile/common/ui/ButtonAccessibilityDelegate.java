/*
 * Changes only the reported class of the host view's accessibility node and keeps every other node
 * property from the default delegate.
 */
package com.veldaro.consumermobile.common.ui;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

// Makes accessibility services announce the host view as a button
public final class ButtonAccessibilityDelegate extends AccessibilityDelegateCompat {

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // Must run first, or the default setup could overwrite the class name set below.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName("android.widget.Button");
    }
}
