/*
 * Orders ItemObject values by ascending index, for example index 1 before index 4.
 */
package com.veldaro.consumermobile.common.util.dtocomparators;

import com.veldaro.consumermobile.common.data.ItemObject;

import java.util.Comparator;

public class ItemObjectComparator implements Comparator<ItemObject> {

    @Override
    public int compare(ItemObject o1, ItemObject o2) {
        return Integer.compare(o1.getIndex(), o2.getIndex());
    }
}
