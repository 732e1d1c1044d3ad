/*
 * Orders list cells so that store cells follow StoreComparator's rules in reverse, using the
 * favorites list passed in. Any pair where either cell is not a StoreCell compares as equal.
 */
package com.veldaro.consumermobile.common.util.dtocomparators;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreCell;

import java.util.Comparator;
import java.util.List;

public class CommonCellComparator implements Comparator<CommonCell> {
    public final List storeFavorites;

    public CommonCellComparator (List<Integer> storeFavorites) {
        this.storeFavorites = storeFavorites;
    }

    @Override
    public int compare(CommonCell c1, CommonCell c2) {
        int compareResult = 0;

        if (c1 instanceof StoreCell && c2 instanceof StoreCell) {
            Store store1 = ((StoreCell) c1).getStore();
            Store store2 = ((StoreCell) c2).getStore();
            // The arguments are swapped, so the result is the inverse of StoreComparator's: a
            // store it would put first sorts last here.
            compareResult = new StoreComparator(this.storeFavorites).compare(store2, store1);
        }

        return compareResult;
    }
}
