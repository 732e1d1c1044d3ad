/*
 * Sorts items by ascending index; Integer.compare avoids the overflow a subtraction could give.
 */
package com.veldaro.consumermobile.common.util.dtocomparators;

import com.veldaro.consumermobile.common.data.Item;

import java.util.Comparator;

public class ItemComparator implements Comparator<Item> {

    @Override
    public int compare(Item o1, Item o2) {
        return Integer.compare(o1.getIndex(), o2.getIndex());
    }
}
