/*
 * Sorts subscriptions by status in reverse enum declaration order, so the status constant with the
 * highest ordinal comes first. getStatus must not return null.
 */
package com.veldaro.consumermobile.common.util.dtocomparators;

import com.veldaro.consumermobile.subscription.data.Subscription;

import java.util.Comparator;

public class SubscriptionComparator implements Comparator<Subscription> {
    private final String TAG = getClass().getSimpleName();

    @Override
    public int compare(Subscription o1, Subscription o2) {
        return Integer.compare(o2.getStatus().ordinal(), o1.getStatus().ordinal());
    }
}
