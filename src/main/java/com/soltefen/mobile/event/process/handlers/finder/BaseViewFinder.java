/*
 * Collects candidate views during a view-tree traversal and turns one of them into a
 * view-plus-attributes pair. Subclasses call pushView from their visit callbacks. Afterwards,
 * getTopResult returns the last pushed view, while findBestResult ranks the stacked views by the
 * event's id counts. Reading a result through buildResultFor empties the stack and both label
 * maps, so each traversal yields one result.
 */
package com.soltefen.mobile.event.process.handlers.finder;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Pair;
import android.view.View;

import com.soltefen.mobile.event.FilterPredicate;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.view.ViewTreeTraverser.ViewVisitor;

import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public abstract class BaseViewFinder extends ViewVisitor {

    public static final Pair<View, Map<String, Object>> EMPTY_RESULT = new Pair<>(null, null);
    public Deque<View> viewStack = new LinkedList<>();
    public Map<View, String> viewEventNames = new HashMap<>();
    public Map<View, String> viewSetNames = new HashMap<>();

    public final Pair<View, Map<String, Object>> buildResult(String event, String set, View view) {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("event", event);
        attributes.put("viewSet", set);
        attributes.put("viewClass", view.getClass().getSimpleName());
        return new Pair<>(view, attributes);
    }

    /**
     * The stack head is always the latest candidate. Both maps are keyed by the same view, so its
     * labels can be recovered when the result is built.
     */
    public void pushView(String event, String set, View view) {
        viewStack.push(view);
        viewEventNames.put(view, event);
        viewSetNames.put(view, set);
    }

    public final void clearState() {
        viewStack.clear();
        viewEventNames.clear();
        viewSetNames.clear();
    }

    /**
     * The finally block clears the state even when the view is null or building the result throws.
     */
    public final Pair<View, Map<String, Object>> buildResultFor(View view) {
        try {
            return (view != null)
                    ? buildResult(viewEventNames.get(view), viewSetNames.get(view), view) : EMPTY_RESULT;
        } finally {
            clearState();
        }
    }

    public Pair<View, Map<String, Object>> getTopResult() {
        return buildResultFor(viewStack.peek());
    }

    @TargetApi(Build.VERSION_CODES.N)
    public Pair<View, Map<String, Object>> findBestResult(EventInfo eventInfo) {
        if (viewStack.isEmpty()) {
            return EMPTY_RESULT;
        }
        Map<Integer, Integer> occurrences = eventInfo.getIdMapping();
        if (viewStack.size() == 1 || CollectionUtils.isNullOrEmpty(occurrences)) { // skip mapping search if there is less then 2 views or no Map
            return getTopResult();
        }
        // Chooses the filtered view with the highest count stored under its identity hash,
        // counting missing entries as 0. For example, with counts A=3 and B=1, A wins even though
        // B was pushed later. If no view passes the filter, the result is null and therefore
        // EMPTY_RESULT.
        View view = (View) viewStack.stream().filter(new FilterPredicate(4)).max(Comparator.comparingInt(candidate -> {
            Integer count = occurrences.get(System.identityHashCode(candidate));
            return count == null ? 0 : count;
        })).orElse(null);
        return buildResultFor(view);
    }
}
