/*
 * Sorts orders by ascending sort time.
 */
package com.veldaro.consumermobile.common.util.dtocomparators;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.order.data.OrderInterface;

import java.util.Comparator;

public class OrderComparator implements Comparator<OrderInterface> {

    @Override
    public int compare(@NonNull OrderInterface o1, @NonNull OrderInterface o2) {
        // If either order lacks a sort time, the pair is treated as equal rather than throwing.
        if (o1.getTimeToSortOrderBy() != null && o2.getTimeToSortOrderBy() != null) {
            return o1.getTimeToSortOrderBy().compareTo(o2.getTimeToSortOrderBy());
        } else {
            return 0;
        }
    }
}
