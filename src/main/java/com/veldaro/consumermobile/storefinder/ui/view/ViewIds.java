package com.veldaro.consumermobile.storefinder.ui.view;

import com.veldaro.consumermobile.R;

/**
 * The view ids that the store details views look up in their layouts.
 */
final class ViewIds {
    static final int store_detail_diesel_container_divider = R.id.store_detail_diesel_container_divider;
    static final int store_detail_diesel_def_bulk_icon = R.id.store_detail_diesel_def_bulk_icon;
    static final int store_detail_diesel_def_bulk_price = R.id.store_detail_diesel_def_bulk_price;
    static final int store_detail_diesel_def_bulk_price_label = R.id.store_detail_diesel_def_bulk_price_label;
    static final int store_detail_diesel_diesel_price = R.id.store_detail_diesel_diesel_price;
    static final int store_detail_diesel_features_holder_left = R.id.store_detail_diesel_features_holder_left;
    static final int store_detail_diesel_features_holder_right = R.id.store_detail_diesel_features_holder_right;
    static final int store_detail_diesel_fuel_lane_icon = R.id.store_detail_diesel_fuel_lane_icon;
    static final int store_detail_diesel_lanes_text = R.id.store_detail_diesel_lanes_text;
    static final int store_detail_diesel_lanes_value = R.id.store_detail_diesel_lanes_value;
    static final int store_detail_diesel_parking_icon = R.id.store_detail_diesel_parking_icon;
    static final int store_detail_diesel_spots_text = R.id.store_detail_diesel_spots_text;
    static final int store_detail_ev_ccs_icon = R.id.store_detail_ev_ccs_icon;
    static final int store_detail_ev_ccs_text = R.id.store_detail_ev_ccs_text;
    static final int store_detail_ev_chademo_icon = R.id.store_detail_ev_chademo_icon;
    static final int store_detail_ev_chademo_text = R.id.store_detail_ev_chademo_text;
    static final int store_detail_ev_details_subtitle_label = R.id.store_detail_ev_details_subtitle_label;
    static final int store_detail_ev_j1772_icon = R.id.store_detail_ev_j1772_icon;
    static final int store_detail_ev_j1772_text = R.id.store_detail_ev_j1772_text;
    static final int store_detail_ev_max_speed_label = R.id.store_detail_ev_max_speed_label;
    static final int store_detail_ev_tesla_icon = R.id.store_detail_ev_tesla_icon;
    static final int store_detail_ev_tesla_text = R.id.store_detail_ev_tesla_text;
    static final int store_detail_parking_value = R.id.store_detail_parking_value;

    private ViewIds() {
    }
}
