/*
 * Sorts store feature items by descending sequence, so an item with sequence 5 comes before one
 * with 2.
 */
package com.veldaro.consumermobile.common.util.dtocomparators;

import com.veldaro.consumermobile.storefinder.data.StoreFeatureItem;

import java.util.Comparator;

public class StoreFeatureItemComparator implements Comparator<StoreFeatureItem> {
    @Override
    public int compare(StoreFeatureItem o1, StoreFeatureItem o2) {
        return Integer.compare(o2.getSequence(), o1.getSequence());
    }
}
