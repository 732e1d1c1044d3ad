/*
 * Fills the diesel section of a store-details panel from a Store and two preformatted price
 * strings. Each constructor calls init, which inflates the layout and caches its child views, so
 * buildDieselView works only after construction. buildDieselView sets the prices, shows or hides
 * the DEF price group, the lane row and the parking row, and then rebuilds the two feature columns
 * through ViewUtil.addFeaturesToColumns. The divider's final state depends on both the count rows
 * and whether any feature items exist, so the steps in buildDieselView must keep their order.
 */
package com.veldaro.consumermobile.storefinder.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreFeatureItem;
import com.veldaro.consumermobile.storefinder.util.ViewUtil;

import java.util.List;

public class FindAVeldaroDieselStoreDetailsView extends ConstraintLayout {
    private TextView dieselPrice;
    private TextView defPrice;
    private AppCompatImageView defIcon;
    private TextView defLabel;
    private TextView laneCount;
    private TextView spotCount;
    private LinearLayoutCompat dieselRightFeatures;
    private LinearLayoutCompat dieselLeftFeatures;
    /**
     * Ends up visible when a count row is shown and feature items exist, GONE when neither count
     * row is shown, and INVISIBLE, keeping its space, when there are no feature items.
     */
    private View dieselFeatureDivider;
    private View lanesIcon;
    private View lanesText;
    private View spotsIcon;
    private View spotsText;

    public FindAVeldaroDieselStoreDetailsView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public FindAVeldaroDieselStoreDetailsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FindAVeldaroDieselStoreDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FindAVeldaroDieselStoreDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflates the diesel layout and attaches it to this view, so the lookups below search the
     * newly added children.
     */
    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.component_store_details_diesel_view, this);

        dieselPrice = view.findViewById(R.id.store_detail_diesel_diesel_price);
        defPrice = view.findViewById(R.id.store_detail_diesel_def_bulk_price);
        defIcon = view.findViewById(R.id.store_detail_diesel_def_bulk_icon);
        defLabel = view.findViewById(R.id.store_detail_diesel_def_bulk_price_label);

        laneCount = view.findViewById(R.id.store_detail_diesel_lanes_value);
        spotCount = view.findViewById(R.id.store_detail_parking_value);

        dieselLeftFeatures = view.findViewById(R.id.store_detail_diesel_features_holder_left);
        dieselRightFeatures = view.findViewById(R.id.store_detail_diesel_features_holder_right);
        dieselFeatureDivider = view.findViewById(R.id.store_detail_diesel_container_divider);

        lanesIcon = view.findViewById(R.id.store_detail_diesel_fuel_lane_icon);
        lanesText = view.findViewById(R.id.store_detail_diesel_lanes_text);

        spotsText = view.findViewById(R.id.store_detail_diesel_spots_text);
        spotsIcon = view.findViewById(R.id.store_detail_diesel_parking_icon);
    }

    /**
     * Each branch sets visibility explicitly and the columns are cleared before they are refilled,
     * so calling this again for another store leaves nothing from the previous one. A null
     * defPriceString hides the whole DEF group instead of showing an empty price.
     */
    public void buildDieselView(Store selectedStore, String dieselPriceString, String defPriceString) {
        // Becomes true once either count row is shown and decides the divider below.
        boolean shouldShowSpecialFeatureLine = false;
        if (defPriceString != null) {
            defLabel.setVisibility(View.VISIBLE);
            defPrice.setVisibility(View.VISIBLE);
            defIcon.setVisibility(View.VISIBLE);
            defPrice.setText(defPriceString);
        } else {
            defLabel.setVisibility(View.GONE);
            defPrice.setVisibility(View.GONE);
            defIcon.setVisibility(View.GONE);
        }

        dieselPrice.setText(dieselPriceString);

        // Only a count of exactly zero hides the row; any other value, negative included, shows it
        // with the number as text. For example, 4 lanes shows the row with "4" and sets the flag.
        if (selectedStore.getStoreAttributes(getContext()).getDieselFuelLanes() == 0) {
            lanesText.setVisibility(View.GONE);
            lanesIcon.setVisibility(View.GONE);
            laneCount.setVisibility(View.GONE);
        } else {
            shouldShowSpecialFeatureLine = true;
            laneCount.setText(String.valueOf(selectedStore.getStoreAttributes(getContext()).getDieselFuelLanes()));
            laneCount.setVisibility(View.VISIBLE);
            lanesText.setVisibility(View.VISIBLE);
            lanesIcon.setVisibility(View.VISIBLE);
        }
        // Parking spots follow the same rule as lanes and can also set the flag.
        if (selectedStore.getStoreAttributes(getContext()).getDieselParkingSpotsCount() == 0) {
            spotsText.setVisibility(View.GONE);
            spotsIcon.setVisibility(View.GONE);
            spotCount.setVisibility(View.GONE);
        } else {
            shouldShowSpecialFeatureLine = true;
            spotCount.setText(String.valueOf(selectedStore.getStoreAttributes(getContext()).getDieselParkingSpotsCount()));
            spotCount.setVisibility(View.VISIBLE);
            spotsText.setVisibility(View.VISIBLE);
            spotsIcon.setVisibility(View.VISIBLE);
        }
        // With zero lanes and zero spots the divider is removed from layout; otherwise it shows,
        // though the feature step below can still change it.
        if (shouldShowSpecialFeatureLine) {
            dieselFeatureDivider.setVisibility(View.VISIBLE);
        } else {
            dieselFeatureDivider.setVisibility(View.GONE);
        }
        List<StoreFeatureItem> dieselFeatureItems = StoreFeatureItem.getDieselFeatureItems(getContext(), selectedStore);
        // The helper only appends rows, so without this clearing a second call would stack the new
        // rows under the old ones.
        dieselLeftFeatures.removeAllViews();
        dieselRightFeatures.removeAllViews();
        if (dieselFeatureItems.size() > 0) {
            // Rows are added with addView to the columns emptied above.
            ViewUtil.addFeaturesToColumns(getContext(), dieselFeatureItems, dieselLeftFeatures, dieselRightFeatures);
            dieselLeftFeatures.setVisibility(View.VISIBLE);
            dieselRightFeatures.setVisibility(View.VISIBLE);
            if (shouldShowSpecialFeatureLine) {
                dieselFeatureDivider.setVisibility(View.VISIBLE);
            }
        } else {
            // With no feature items the divider becomes INVISIBLE whatever the flag says, so it
            // still takes up space while both columns collapse.
            dieselFeatureDivider.setVisibility(View.INVISIBLE);
            dieselLeftFeatures.setVisibility(View.GONE);
            dieselRightFeatures.setVisibility(View.GONE);
        }
    }
}
