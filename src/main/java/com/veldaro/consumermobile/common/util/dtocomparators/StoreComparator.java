package com.veldaro.consumermobile.common.util.dtocomparators;

import com.veldaro.consumermobile.storefinder.data.Store;

import java.util.Comparator;
import java.util.List;

public class StoreComparator implements Comparator<Store> {
    private final List<Integer> storeFavorites;

    public StoreComparator (List<Integer> storeFavorites) {
        this.storeFavorites = storeFavorites;
    }

    @Override
    public int compare(Store o1, Store o2) {
        // A higher sequence sorts first, then favourites before other stores.
        int compareResult = Integer.compare(o2.getSequence(), o1.getSequence());
        if (compareResult == 0) {
            compareResult = Boolean.compare(this.storeFavorites.contains(o2.getStoreNumber()), this.storeFavorites.contains(o1.getStoreNumber()));
        }
        // Stores with a known distance sort before those without; the nearer store sorts first
        // only when both distances are known; -1 marks an unknown distance.
        if (compareResult == 0) {
            compareResult = Boolean.compare(o1.getMilesFromUser() == -1, o2.getMilesFromUser() == -1);
        }
        if (compareResult == 0 && o1.getMilesFromUser() != -1 && o2.getMilesFromUser() != -1) {
            return Float.compare(o1.getMilesFromUser(), o2.getMilesFromUser());
        } else {
            return compareResult;
        }
    }

}
