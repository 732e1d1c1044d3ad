/*
 * Lets callers ask what kind of window is currently on top.
 */
package com.soltefen.mobile.context;

public interface WindowTypeProvider {
    WindowType getWindowType();

    enum WindowType{
        Unknown, Dialog, Popup, FloatingWindow, Activity, Background
    }
}
