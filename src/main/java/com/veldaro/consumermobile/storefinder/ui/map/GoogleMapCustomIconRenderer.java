/*
 * Draws each single store on a clustered Google Map as a custom bitmap icon showing its fuel
 * prices, while groups of stores keep the library's default cluster bubble in one fixed color. The
 * experience type given at construction decides which second fuel label and icon color every item
 * gets.
 */
package com.veldaro.consumermobile.storefinder.ui.map;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.MapUtils;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.storefinder.data.StoreClusterItem;

/**
 * Cluster renderer that draws store markers with custom fuel price icons.
 *
 */
public class GoogleMapCustomIconRenderer extends DefaultClusterRenderer<StoreClusterItem> {

    /**
     * Kept as BaseActivity so it can resolve colors and strings and be passed to MapUtils when
     * icons are built.
     */
    private final BaseActivity context;

    private User.ExperienceType experienceType;

    public GoogleMapCustomIconRenderer(BaseActivity context, GoogleMap map, ClusterManager<StoreClusterItem> clusterManager, User.ExperienceType experienceType) {
        super(context, map, clusterManager);
        this.context = context;
        this.experienceType = experienceType;
    }

    @Override
    public int getColor(int clusterSize) {
        // clusterSize is ignored, so a cluster of 2 stores and one of 200 get the same red bubble.
        return ContextCompat.getColor(context, R.color.veldaro_red);
    }

    @Override
    public void onBeforeClusterItemRendered(@NonNull StoreClusterItem storeClusterItem, @NonNull MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(storeClusterItem, markerOptions);
        String secondFuelPrice = storeClusterItem.getSecondFuelPrice();
        String secondFuelName = context.getString(R.string.e15_fuel_name);
        int color = R.color.veldaro_blue;
        // Non-trucker users get the E15 label in blue; truckers get the diesel label and trucker
        // color. experienceType must be non-null, or equals throws.
        if (experienceType.equals(User.ExperienceType.TRUCKER_USER)) {
            secondFuelName = context.getString(R.string.d_fuel_name);
            color = R.color.trucker_color;
        }
        // The icon carries the store number, both prices and the EV flag; a null price from the
        // item is passed on as is.
        markerOptions.icon(MapUtils.generateIcon(context, storeClusterItem.getStoreNumber(), storeClusterItem.getRegularFuelPrice(), secondFuelPrice, color, secondFuelName, experienceType, storeClusterItem.hasEvCharging()).getBitmapDescriptor());
    }
}
