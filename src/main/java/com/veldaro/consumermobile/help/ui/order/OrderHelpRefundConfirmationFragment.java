/*
 * Shows the refund options offered after a help claim, lets the user pick one, and records the
 * picked resolution id for callers to read through getSelectedId. The remedy list and the
 * offers-refunded flag travel in the arguments, and onCreateView iterates that list, so the
 * arguments must be read before the view is built. Each remedy becomes a RemedyView followed by a
 * divider, and the first one is preselected. Both links route through
 * RefundConfirmationClickListener to the static bridges and then to baseFragmentListener.
 * toggleErrorView later swaps the scrolling content for the error container.
 */
package com.veldaro.consumermobile.help.ui.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroAlert;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.help.data.RefundRemedy;
import com.veldaro.consumermobile.help.ui.view.RemedyView;

import java.util.ArrayList;
import java.util.List;

public class OrderHelpRefundConfirmationFragment extends BaseFragment {
    private static final String EXTRA_REFUND_REMEDIES = "com.veldaro.consumermobile.help.EXTRA_REFUND_REMEDIES";
    private static final String EXTRA_OFFERS_REFUNDED = "com.veldaro.consumermobile.help.EXTRA_OFFERS_REFUNDED";

    private TextView headerTitle;
    private TextView headerMessage;
    private ConstraintLayout headerBackground;
    private ConstraintLayout errorContainer;
    private TextView errorLink;
    private ScrollView refundScrollView;
    private VeldaroAlert offersRefundedAlert;

    private VeldaroButtonNew refundLink;
    private LinearLayoutCompat refundRemedyContainer;
    /**
     * Holds -1 until onCreateView preselects the first remedy, and stays -1 when the remedy list
     * is empty.
     */
    private long selectedId = -1L;
    private List<RefundRemedy> refundRemedyList;
    private boolean offersRefunded;

    /**
     * These static bridges are what RefundConfirmationClickListener calls, since it holds only the
     * fragment and a route index.
     */
    public static void onRefundLinkClicked(OrderHelpRefundConfirmationFragment fragment, View view) {
        fragment.handleRefundLinkClick(view);
    }

    public static void onErrorLinkClicked(OrderHelpRefundConfirmationFragment fragment, View view) {
        fragment.handleErrorLinkClick(view);
    }

    /**
     * Creates the refund confirmation page.
     *
     * @return A new instance of OrderHelpRefundConfirmationFragment
     */
    public static OrderHelpRefundConfirmationFragment newInstance(ArrayList<RefundRemedy> refundRemedyList, boolean offersRefunded) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(OrderHelpRefundConfirmationFragment.EXTRA_REFUND_REMEDIES, refundRemedyList);
        bundle.putBoolean(OrderHelpRefundConfirmationFragment.EXTRA_OFFERS_REFUNDED, offersRefunded);
        OrderHelpRefundConfirmationFragment fragment = new OrderHelpRefundConfirmationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public String getAnalyticsName() {
        return "OrderHelpRefundConfirmation";
    }


    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        // Returns null if the key is absent, and a null list would make the loop in onCreateView
        // throw.
        refundRemedyList = bundle.getParcelableArrayList(EXTRA_REFUND_REMEDIES);
        offersRefunded = bundle.getBoolean(EXTRA_OFFERS_REFUNDED);
    }

    public long getSelectedId() {
        return selectedId;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_help_refund_confirmation, container, false);

        refundLink = view.findViewById(R.id.refund_confirmation_another_way_link);
        refundRemedyContainer = view.findViewById(R.id.refund_confirmation_remedy_container);
        headerTitle = view.findViewById(R.id.cell_delivered_header_title);
        headerMessage = view.findViewById(R.id.cell_delivered_header_message);
        headerBackground = view.findViewById(R.id.cell_delivered_header_background);
        errorContainer = view.findViewById(R.id.order_help_error_container);
        errorLink = view.findViewById(R.id.order_help_secondary_link_text);
        refundScrollView = view.findViewById(R.id.refund_confirmation_scroll_view);
        offersRefundedAlert = view.findViewById(R.id.refund_confirmation_remedy_alert);

        headerTitle.setText(R.string.refund_confirmation_header_title);
        headerMessage.setVisibility(View.GONE);
        headerBackground.setBackgroundColor(ContextCompat.getColor(parentActivity, R.color.veldaro_red));

        // Index 0 sends clicks to handleRefundLinkClick, while index 1, like any other non-zero
        // value, sends them to handleErrorLinkClick.
        refundLink.setOnClickListener(new RefundConfirmationClickListener(this, 0));

        errorLink.setOnClickListener(new RefundConfirmationClickListener(this, 1));

        // The container is passed only for layout parameters and the view is not attached here. It
        // is filled with remedies first and added to the container at the end of this method.
        View remedyContainer = LayoutInflater.from(parentActivity).inflate(R.layout.component_refund_remedies_optional_success, refundRemedyContainer, false);

        LinearLayoutCompat linearLayoutCompat = remedyContainer.findViewById(R.id.refund_remedy_container);


        if (offersRefunded) {
            offersRefundedAlert.setVisibility(View.VISIBLE);
        } else {
            offersRefundedAlert.setVisibility(View.GONE);
        }
        // The first remedy is selected by default
        boolean first = true;
        for (RefundRemedy remedy : refundRemedyList) {
            RemedyView remedyView = new RemedyView(parentActivity);
            remedyView.setId(View.generateViewId());
            // The callback receives the inner container so that handleRemedySelected can walk its
            // children and clear the other remedies.
            remedyView.bindData(parentActivity, remedy.getRefundTitle(), remedy.getRefundMessage(), remedy.getImageUrl(), remedy.getPaymentMethodType(), remedy.getCreditCardType(), true, remedy.getNote(), remedy.getResolutionId(), remedyId -> handleRemedySelected(linearLayoutCompat, remedyId));
            // Preselecting the first remedy and storing its resolution id means a confirmation
            // made without any tap uses that remedy.
            if (first) {
                remedyView.setSelected(true);
                first = false;
                selectedId = remedy.getResolutionId();
            }
            linearLayoutCompat.addView(remedyView);

            // A 1-pixel divider follows every remedy, the last one included, so three remedies
            // give six children alternating remedy and divider.
            View divider = new View(parentActivity);
            divider.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            divider.setBackgroundColor(ContextCompat.getColor(parentActivity, R.color.light_gray));

            linearLayoutCompat.addView(divider);
        }

        refundRemedyContainer.addView(remedyContainer);

        return view;
    }

    /**
     * Only shows the error state. It needs onCreateView to have bound both views, and nothing here
     * switches back to the scroll view.
     */
    public void toggleErrorView() {
        errorContainer.setVisibility(View.VISIBLE);
        refundScrollView.setVisibility(View.GONE);
    }


    private void handleRefundLinkClick(View v) {
        // Passes the stored refundLink field rather than the clicked view argument to the
        // listener.
        baseFragmentListener.onButtonClicked(refundLink);
    }

    private void handleErrorLinkClick(View v) {

        baseFragmentListener.onButtonClicked(errorLink);
    }

    private void handleRemedySelected(LinearLayoutCompat parent, long remedyId) {
        selectedId = remedyId;
        // The instanceof check skips the dividers. Only views with a different remedy id are
        // unselected, and this method does not change the chosen view's own state.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RemedyView) {
                RemedyView remedyView = (RemedyView) child;
                if (remedyView.getRemedyId() != remedyId) {
                    ((RemedyView) child).unSelect();
                }
            }
        }
    }
}
