/*
 * A confirmation screen for redeeming a gift, working in one of two modes picked by the payment
 * ID. With a real ID it looks up that stored payment method and shows the gift amount, the card's
 * current balance, their sum and the card's last four digits. With -1 it hides those details and
 * shows a name field, filled with the starting name if one was given. Tapping confirm puts the
 * field's text in the button's tag and hands the button to baseFragmentListener.onButtonClicked.
 * getName reads the same field for callers that need it.
 */
package com.veldaro.consumermobile.pay.ui.gift.redeem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.DesignSystemUtil;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.math.BigDecimal;

public class RedeemAGiftConfirmFragment extends BaseFragment {

    private static final String EXTRA_PAYMENT_ID = "com.veldaro.consumermobile.pay.gift.RedeemAGiftConfirmFragment.EXTRA_PAYMENT_ID";
    private static final String EXTRA_VALUE = "com.veldaro.consumermobile.pay.gift.RedeemAGiftConfirmFragment.EXTRA_VALUE";
    private static final String EXTRA_NAME = "com.veldaro.consumermobile.pay.gift.RedeemAGiftConfirmFragment.EXTRA_NAME";
    private static final String EXTRA_BG_COLOR = "com.veldaro.consumermobile.pay.gift.RedeemAGiftConfirmFragment.EXTRA_BG_COLOR";

    private TextView giftAmountText;
    private TextView getGiftAmountBottomText;
    private ConstraintLayout nameCardHolder;
    private TextView cardBalanceAmountText;
    private TextView totalAmountText;
    private TextView cardNumberText;
    private TextView cardNameText;
    private ConstraintLayout cardInfoHolder;
    private VeldaroButtonNew confirmButton;
    private VeldaroEditText nameCardEditText;
    private TextView topMessage;
    private TextView toLabel;
    private ConstraintLayout topBg;

    /**
     * -1 selects the mode where the user names a new card; any other value is looked up as an
     * existing payment method.
     */
    private long paymentId = -1;
    private String value = null;
    private String startingName = null;

    @ColorRes
    private int bgColor = R.color.pay_green;

    /**
     * Uses no starting name and the default pay_green background.
     */
    public static RedeemAGiftConfirmFragment newInstance(@NonNull long paymentId, @NonNull String value){
        return newInstance(paymentId, value, null, R.color.pay_green);
    }

    public static RedeemAGiftConfirmFragment newInstance(@NonNull long paymentId, @NonNull String value, @Nullable String name, @ColorRes int bgColor) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_PAYMENT_ID, paymentId);
        bundle.putString(EXTRA_VALUE, value);
        bundle.putInt(EXTRA_BG_COLOR, bgColor);

        // The name key is added only for a non-null name, which getArgumentsFromBundle checks with
        // containsKey.
        if(name != null)
            bundle.putString(EXTRA_NAME, name);

        RedeemAGiftConfirmFragment fragment = new RedeemAGiftConfirmFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "RedeemGiftConfirmation";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        paymentId = bundle.getLong(EXTRA_PAYMENT_ID);
        value = bundle.getString(EXTRA_VALUE);
        bgColor = bundle.getInt(EXTRA_BG_COLOR, R.color.pay_green);

        // Without the key, startingName stays null, so the name field keeps its layout text.
        if(bundle.containsKey(EXTRA_NAME))
            startingName = bundle.getString(EXTRA_NAME);
    }

    /**
     * Returns null until onCreateView has found the edit text; after that it returns the field's
     * current text.
     */
    public String getName() {
        if(nameCardEditText != null)
            return nameCardEditText.getText();

        return null;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_redeem_confirm_gift, container, false);
        giftAmountText = v.findViewById(R.id.register_choose_card_value);
        getGiftAmountBottomText = v.findViewById(R.id.redeem_gift_card_info_gift_amount);
        cardBalanceAmountText = v.findViewById(R.id.redeem_gift_card_info_old_value);
        totalAmountText = v.findViewById(R.id.redeem_gift_card_info_total);
        cardInfoHolder = v.findViewById(R.id.redeem_gift_card_info);
        nameCardHolder = v.findViewById(R.id.redeem_gift_name_card_holder);
        cardNameText = v.findViewById(R.id.redeem_gift_card_info_name);
        cardNumberText = v.findViewById(R.id.redeem_gift_card_info_number);
        confirmButton = v.findViewById(R.id.redeem_gift_confirm_button);
        nameCardEditText = v.findViewById(R.id.redeem_gift_name_card);
        topMessage = v.findViewById(R.id.register_choose_card_add_label);
        toLabel = v.findViewById(R.id.register_choose_to_label);
        topBg = v.findViewById(R.id.register_chooser_top_fragment);
        topBg.setBackgroundColor(ContextCompat.getColor(parentActivity, bgColor));

        // Existing-card mode shows the card info block and hides the name block; the else branch
        // does the reverse.
        if(paymentId != -1) {
            cardInfoHolder.setVisibility(View.VISIBLE);
            nameCardHolder.setVisibility(View.GONE);
            PaymentMethod method = PreferenceObjectWriter.getPaymentMethodById(parentActivity, paymentId);
            // The gift amount gets a plus sign in front, so a value of "5" is shown as "+"
            // followed by 5 in currency format.
            getGiftAmountBottomText.setText("+" + NumberFormatUtil.formatCurrency(Float.parseFloat(value)));
            cardBalanceAmountText.setText(NumberFormatUtil.formatCurrency(method.getBalance()));
            // The total is worked out in BigDecimal from the value string, so the stored balance
            // keeps its exact decimals: a balance of 10.50 plus "5" gives 15.50.
            totalAmountText.setText(NumberFormatUtil.formatCurrency(method.getBalance().add(new BigDecimal(String.valueOf(value)))));
            // The card number is shown only as an asterisk followed by the last four digits.
            cardNumberText.setText("*" + method.getLastFour());
            cardNameText.setText(method.getCardName(parentActivity));
            topMessage.setText(getString(R.string.youre_adding));
            toLabel.setVisibility(View.VISIBLE);
        } else {
            cardInfoHolder.setVisibility(View.GONE);
            nameCardHolder.setVisibility(View.VISIBLE);

            if(startingName != null)
                nameCardEditText.setText(startingName);
        }

        // Only the top message and the gift amount follow the contrast test; toLabel keeps the
        // color set in its layout.
        if(DesignSystemUtil.INSTANCE.requiresLightText(parentActivity, bgColor)){
            topMessage.setTextColor(ContextCompat.getColor(parentActivity, R.color.white));
            giftAmountText.setTextColor(ContextCompat.getColor(parentActivity, R.color.white));
        } else {
            topMessage.setTextColor(ContextCompat.getColor(parentActivity, R.color.primary_black));
            giftAmountText.setTextColor(ContextCompat.getColor(parentActivity, R.color.primary_black));
        }

        try {
            // The local float hides the field of the same name, so the qualified this.value reads
            // the string field; in the catch, value refers to the field again and is shown
            // unformatted.
            float value = Float.parseFloat(RedeemAGiftConfirmFragment.this.value);
            giftAmountText.setText(NumberFormatUtil.formatCurrency(value));
        } catch (NumberFormatException nfe) {
            giftAmountText.setText(value);
        }

        confirmButton.setOnClickListener(this::onConfirmClick);

        return v;
    }

    private void onConfirmClick(View sender) {
        // The button's tag carries the name field's text, so the listener can read the name from
        // the view it is given; this happens in both modes, even while the name block is hidden.
        confirmButton.setTag(nameCardEditText.getText());
        baseFragmentListener.onButtonClicked(confirmButton);
    }

    /**
     * A static entry point that runs the same confirm handler for the given fragment.
     */
    public static void onViewClicked(RedeemAGiftConfirmFragment fragment, View sender) {
        fragment.onConfirmClick(sender);
    }
}
