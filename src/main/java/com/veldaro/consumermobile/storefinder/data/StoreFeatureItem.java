/*
 * Wraps one store feature DTO for display, resolving its drawable icon once at construction by
 * matching the DTO's feature name against localized string resources. The getters read straight
 * from the DTO and fall back to null or -1 when no DTO is held. The static helpers scan a Store's
 * feature DTOs. They answer whether a store has a feature, fetch one feature by display name or by
 * feature name, and build the fixed showers, truck scales and bulk DEF list.
 */
package com.veldaro.consumermobile.storefinder.data;

import android.content.Context;
import android.util.Log;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.mbff.dto.StoreFeatureMDTO;

import java.util.ArrayList;
import java.util.List;

public class StoreFeatureItem {
    private static final String TAG = StoreFeatureItem.class.getSimpleName();

    /**
     * These three values are compared with each DTO's display name in getDieselFeatureItems, so
     * they must match that text exactly, case included.
     */
    private static final String FEATURE_NAME_TRUCK_SCALES = "Truck Scales";
    private static final String FEATURE_NAME_SHOWERS = "Showers";
    private static final String FEATURE_NAME_BULK_DEF = "Bulk DEF";

    /**
     * May be null; every getter then falls back (null name and text, -1 sequence), and the icon
     * resolves to -1.
     */
    private StoreFeatureMDTO storeFeatureMDTO;
    /**
     * Drawable resource id resolved once in the constructor, where -1 means no match; setIcon can
     * overwrite it later, and nothing recomputes it if the DTO changes.
     */
    private int icon;


    public StoreFeatureItem(Context context, StoreFeatureMDTO storeFeatureMDTO) {
        this.storeFeatureMDTO = storeFeatureMDTO;
        // storeFeatureMDTO must be assigned before this call, because getIconForFeature reads it.
        this.icon = getIconForFeature(context);
    }

    public String getFeatureName() {
        if (this.storeFeatureMDTO != null) {
            return this.storeFeatureMDTO.getFeatureName();
        }
        return null;
    }

    public int getIcon() {
        return icon;
    }
    /**
     * Compares the DTO's feature name (not its display name) with each string resource in turn,
     * and the first equal one picks the drawable. For example, a name equal to the text of
     * R.string.feature_showers gives icon_shower. Because the texts come from the context's
     * resources, matching follows the device's current locale. A null DTO or a null name returns
     * -1 with no log; an unmatched name returns -1 and logs a warning.
     */
    public int getIconForFeature(Context context) {
        int iconVal = -1;

        if (this.storeFeatureMDTO != null) {

            String featureName = this.storeFeatureMDTO.getFeatureName();

            if (featureName != null) {

                if (featureName.equals(context.getString(R.string.feature_truck_parking))) {
                    iconVal = R.drawable.icon_diesel_parking;
                }
                else if (featureName.equals(context.getString(R.string.feature_high_flow_auto_diesel))) {
                    iconVal = R.drawable.icon_auto_diesel;
                }
                else if (featureName.equals(context.getString(R.string.feature_showers))) {
                    iconVal = R.drawable.icon_shower;
                }
                else if (featureName.equals(context.getString(R.string.feature_truck_scales))) {
                    iconVal = R.drawable.icon_scales;
                }
                else if (featureName.equals(context.getString(R.string.feature_atm))) {
                    iconVal = R.drawable.icon_atm_legacy;
                }
                else if (featureName.equals(context.getString(R.string.feature_car_wash))) {
                    iconVal = R.drawable.icon_car_wash;
                }
                else if (featureName.equals(context.getString(R.string.feature_delivery))) {
                    iconVal = R.drawable.icon_delivery;
                }
                else if (featureName.equals(context.getString(R.string.feature_drive_thru))) {
                    iconVal = R.drawable.icon_drive_thru;
                }
                else if (featureName.equals(context.getString(R.string.feature_indoor_seating))) {
                    iconVal = R.drawable.icon_inside_seating;
                }
                else if (featureName.equals(context.getString(R.string.feature_outdoor_seating))) {
                    iconVal = R.drawable.icon_seating_outdoor;
                }
                else if (featureName.equals(context.getString(R.string.feature_propane))) {
                    iconVal = R.drawable.icon_propane;
                }
                else if (featureName.equals(context.getString(R.string.feature_travel_center))) {
                    iconVal = R.drawable.icon_travel_plaza;
                }
                else if (featureName.equals(context.getString(R.string.feature_wifi))) {
                    iconVal = R.drawable.image_wifi;
                }
                else if (featureName.equals(context.getString(R.string.feature_open))) {
                    iconVal = R.drawable.image_clock;
                }
                else if (featureName.equals(context.getString(R.string.feature_alcohol))) {
                    iconVal = R.drawable.image_alcohol;
                }
                else if (featureName.equals(context.getString(R.string.feature_ice_cream))) {
                    iconVal = R.drawable.icon_ice_cream;
                }
                else if (featureName.equals(context.getString(R.string.feature_diesel))) {
                    // Plain diesel and truck diesel share the same drawable.
                    iconVal = R.drawable.icon_diesel;
                }
                else if (featureName.equals(context.getString(R.string.feature_truck_diesel))) {
                    iconVal = R.drawable.icon_diesel;
                }
                else if (featureName.equals(context.getString(R.string.feature_e0))) {
                    iconVal = R.drawable.icon_e0;
                }
                else if (featureName.equals(context.getString(R.string.feature_e15))) {
                    iconVal = R.drawable.icon_e15;
                }
                else if (featureName.equals(context.getString(R.string.feature_e85))) {
                    iconVal = R.drawable.icon_e85;
                }
                else if (featureName.equals(context.getString(R.string.feature_charger))) {
                    iconVal = R.drawable.icon_ev_charger;
                }
                else if (featureName.equals(context.getString(R.string.feature_kerosene))) {
                    iconVal = R.drawable.icon_kerosene;
                }
                else if (featureName.equals(context.getString(R.string.feature_beer))) {
                    iconVal = R.drawable.icon_beer_grey;
                }
                else if (featureName.equals(context.getString(R.string.feature_beer_wine))) {
                    iconVal = R.drawable.icon_beer_wine;
                }
                else if (featureName.equals(context.getString(R.string.feature_weis_card))) {
                    iconVal = R.drawable.icon_weis;
                }
                else if (featureName.equals(context.getString(R.string.feature_charger_ccs))) {
                    iconVal = R.drawable.icon_chargeport_ccs;
                }
                else if (featureName.equals(context.getString(R.string.feature_charger_chademo))) {
                    iconVal = R.drawable.icon_chargeport_chademo;
                }
                else if (featureName.equals(context.getString(R.string.feature_charger_j1772))) {
                    iconVal = R.drawable.icon_chargeport_j1772;
                }
                else if (featureName.equals(context.getString(R.string.feature_charger_nacs))) {
                    iconVal = R.drawable.icon_chargeport_tesla;
                }
                else if (featureName.equals(context.getString(R.string.feature_bulk_def))) {
                    iconVal = R.drawable.icon_bulk_def;
                }
                else if (featureName.equals(context.getString(R.string.feature_flexa_pay))) {
                    iconVal = R.drawable.icon_flexa;
                }
                else {
                    Loggable.log(Log.WARN, TAG, "No Feature Exists for : " + featureName);
                }
            }
        }
        return iconVal;
    }
    /**
     * Ordering index taken from the DTO, or -1 when there is none.
     */
    public int getSequence() {
        if (this.storeFeatureMDTO != null) {
            return this.storeFeatureMDTO.getIndex();
        }
        return -1;
    }
    /**
     * Returns the display name, which is the key both storeHasFeature overloads match on.
     */
    public String getTextForFeature() {
        if (this.storeFeatureMDTO != null) {
            return this.storeFeatureMDTO.getDisplayName();
        }
        return null;
    }

    // Getters and Setters
    public void setIcon(int iconVal) {
        // Replaces the icon resolved at construction; the DTO is not consulted again.
        this.icon = iconVal;
    }

    public boolean storeHasFeature(Context context, Store store) {
        // If this item's display name is null, the result is false, since equals(null) never
        // matches.
        return StoreFeatureItem.storeHasFeature(context, store, this.getTextForFeature());
    }

    public static boolean storeHasFeature(Context context, Store store, String displayName) {
        // Linear scan of the store's feature DTOs; entries with a null display name are skipped,
        // and an empty feature list gives false.
        for (StoreFeatureMDTO storeFeatureItem : store.getStoreFeatures()) {
            if (storeFeatureItem.getDisplayName() != null && storeFeatureItem.getDisplayName().equals(displayName)) {
                return true;
            }
        }
        return false;
    }

    // Static Items

    public static List<StoreFeatureItem> getDieselFeatureItems(Context context, Store store) {
        // Output order is fixed as showers, truck scales, bulk DEF, whatever the store's own
        // order; absent features are left out. A store with only bulk DEF yields a one-item list,
        // and one with none yields an empty list.
        ArrayList<StoreFeatureItem> features = new ArrayList<>();
        StoreFeatureMDTO showerFeature = getStoreFeatureItem(context, store, FEATURE_NAME_SHOWERS);
        StoreFeatureMDTO truckScalesFeature = getStoreFeatureItem(context, store, FEATURE_NAME_TRUCK_SCALES);
        StoreFeatureMDTO bulkDefFeature = getStoreFeatureItem(context, store, FEATURE_NAME_BULK_DEF);

        if (showerFeature != null) {
            features.add(new StoreFeatureItem(context, showerFeature));
        }
        if (truckScalesFeature != null) {
            features.add(new StoreFeatureItem(context, truckScalesFeature));
        }
        if (bulkDefFeature != null) {
            features.add(new StoreFeatureItem(context, bulkDefFeature));
        }
        return features;
    }

    public static StoreFeatureMDTO getStoreFeatureItem(Context context, Store store, String displayName) {
        // Returns the first DTO whose display name equals displayName, so later duplicates are
        // never returned; null means no match.
        for (StoreFeatureMDTO storeFeature : store.getStoreFeatures()) {
            if (storeFeature.getDisplayName() != null && storeFeature.getDisplayName().equals(displayName)) {
                return storeFeature;
            }
        }
        return null;
    }

    public static StoreFeatureMDTO getStoreFeatureItemFromFeatureName(Context context, Store store, String featureName) {
        // Same first-match scan as getStoreFeatureItem, but keyed on the feature name, the field
        // getIconForFeature matches on.
        for (StoreFeatureMDTO storeFeature : store.getStoreFeatures()) {
            if (storeFeature.getFeatureName() != null && storeFeature.getFeatureName().equals(featureName)) {
                return storeFeature;
            }
        }
        return null;
    }
}
