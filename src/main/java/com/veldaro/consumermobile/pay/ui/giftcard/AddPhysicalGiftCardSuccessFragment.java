/*
 * Shows the success screen after a physical gift card is added, with the card's name and formatted
 * balance, and reports a tap on its view-card button to the host. newInstance packs the name and
 * balance into the arguments bundle, getArgumentsFromBundle unpacks them into fields, and
 * onCreateView writes those fields into the layout. The host context becomes the listener in
 * onAttach, and a click reaches viewCardButtonClicked only through that cast reference.
 */
package com.veldaro.consumermobile.pay.ui.giftcard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;

/**
 * Gift Card Success Fragment
 */
public class AddPhysicalGiftCardSuccessFragment extends BaseFragment {


    private TextView cardBalance;

    private float balance;

    private VeldaroButton viewCardButton;

    private AddPhysicalGiftCardSuccessFragmentInterface listener;

    private String name;

    private TextView cardName;

    /**
     * The put calls in newInstance and the get calls in getArgumentsFromBundle must use these same
     * keys; if they differ, the name reads as null and the balance as 0, the Bundle defaults.
     */
    private static final String EXTRA_BALANCE = "com.veldaro.consumermobile.pay.PayAddPhysicalCardSuccess.EXTRA_BALANCE";
    private static final String EXTRA_NAME = "com.veldaro.consumermobile.pay.PayAddPhysicalCardSuccess.EXTRA_NAME";

    private void handleViewCardClick(View view) {
        listener.viewCardButtonClicked();
    }

    /**
     * Factory Method for creating fragments
     * @param name the name of the gift card
     * @param balance the balance of the gift card
     * @return the created fragment
     */
    public static AddPhysicalGiftCardSuccessFragment newInstance(String name, float balance) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NAME, name);
        bundle.putFloat(EXTRA_BALANCE, balance);

        AddPhysicalGiftCardSuccessFragment fragment = new AddPhysicalGiftCardSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getTitle() {
        return R.string.common_success;
    }

    @Override
    public String getAnalyticsName() {
        return "GiftCardAddPhysicalSuccess";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        name = bundle.getString(EXTRA_NAME);
        balance = bundle.getFloat(EXTRA_BALANCE);
    }

    @Override
    public int getTitleColor() {
        return R.color.pay_green;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement the interface; any other context fails this cast
        // with a ClassCastException when the fragment attaches.
        listener = (AddPhysicalGiftCardSuccessFragmentInterface) context;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_add_card_success, container, false);

        viewCardButton = view.findViewById(R.id.add_card_success_view_card_button);
        cardBalance = view.findViewById(R.id.add_card_success_card_balance_value);
        cardName = view.findViewById(R.id.add_card_success_card_name_value);
        cardName.setText(name);
        // The float balance becomes text only through NumberFormatUtil.formatCurrency, so any
        // rounding or currency symbol comes from that helper.
        cardBalance.setText(NumberFormatUtil.formatCurrency(balance));

        viewCardButton.setOnClickListener(l -> handleViewCardClick(l));

        return view;
    }

    public interface AddPhysicalGiftCardSuccessFragmentInterface {
        void viewCardButtonClicked();
    }

    /**
     * Lets outside code run the same path as a button tap; it goes through the listener set in
     * onAttach, so the fragment must be attached first.
     */
    public static void onViewClick(AddPhysicalGiftCardSuccessFragment fragment, View view) {
        fragment.handleViewCardClick(view);
    }
}
