/*
 * Shows a purchase confirmation for a new gift card: the amount in large text and whether auto
 * reload is on, with its amount and threshold. newInstance stores the three integers in the
 * arguments, getArgumentsFromBundle reads them back into fields, and onCreateView binds the views,
 * writes the amount and hands the reload values to updateAutoReload. updateAutoReload and
 * updateForSuccess both write to views bound in onCreateView, so they can only run after the view
 * exists, while the setters change fields alone and redraw nothing.
 */
package com.veldaro.consumermobile.pay.ui.giftcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;

/**
 * Allows Gift Card Sign Up
 */
public class BuyGiftCardConfirmationFragment extends BaseFragment {

    private TextView autoReloadWhenLabel;
    private TextView autoReloadAmountLabel;
    private TextView autoReloadAmountTextView;
    private TextView autoReloadThresholdTextView;
    private TextView autoReloadStatusTextView;
    private TextView largeAmountTextView;
    private TextView buyingMessage;
    private int amount;

    private int autoReloadAmount;
    private int autoReloadThreshold;
    /**
     * Each key written in newInstance is read with the same key in getArgumentsFromBundle; getInt
     * returns 0 for a missing key, which updateAutoReload treats as auto reload disabled.
     */
    private static final String EXTRA_AMOUNT = "com.veldaro.consumermobile.pay.PayBuyNewConfirmationFragment.EXTRA_AMOUNT";
    private static final String EXTRA_ENABLED = "com.veldaro.consumermobile.pay.PayBuyNewConfirmationFragment.EXTRA_ENABLED";
    private static final String EXTRA_RELOAD_AMOUNT = "com.veldaro.consumermobile.pay.PayBuyNewConfirmationFragment.EXTRA_RELOAD_AMOUNT";
    private static final String EXTRA_RELOAD_THRESHOLD = "com.veldaro.consumermobile.pay.PayBuyNewConfirmationFragment.EXTRA_RELOAD_THRESHOLD";

    /**
     * Factory method
     * @param amount the amount to put on the card
     * @param autoReloadAmount the auto reload amount
     * @param autoReloadThreshold the reload threshold
     * @return the fragment
     */
    public static BuyGiftCardConfirmationFragment newInstance(@NonNull int amount, @NonNull int autoReloadAmount, @NonNull int autoReloadThreshold){
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_AMOUNT, amount);
        bundle.putInt(EXTRA_RELOAD_AMOUNT, autoReloadAmount);
        bundle.putInt(EXTRA_RELOAD_THRESHOLD, autoReloadThreshold);

        BuyGiftCardConfirmationFragment fragment = new BuyGiftCardConfirmationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getTitle() {
        return R.string.confirm_purchase_title;
    }

    @Override
    public String getAnalyticsName() {
        return "GiftCardBuyNewConfirmation";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        amount = bundle.getInt(EXTRA_AMOUNT);
        autoReloadAmount = bundle.getInt(EXTRA_RELOAD_AMOUNT);
        autoReloadThreshold = bundle.getInt(EXTRA_RELOAD_THRESHOLD);
    }

    @Override
    public int getTitleColor() {
        return R.color.pay_green;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_buy_new_confirmation, container, false);

        autoReloadStatusTextView = view.findViewById(R.id.pay_buy_new_confirmation_auto_reload_value);
        autoReloadAmountTextView = view.findViewById(R.id.pay_buy_new_confirmation_auto_reload_amount_value);
        autoReloadThresholdTextView = view.findViewById(R.id.pay_buy_new_confirmation_auto_reload_date_value);
        largeAmountTextView = view.findViewById(R.id.pay_amount_text);
        autoReloadWhenLabel = view.findViewById(R.id.pay_buy_new_confirmation_auto_reload_date_label);
        autoReloadAmountLabel = view.findViewById(R.id.pay_buy_new_confirmation_auto_reload_amount_label);
        buyingMessage = view.findViewById(R.id.pay_buy_new_message);

        // Plain concatenation with no formatting: an amount of 25 shows as "$25", and no cents or
        // separators are added.
        largeAmountTextView.setText("$" + amount);

        // Going through updateAutoReload means the first render follows the same enabled and
        // disabled rules as any later update.
        updateAutoReload(autoReloadAmount, autoReloadThreshold);

        return view;
    }

    public int getAmount(){
        return amount;
    }

    /**
     * The setters update fields only; the screen changes only when updateAutoReload runs or a new
     * view is created.
     */
    public void setAmount(int amount){
        this.amount = amount;
    }

    public int getAutoReloadAmount() {
        return autoReloadAmount;
    }

    public int getAutoReloadThreshold() {
        return autoReloadThreshold;
    }

    public void setAutoReloadAmount(int autoReloadAmount) {
        this.autoReloadAmount = autoReloadAmount;
    }

    public void setAutoReloadThreshold(int autoReloadThreshold) {
        this.autoReloadThreshold = autoReloadThreshold;
    }

    /**
     * Stores the new reload amount and threshold, then redraws the reload section; a zero amount
     * alone decides the disabled state, whatever the threshold.
     */
    public void updateAutoReload(int amount, int date){
        autoReloadAmount = amount;
        autoReloadThreshold = date;

        // Zero means disabled: the status turns red and the amount, the threshold and their labels
        // are hidden, while any other amount shows the enabled status in green.
        if(autoReloadAmount == 0) {
            autoReloadStatusTextView.setText(R.string.common_disabled);
            autoReloadStatusTextView.setTextColor(ContextCompat.getColor(parentActivity, R.color.veldaro_red));
            autoReloadAmountTextView.setVisibility(View.GONE);
            autoReloadThresholdTextView.setVisibility(View.GONE);
            autoReloadAmountLabel.setVisibility(View.GONE);
            autoReloadWhenLabel.setVisibility(View.GONE);
        } else  {
            autoReloadStatusTextView.setText(R.string.common_enabled);
            autoReloadStatusTextView.setTextColor(ContextCompat.getColor(parentActivity, R.color.pay_green));

        }

        // Both values are written even when hidden, as bare integers: an amount of 10 and a
        // threshold of 5 display as "10" and "5" with no currency sign.
        autoReloadAmountTextView.setText(String.valueOf(autoReloadAmount));
        autoReloadThresholdTextView.setText(String.valueOf(autoReloadThreshold));
    }

    /**
     * Replaces the buying message with the bought-card string; buyingMessage is bound only in
     * onCreateView, so the view must already exist.
     */
    public void updateForSuccess(){
        buyingMessage.setText(getString(R.string.bought_zcard_message));
    }

}
