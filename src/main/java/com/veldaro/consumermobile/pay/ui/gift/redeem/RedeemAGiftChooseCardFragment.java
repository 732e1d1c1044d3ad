/*
 * A screen that shows a gift's value and lets the user pick one of a list of payment methods to
 * load it onto. newInstance packs the value, the zcards and a background color resource into the
 * fragment's arguments, and getArgumentsFromBundle reads them back into fields. onCreateView wraps
 * each PaymentMethod in a PaymentMethodViewModel and asks ChoosePaymentMethodViewProvider for one
 * row view per model. It adds those rows to the card holder and makes a tap on any row hand that
 * row to baseFragmentListener.onButtonClicked. The header takes the chosen background color, and
 * its labels turn white or primary black depending on DesignSystemUtil.requiresLightText for that
 * color.
 */
package com.veldaro.consumermobile.pay.ui.gift.redeem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.ChoosePaymentMethodViewProvider;
import com.veldaro.consumermobile.common.util.DesignSystemUtil;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

public class RedeemAGiftChooseCardFragment extends BaseFragment {

    /**
     * Bundle keys for the three arguments; each is written in newInstance and read back under the
     * same name in getArgumentsFromBundle.
     */
    private static final String EXTRA_VALUE = "com.veldaro.consumermobile.pay.gift.RedeemAGiftChooseCardFragment.EXTRA_VALUE";
    private static final String EXTRA_ZCARDS = "com.veldaro.consumermobile.pay.gift.RedeemAGiftChooseCardFragment.EXTRA_ZCARDS";
    private static final String EXTRA_BG_COLOR = "com.veldaro.consumermobile.pay.gift.RedeemAGiftChooseCardFragment.EXTRA_BG_COLOR";

    /**
     * Container holding the selectable card views
     */
    private LinearLayout cardHolder;
    private TextView amount;
    private TextView addLabel;
    private TextView toLabel;
    private ConstraintLayout topBg;


    /**
     * The string value of the balance to be loaded to the card
     */
    private String value;
    /**
     * List of zcards to choose from
     */
    private List<PaymentMethod> zCards;
    /**
     * Built from zCards the first time onCreateView runs with an empty list; the field is final,
     * so it keeps its contents if onCreateView runs again on the same instance.
     */
    private final List<PaymentMethodViewModel> viewModels = new ArrayList<>();

    /**
     * Holds a color resource ID, not a resolved color; it is turned into a color with
     * ContextCompat.getColor when the header is styled.
     */
    @ColorRes
    private int bgColor = R.color.pay_green;

    /**
     * Creates a new instance with the default background color
     */
    public static RedeemAGiftChooseCardFragment newInstance(String value, List<PaymentMethod> zCards) {
        // Delegates to the three-argument factory with pay_green, the same default used when the
        // bundle has no color.
        return newInstance(value, zCards, R.color.pay_green);
    }

    /**
     * Creates a new instance with the given arguments
     */
    public static RedeemAGiftChooseCardFragment newInstance(String value, List<PaymentMethod> zCards, @ColorRes int bgColor) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_VALUE, value);
        // putParcelableArrayList takes an ArrayList, so the incoming List is copied into one.
        bundle.putParcelableArrayList(EXTRA_ZCARDS, new ArrayList<>(zCards));
        bundle.putInt(EXTRA_BG_COLOR, bgColor);

        RedeemAGiftChooseCardFragment fragment = new RedeemAGiftChooseCardFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "RedeemGiftChooseCard";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        value = bundle.getString(EXTRA_VALUE);
        zCards = bundle.getParcelableArrayList(EXTRA_ZCARDS);
        // Falls back to pay_green when the arguments carry no color entry.
        bgColor = bundle.getInt(EXTRA_BG_COLOR, R.color.pay_green);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_redeem_choose_card, container, false);
        cardHolder = v.findViewById(R.id.register_choose_card_card_holder);
        amount = v.findViewById(R.id.register_choose_card_value);
        topBg = v.findViewById(R.id.register_chooser_top_fragment);
        addLabel = v.findViewById(R.id.register_choose_card_add_label);
        toLabel = v.findViewById(R.id.register_choose_card_to_label);

        // The empty check keeps a later onCreateView from adding a second model for each card;
        // when zCards is null no models are made and only the spacer is added below.
        if(viewModels.isEmpty() && zCards != null) {
            for (PaymentMethod pm : zCards){
                viewModels.add(new PaymentMethodViewModel(pm));
            }
        }

        // One LayoutParams object is shared by every row: full width, height wrapping content, and
        // a small_margin on the left, top and right with no bottom margin, so rows are spaced by
        // their top margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginSize = getResources().getDimensionPixelSize(R.dimen.small_margin);
        params.setMargins(marginSize, marginSize, marginSize, 0);

        List<View> views = new ArrayList<>();
        // With no view models the provider is not called, and views stays an empty list.
        if(!viewModels.isEmpty()) {
            views = new ArrayList<>(ChoosePaymentMethodViewProvider.provideChoosePaymentViews(LayoutInflater.from(parentActivity), cardHolder, "No Payment Methods", false, viewModels));
        }
        // Rows and the spacer are added only when the holder has no children, so a holder that
        // already has children is not filled a second time.
        if (cardHolder.getChildCount() == 0) {
            for (View view : views){
                cardHolder.addView(view, params);
                // The lambda captures the row itself as the sender, and that row is what reaches
                // the listener.
                view.setOnClickListener(clicked -> onChooseCardClick(view, clicked));
            }

            // A spacer as tall as bottom_nav_height, filled with body_bg, is appended after the
            // last row.
            View paddingView = new View(getContext());
            ViewGroup.LayoutParams paddingParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.bottom_nav_height));
            paddingView.setLayoutParams(paddingParams);
            paddingView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.body_bg));
            cardHolder.addView(paddingView);

        }

        cardHolder.invalidate();

        // A numeric value is shown as currency, for example "25" is formatted from 25.0f; a value
        // that fails to parse is shown as the raw string.
        try {
            float rawValue = Float.parseFloat(value);
            amount.setText(NumberFormatUtil.formatCurrency(rawValue));
        } catch (NumberFormatException nfe) {
            amount.setText(value);
        }

        topBg.setBackgroundColor(ContextCompat.getColor(parentActivity, bgColor));
        // One test picks the color for all three header labels, white or primary black, so they
        // always match each other against bgColor.
        if(DesignSystemUtil.INSTANCE.requiresLightText(parentActivity, bgColor)){
            addLabel.setTextColor(ContextCompat.getColor(parentActivity, R.color.white));
            toLabel.setTextColor(ContextCompat.getColor(parentActivity, R.color.white));
            amount.setTextColor(ContextCompat.getColor(parentActivity, R.color.white));
        } else {
            addLabel.setTextColor(ContextCompat.getColor(parentActivity, R.color.primary_black));
            toLabel.setTextColor(ContextCompat.getColor(parentActivity, R.color.primary_black));
            amount.setTextColor(ContextCompat.getColor(parentActivity, R.color.primary_black));
        }

        return v;
    }

    private void onChooseCardClick(View sender, View view) {
        baseFragmentListener.onButtonClicked(sender);
    }

    /**
     * A static entry point that runs the same handler as a row tap for the given fragment.
     */
    public static void onCardClicked(RedeemAGiftChooseCardFragment fragment, View sender, View view) {
        fragment.onChooseCardClick(sender, view);
    }
}
