/*
 * Decides whether an activity event shows a blank page and, if so, tags it with a BLANK_PAGE
 * context. The test maps each secondary item of the event and filters the mapped values, and it
 * passes only when none survive. StruggleHandler builds this detector and files it under the
 * Activity trigger.
 */
package com.soltefen.mobile.event.process.handlers;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.soltefen.mobile.event.EventAction;
import com.soltefen.mobile.event.FilterPredicate;
import com.soltefen.mobile.event.process.EventContext;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.event.process.ViewElementInfo;

import java.util.Collection;

import app.mapping.ValueExtractorFunction;

public class BlankPageDetector implements StruggleHandler.StruggleDetector {

    private final StruggleHandler handler;

    public BlankPageDetector(StruggleHandler handler) {
        this.handler = handler;
    }

    @Override
    public void report(EventInfo eventInfo) {
        StruggleHandler.getLogger().log('d', "DeadClick action %s", EventContext.StruggleType.BLANK_PAGE);
        // The context gets a TRUE first-occurrence flag and a null count, the same form
        // DeadClickDetector and ZoomDetector use, unlike the counted contexts of the cluster
        // detectors.
        eventInfo.setContext(new EventContext(EventContext.StruggleType.BLANK_PAGE, Boolean.TRUE, null));
    }

    /**
     * Needs API level 24 for Collection.stream. A null or empty item collection is not treated as
     * blank, so only a non-empty page whose items all fail the filter is accepted.
     */
    @Override
    @RequiresApi(Build.VERSION_CODES.N)
    public boolean accept(EventInfo eventInfo) {
        if (eventInfo.getAction() != EventAction.Activity) {
            return false; // only activity actions are handled
        }
        Collection<ViewElementInfo> elements = eventInfo.getSecondaryItems();
        if (elements == null || elements.isEmpty()) {
            return false;
        }
        // accept if no mapped element value passes the filter
        return !elements.stream().map(new ValueExtractorFunction(1)).filter(new FilterPredicate(2)).findAny().isPresent();
    }

    /**
     * Returns true only for a non-null, non-empty string.
     */
    public static boolean hasText(String val) {
        return !TextUtils.isEmpty(val);
    }
}
