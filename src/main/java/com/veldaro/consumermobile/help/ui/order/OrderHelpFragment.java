/*
 * Lists the user's refundable orders, read from shared preferences, below a "which order" header.
 * A contact-us link is added only when the feature flag allows it. With no orders it shows an
 * empty-state cell instead. When loading fails, the error state has a secondary button that opens
 * ContactUsActivity, and the static onContactUsClicked offers an outside entry point to the same
 * action.
 */
package com.veldaro.consumermobile.help.ui.order;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.ExtendedRippedTopBarCell;
import com.veldaro.consumermobile.common.ui.cell.TextViewCell;
import com.veldaro.consumermobile.common.ui.deliveredcontent.BlueLinkTextCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.order.OrderSummaryCell;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.ui.cells.EmptyCustomerServiceOrdersCell;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;
import com.veldaro.consumermobile.model.deliveredcontent.LinkInfo;
import com.veldaro.consumermobile.order.data.OrderInterface;

import java.util.ArrayList;
import java.util.List;

public class OrderHelpFragment extends GridRecyclerViewFragment {

    /**
     * The arguments bundle stays empty because getCells reads everything from preferences.
     */
    public static OrderHelpFragment newInstance() {

        Bundle args = new Bundle();

        OrderHelpFragment fragment = new OrderHelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    @Override
    public List<CommonCell> getCells() {

        List<CommonCell> cells = new ArrayList<>();
        ArrayList<OrderInterface> refundableOrders = PreferenceObjectWriter.getRefundableOrders(parentActivity);

        // A null list and an empty list both lead to the empty-state branch below.
        if (refundableOrders != null && !refundableOrders.isEmpty()) {
            cells.add(new ExtendedRippedTopBarCell(getString(R.string.which_order), R.color.veldaro_red));

            cells.add(new TextViewCell(getString(R.string.order_help_fragment_sub_header),
                    getResources().getDimensionPixelSize(R.dimen.small_margin),
                    R.color.secondary_medium_gray,
                    R.font.roboto_regular,
                    14, getResources().getDimensionPixelSize(R.dimen.component_spacing)));

            for (OrderInterface orderItem : refundableOrders) {
                cells.add(new OrderSummaryCell(orderItem));
            }

            // The link shares the customerservice contactus page with the reason fragments, but
            // carries no order number.
            if(FeatureConfigHelper.Companion.isContactUsFormEnabled(parentActivity)) {
                LinkInfo linkInfo = new LinkInfo(getString(R.string.order_help_fragment_contact_us_link),
                        "veldaro://customerservice?page=contactus");
                cells.add(new BlueLinkTextCell(linkInfo));
            }
            // The bottom margin uses the loyalty card bottom area height dimension.
            cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.loyalty_card_bottom_area_height)));
        } else {
            cells.add(new ExtendedRippedTopBarCell(getString(R.string.which_order), R.color.veldaro_red));

            cells.add(new EmptyCustomerServiceOrdersCell());
        }
        return cells;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public String getAnalyticsName() {
        return "OrderHelpFragment";
    }

    @Override
    public int getTitle() {
        return R.string.help_activity_title;
    }


    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Wired after super.onCreateView because the error view's secondary action text has to
        // exist first.
        secondaryRefreshActionText.setOnClickListener(v -> onContactUsClicked(v));
        return view;
    }

    // Entry point used by app.common.listeners.DispatchClickListener
    public static void onContactUsClicked(OrderHelpFragment fragment, View v) { fragment.onContactUsClicked(v); }

    private void onContactUsClicked(View v) {
        Intent intent = ContactUsActivity.newIntent(parentActivity);
        startActivity(intent);
    }

    // Handle the error case. Provide relevant text
    @Override
    public String getRefreshDescription() {
        return this.getString(R.string.contact_us_refresh_error_text);
    }

    @Override
    public String getRefreshButtonText() {
        return super.getRefreshButtonText();
    }

    @Override
    public String getSecondaryRefreshButtonText() {
        return this.getString(R.string.contact_us_refresh_button_text);
    }

    @Override
    public Drawable getRefreshImage() {
        // Tints refreshImageView orange as a side effect before the error icon is returned, so
        // refreshImageView must already be set when this is called.
        refreshImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(parentActivity, R.color.error_orange)));
        return ContextCompat.getDrawable(parentActivity, R.drawable.icon_error_outline);
    }
}
