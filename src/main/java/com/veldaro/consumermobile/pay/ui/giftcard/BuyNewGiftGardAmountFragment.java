/*
 * Lets the user choose an amount for a new gift card from four preset tabs or by typing it, then
 * reports either the whole-number amount or a cancel to the listener. newInstance stores the
 * payment methods in the arguments when a list is given; onCreateView binds the views, wires the
 * buttons and tabs, labels the tabs and sets the starting amount. The listener is taken from the
 * base class's listener in onAttach, so both button handlers depend on attach having run.
 */
package com.veldaro.consumermobile.pay.ui.giftcard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.MoneyAmountEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.util.AutoReloadConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Allows Gift Card Sign Up
 */
public class BuyNewGiftGardAmountFragment extends BaseFragment {

    private TabLayout payAmountTabs;

    private MoneyAmountEditText payAmount;

    private VeldaroButton cancelButton;

    private VeldaroButton continueButton;

    private BuyNewGiftGardAmountFragmentListener listener;


    private static final String EXTRA_PAYMENT_METHODS = "com.veldaro.consumermobile.pay.PayBuyNewGiftCardFragment.EXTRA_PAYMENT_METHODS";


    /**
     * Factory Method for creating fragments
     *
     * @return the created fragment
     */
    public static BuyNewGiftGardAmountFragment newInstance(List<PaymentMethod> paymentMethods) {
        Bundle bundle = new Bundle();

        if(paymentMethods != null) {
            // putParcelableArrayList takes an ArrayList, so any List is copied into one; a null
            // list leaves the key absent rather than storing null.
            bundle.putParcelableArrayList(EXTRA_PAYMENT_METHODS, new ArrayList<>(paymentMethods));
        }

        BuyNewGiftGardAmountFragment fragment = new BuyNewGiftGardAmountFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getTitle() {
        return R.string.pay_wallet_buy_new_z_card;
    }


    @Override
    public String getAnalyticsName() {
        return "GiftCardBuyNew";
    }


    @Override
    public int getTitleColor() {
        return R.color.pay_green;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the listener held by the base class; if it is non-null and does not implement this
        // interface, attach fails with a ClassCastException.
        listener = (BuyNewGiftGardAmountFragmentListener) baseFragmentListener;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_buy_new_gift_card, container, false);

        payAmountTabs = view.findViewById(R.id.pay_add_amount_tabs);
        payAmount = view.findViewById(R.id.pay_amount_text);

        continueButton = view.findViewById(R.id.pay_purchase_buy_zcard_continue);
        cancelButton = view.findViewById(R.id.pay_purchase_buy_zcard_cancel);

        continueButton.setOnClickListener(this::handleContinueClick);
        cancelButton.setOnClickListener(this::handleCancelClick);

        continueButton.setEnabled(true);

        // Selecting or reselecting a tab copies its label into the amount field, so tapping the
        // current tab again restores the preset after the user has typed over it.
        payAmountTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab labels are the preset amounts
                payAmount.setText(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {  }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                payAmount.setText(tab.getText());
            }

        });
        // The layout must declare at least four tabs, because getTabAt returns null past the last
        // one and the setText call would then throw.
        payAmountTabs.getTabAt(0).setText(AutoReloadConstants.RELOAD_LABEL1);
        payAmountTabs.getTabAt(1).setText(AutoReloadConstants.RELOAD_LABEL2);
        payAmountTabs.getTabAt(2).setText(AutoReloadConstants.RELOAD_LABEL3);
        payAmountTabs.getTabAt(3).setText(AutoReloadConstants.RELOAD_LABEL4);

        payAmount.setListener(new MoneyAmountEditText.EventListener() {
            @Override
            public void afterTextChanged(String amountText) {
            }

            @Override
            public void focusChanged(boolean hasFocus) { }

            @Override
            public void imeDone(String amountText) {
            }
        });

        // Sets the starting amount straight to the second preset label; this writes only the
        // field, so no tab callback runs for it.
        payAmount.setText(AutoReloadConstants.RELOAD_LABEL2);

        return view;
    }

    private void handleContinueClick(View view) {
        // Drops the first character, taken as the currency symbol, and parses the rest as a whole
        // number, so "$25" gives 25. Cents, separators or an empty remainder leave the click unhandled.
        int amount;
        try {
            amount = Integer.parseInt(payAmount.getText().toString().substring(1));
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            // An unparsable amount returns quietly: no listener call and no message, and the
            // button stays enabled for another try.
            return;
        }
        listener.buyNewGiftCardContinueClicked(amount);
    }

    private void handleCancelClick(View view) {
        listener.buyNewGiftCardCancelled();
    }

    /**
     * Methods listeners to this fragment must implement
     */
    public interface BuyNewGiftGardAmountFragmentListener extends BaseFragmentListener {

        /**
         * Receives the parsed whole amount, for example 25 from "$25"; it is called only after
         * parsing succeeds.
         */
        void buyNewGiftCardContinueClicked(int amount);

        /**
         * Called from the cancel button, with no amount.
         */
        void buyNewGiftCardCancelled();
    }
}
