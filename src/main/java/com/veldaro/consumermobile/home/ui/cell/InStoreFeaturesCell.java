/*
 * Holds a store's in-store feature flags, each computed once at construction from a set of
 * InStoreFeatures, plus an optional address, a favorite flag, a green-strip flag and a store
 * number. Later changes to the set do not affect the flags. The short constructor delegates with a
 * null address, false flags and store number -1, then clears showInfoContainer, which switches the
 * adapter id the grid uses to pick a layout.
 */
package com.veldaro.consumermobile.home.ui.cell;

import com.veldaro.consumermobile.common.data.InStoreFeatures;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

import java.util.Set;

public class InStoreFeaturesCell extends CommonCell {

    private boolean showJalsaTix;
    private boolean showPump;
    private boolean showKiosk;
    private boolean showCarwash;
    private boolean showInfoContainer;
    private String address;
    private boolean isFavorite = false;
    private boolean showGreenRip = false;
    private int storeNumber;
    private boolean isTitle = false;

    public InStoreFeaturesCell(Set<InStoreFeatures> features) {
        // The -1 store number makes hasStoreNumber return false for cells built this way.
        this(features, null, false, false, -1);
        // This must run after the delegation, because the full constructor sets the flag to true.
        showInfoContainer = false;
    }

    public InStoreFeaturesCell(Set<InStoreFeatures> features, String address, boolean isFavorite, boolean showGreenRip, int storeNumber) {
        // features must not be null, since contains is called on it directly; a missing feature
        // simply yields false.
        showJalsaTix = features.contains(InStoreFeatures.VELDARO_GO);
        showPump = features.contains(InStoreFeatures.PUMP);
        showKiosk = features.contains(InStoreFeatures.KIOSK);
        showCarwash = features.contains(InStoreFeatures.CARWASH);
        showInfoContainer = true;
        this.isFavorite = isFavorite;
        this.address = address;
        this.showGreenRip = showGreenRip;
        this.storeNumber = storeNumber;
        // Both constructors end up here, so every instance spans two columns.
        cols = 2;
    }

    public boolean isShowGreenRip() {
        return showGreenRip;
    }

    public void setShowGreenRip(boolean showGreenRip) {
        this.showGreenRip = showGreenRip;
    }

    public boolean showCarwash() {
        return showCarwash;
    }

    public boolean showKiosk() {
        return showKiosk;
    }

    public boolean showPump() {
        return showPump;
    }

    public boolean showJalsaTix() {
        return showJalsaTix;
    }

    @Override
    public int getAdapterId() {
        // IN_STORE_FEATURES_TITLE_CELL with the info container, IN_STORE_FEATURES without. Only the
        // short constructor produces IN_STORE_FEATURES.
        return showInfoContainer ? CommonCellConstants.IN_STORE_FEATURES_TITLE_CELL : CommonCellConstants.IN_STORE_FEATURES;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String getAnalyticsName() {
        return "InStoreFeatureTitleCell";
    }

    public int getStoreNumber() {
        return storeNumber;
    }

    /**
     * Only positive numbers count, so 0 and the -1 default both mean no store number.
     */
    public boolean hasStoreNumber() {
        return storeNumber > 0;
    }
}
