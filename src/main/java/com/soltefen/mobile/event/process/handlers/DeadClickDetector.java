/*
 * Flags a tap or long press as a dead click when it lands on a button-like view that has no click
 * listener and no listener on any of its nearest parent view groups. If the event is accepted,
 * report tags it with a DEAD_CLICK context. StruggleHandler builds this detector and files it
 * under the Touch trigger.
 */
package com.soltefen.mobile.event.process.handlers;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.soltefen.mobile.event.EventAction;
import com.soltefen.mobile.event.process.EventContext;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.view.ViewUtils;

public class DeadClickDetector implements StruggleHandler.StruggleDetector {
    private final StruggleHandler handler;

    public DeadClickDetector(StruggleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void report(EventInfo eventInfo) {
        StruggleHandler.getLogger().log('d', "DeadClick action %s", EventContext.StruggleType.DEAD_CLICK);
        eventInfo.setContext(new EventContext(EventContext.StruggleType.DEAD_CLICK, Boolean.TRUE, null));
    }

    @SuppressLint("NewApi")
    @Override
    public boolean accept(EventInfo eventInfo) {
        // The checks short-circuit in order. The null test guards the later view calls, and the
        // ancestor walk runs only for a clickable view without its own listener. For example, a
        // Button with no listener inside a LinearLayout that has one is not a dead click, because
        // the parent takes the tap.
        boolean accepted = isClickGesture(eventInfo.getAction()) && (eventInfo.getSecondaryView() != null) && isClickableView(eventInfo.getSecondaryView())
                && !eventInfo.getSecondaryView().hasOnClickListeners() && !hasClickListenerAncestor(eventInfo.getSecondaryView());
        StruggleHandler.getLogger().log('d', "DeadClick accept %s", accepted);
        return accepted;
    }

    @Override
    public String toString() {
        return "deadClick";
    }

    public final boolean isClickGesture(EventAction action) {
        return (EventAction.Tap == action) || (EventAction.LongPress == action);
    }

    public final boolean isClickableView(View view) {
        // CompoundButton extends Button, so checkboxes, switches and other toggles are excluded
        // explicitly. Since && binds tighter than ||, the null test groups only with the Button
        // term.
        boolean shouldHaveClickListener = (view != null) && ((view instanceof Button) && !(view instanceof CompoundButton)
                || (view instanceof RadioGroup) || (view instanceof ImageButton) || ViewUtils.isPluginButtonView(view));
        StruggleHandler.getLogger().log('d', "shouldHaveClickListener %s", shouldHaveClickListener);
        return shouldHaveClickListener;
    }

    @SuppressLint("NewApi")
    public final boolean hasClickListenerAncestor(View view) {
        View parentView = view;
        // Climbs at most PARENT_DEPTH_LIMIT (5) levels. Running out of parents returns false, and
        // a listener found only on the sixth ancestor also gives false.
        for (int i = 0; i < StruggleHandler.PARENT_DEPTH_LIMIT; i++) {
            parentView = ViewUtils.getParentViewGroup(parentView);
            if (parentView == null) {
                return false;
            }
            if (parentView.hasOnClickListeners()) {
                return true;
            }
        }
        return false;
    }
}
