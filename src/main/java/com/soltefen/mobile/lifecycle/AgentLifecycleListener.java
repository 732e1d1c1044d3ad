/*
 * Combines the action, click, load, state, change and dismiss listener interfaces from
 * LifecycleListeners into one type.
 */
package com.soltefen.mobile.lifecycle;

public interface AgentLifecycleListener
        extends LifecycleListeners.ActionListener, LifecycleListeners.ClickListener, LifecycleListeners.LoadListener,
        LifecycleListeners.StateListener, LifecycleListeners.ChangeListener, LifecycleListeners.DismissListener {
}
