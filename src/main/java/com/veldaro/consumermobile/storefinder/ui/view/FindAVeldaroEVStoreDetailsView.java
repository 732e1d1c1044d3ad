/*
 * Fills the EV-charging section of a store-details panel from a Store: a stall-count line, a
 * maximum-power line and one icon-and-label pair per plug type. Each constructor calls init to
 * inflate the layout and cache the children. buildEVView then reads the store attributes and looks
 * up each plug type by its feature name through StoreFeatureItem. Each plug type is handled on its
 * own, so any mix of the four pairs can end up visible.
 */
package com.veldaro.consumermobile.storefinder.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreFeatureItem;
import com.veldaro.mbff.dto.StoreFeatureMDTO;

public class FindAVeldaroEVStoreDetailsView extends ConstraintLayout {
    /**
     * These keys are passed to StoreFeatureItem.getStoreFeatureItemFromFeatureName to find each
     * plug type's feature entry; a null result hides that type's icon and label.
     */
    private static final String FEATURE_NAME_CHADEMO = "evPlugTypeChaDemo";
    private static final String FEATURE_NAME_J1772 = "evPlugTypeJ1772";
    private static final String FEATURE_NAME_TESLA = "evPlugTypeNacs";
    private static final String FEATURE_NAME_CCS = "evPlugTypeCcs";
    private View ccsIcon;
    private TextView chargingSpotsLabel;
    private TextView chargingSpeedLabel;
    private TextView teslaLabel;
    private TextView j1772Label;
    private TextView chademoLabel;
    private TextView ccsLabel;
    private View chademoIcon;
    private View j1772Icon;
    private View teslaIcon;

    public FindAVeldaroEVStoreDetailsView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public FindAVeldaroEVStoreDetailsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FindAVeldaroEVStoreDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public FindAVeldaroEVStoreDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Inflates the EV layout into this view and caches the text and icon children that buildEVView
     * updates.
     */
    private void init(Context context, AttributeSet attrs) {
        View rootView = inflate(context, R.layout.component_store_details_ev_view, this);
        chargingSpotsLabel = rootView.findViewById(R.id.store_detail_ev_details_subtitle_label);
        chargingSpeedLabel = rootView.findViewById(R.id.store_detail_ev_max_speed_label);
        ccsLabel = rootView.findViewById(R.id.store_detail_ev_ccs_text);
        teslaLabel = rootView.findViewById(R.id.store_detail_ev_tesla_text);
        chademoLabel = rootView.findViewById(R.id.store_detail_ev_chademo_text);
        j1772Label = rootView.findViewById(R.id.store_detail_ev_j1772_text);
        ccsIcon = rootView.findViewById(R.id.store_detail_ev_ccs_icon);
        teslaIcon = rootView.findViewById(R.id.store_detail_ev_tesla_icon);
        chademoIcon = rootView.findViewById(R.id.store_detail_ev_chademo_icon);
        j1772Icon = rootView.findViewById(R.id.store_detail_ev_j1772_icon);
    }

    /**
     * Each plug pair is set to VISIBLE or GONE in both branches, so calling this again for another
     * store leaves nothing from the previous one.
     */
    public void buildEVView(Store selectedStore) {
        // The string resource serves as a String.format pattern, with the stall total as its only
        // argument, formatted in the default locale; the power line below does the same with the
        // maximum power.
        chargingSpotsLabel.setText(String.format(getContext().getString(R.string.ev_charging_spots), selectedStore.getStoreAttributes(getContext()).getEvParkingTotalStalls()));
        chargingSpeedLabel.setText(String.format(getContext().getString(R.string.ev_charging_max_speed), selectedStore.getStoreAttributes(getContext()).getEvPowerMax()));

        // A non-null entry shows the label, set to the feature's display name, beside its icon;
        // null removes both from layout. For example, a store with only CCS and J1772 entries
        // shows those two pairs, and the other two collapse.
        StoreFeatureMDTO ccsFeatureItem = StoreFeatureItem.getStoreFeatureItemFromFeatureName(getContext(), selectedStore, FEATURE_NAME_CCS);
        if (ccsFeatureItem != null) {
            ccsLabel.setVisibility(View.VISIBLE);
            ccsLabel.setText(ccsFeatureItem.getDisplayName());
            ccsIcon.setVisibility(View.VISIBLE);
        } else {
            ccsLabel.setVisibility(View.GONE);
            ccsIcon.setVisibility(View.GONE);
        }
        StoreFeatureMDTO chademoFeatureItem = StoreFeatureItem.getStoreFeatureItemFromFeatureName(getContext(), selectedStore, FEATURE_NAME_CHADEMO);
        if (chademoFeatureItem != null) {
            chademoIcon.setVisibility(View.VISIBLE);
            chademoLabel.setText(chademoFeatureItem.getDisplayName());
            chademoLabel.setVisibility(View.VISIBLE);
        } else {
            chademoIcon.setVisibility(View.GONE);
            chademoLabel.setVisibility(View.GONE);
        }
        StoreFeatureMDTO j1772FeatureItem = StoreFeatureItem.getStoreFeatureItemFromFeatureName(getContext(), selectedStore, FEATURE_NAME_J1772);
        if (j1772FeatureItem != null) {
            j1772Icon.setVisibility(View.VISIBLE);
            j1772Label.setText(j1772FeatureItem.getDisplayName());
            j1772Label.setVisibility(View.VISIBLE);
        } else {
            j1772Icon.setVisibility(View.GONE);
            j1772Label.setVisibility(View.GONE);
        }
        StoreFeatureMDTO teslaFeatureItem = StoreFeatureItem.getStoreFeatureItemFromFeatureName(getContext(), selectedStore, FEATURE_NAME_TESLA);
        if (teslaFeatureItem != null) {
            teslaIcon.setVisibility(View.VISIBLE);
            teslaLabel.setText(teslaFeatureItem.getDisplayName());
            teslaLabel.setVisibility(View.VISIBLE);
        } else {
            teslaIcon.setVisibility(View.GONE);
            teslaLabel.setVisibility(View.GONE);
        }
    }
}
