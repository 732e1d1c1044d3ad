/*
 * Lets the user enter a custom reload amount for a payment method and previews the resulting
 * balance. newInstance packs the payment method and a minimum into the arguments, and
 * getArgumentsFromBundle unpacks them. onCreateView then fixes the allowed range, seeds the amount
 * field and the preview, and attaches a field listener. Each text change or IME done recomputes
 * the preview and reports the amount to the attached context, which must implement
 * TabLayoutSelected. isValid checks the current text against the same inclusive range.
 */
package com.veldaro.consumermobile.pay.ui.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.InstructionsOverlayText;
import com.veldaro.consumermobile.common.ui.view.MoneyAmountEditText;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.math.BigDecimal;
import java.util.Locale;

public class PayReloadCardFragment extends BaseFragment {

    private static final String EXTRA_PAYMENT_METHOD = "com.veldaro.consumermobile.pay.ui.pay.PayReloadCardFragment.EXTRA_PAYMENT_METHOD";
    private static final String EXTRA_MINIMUM = "com.veldaro.consumermobile.pay.ui.pay.PayReloadCardFragment.EXTRA_MINIMUM";

    /**
     * Upper bound of the amount. It is shared by isValid, the error message and the field's
     * setMax.
     */
    private final int max = 200;
    /**
     * Stays 0 until onCreateView sets it, so isValid and getErrorMessage called before that use a
     * minimum of 0.
     */
    private int min;
    /**
     * Stays -1 until the arguments are read. If the key is missing, Bundle.getInt gives 0, which
     * onCreateView treats like any minimum of 10 or less.
     */
    private int minimumReload = -1;
    private PaymentMethod paymentMethod;
    private MoneyAmountEditText payAmount;
    private TextView payNewBalance;
    private TabLayoutSelected listener;
    private MoneyAmountEditText.EventListener moneyListener;
    private InstructionsOverlayText reloadWarning;
    private ConstraintLayout payHolder;
    private TextView autoReloadMessage;

    public PayReloadCardFragment() {
    }

    public static PayReloadCardFragment newInstance(PaymentMethod paymentMethod) {
        // A default minimum of 10 equals the UI minimum, so onCreateView seeds the field with 25.
        return newInstance(paymentMethod, 10);
    }

    public static PayReloadCardFragment newInstance(PaymentMethod paymentMethod, int minimumReload) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PAYMENT_METHOD, paymentMethod);
        args.putInt(EXTRA_MINIMUM, minimumReload);

        PayReloadCardFragment fragment = new PayReloadCardFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public String getAnalyticsName() {
        return "GiftCardReload";
    }

    @Override
    public void getArgumentsFromBundle(Bundle extras) {
        super.getArgumentsFromBundle(extras);
        paymentMethod = extras.getParcelable(EXTRA_PAYMENT_METHOD);
        minimumReload = extras.getInt(EXTRA_MINIMUM);
    }


    @NonNull
    public String getErrorMessage() {
        String message = getString(R.string.reload_wrong_value_message);
        // The format receives min and then max; with the default range, for example, it receives
        // 10 and 200.
        return String.format(Locale.getDefault(), message, min, max);
    }

    @Override
    public int getTitle() {
        return R.string.add_other_amount;
    }

    @Override
    public int getTitleColor() {
        return R.color.pay_green;
    }

    public boolean isValid() {
        String amountString = payAmount.getText().toString();

        try {
            // If the cleaned text cannot be parsed as an int, Integer.valueOf throws
            // NumberFormatException, and the amount counts as invalid.
            int amount = Integer.valueOf(NumberFormatUtil.cleanCurrency(amountString));
            // Both bounds are inclusive: with min 10, the amounts 10 and 200 pass and 201 fails.
            return amount >= min && amount <= max;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement TabLayoutSelected, or this cast throws ClassCastException when
        // the fragment attaches.
        listener = (TabLayoutSelected)context;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_pay_reload_card, container, false);

        reloadWarning = view.findViewById(R.id.pay_amount_auto_reload_warning);
        payAmount = view.findViewById(R.id.pay_amount_text);
        payNewBalance = view.findViewById(R.id.pay_amount_new_balance_value);
        payHolder = view.findViewById(R.id.pay_purchase_amount_view_holder);
        autoReloadMessage = view.findViewById(R.id.pay_purchase_auto_reload_message);

        moneyListener = new ReloadAmountListener(this);

        payAmount.setListener(moneyListener);

        //minimum is a constant in the ui
        min = 10;

        // Worked cases: a minimumReload of 30 seeds 30 and raises min to 30. A minimumReload of 10
        // seeds 25. A minimumReload of 5, 0 or -1 seeds 10 and keeps min at 10.
        int newAmountValue = 10;
        //default should be minimum plus 15, or the minimum amount if already over 10
        if (minimumReload > min) {
            //if the minimum is more than the ui minimum, display at the minimum
            newAmountValue = minimumReload;
            min = minimumReload;
        } else if (minimumReload == min) {
            newAmountValue = 25;
        }

        // The preview is the balance plus the seeded amount; for example, a balance of 12.34 with
        // a seed of 25 shows 37.34.
        payNewBalance.setText(NumberFormatUtil.formatCurrency(paymentMethod.getBalance().add(new BigDecimal(newAmountValue))));
        // The host learns the seeded amount here, before the field text is set.
        listener.onTabLayoutSelected(newAmountValue);

        payAmount.setText(String.valueOf(newAmountValue));
        payAmount.setMin(min);
        payAmount.setMax(max);
        payAmount.setShouldResetAmountToMinMax(true);

        if (paymentMethod.isAutoReloadEnabled()) {
            autoReloadMessage.setVisibility(View.VISIBLE);
        }
        else {
            autoReloadMessage.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Only empty or bare "$" text is replaced by 10 for the preview. Any other text is read as the
     * field reads it (a BigDecimal of the cleaned text), so "2e1", which the field shows as $20,
     * previews 20.
     */
    private void onAmountUpdated(String newAmountString) {
        String amountString = newAmountString;

        if (amountString.equals("") || amountString.equals("$")) {
            amountString = String.valueOf(10);
        }

        // intValue drops any fraction, so cleaned text of 12.75 adds 12 to the preview balance.
        int newAmount = new BigDecimal(NumberFormatUtil.cleanCurrency(amountString)).intValue();

        payNewBalance.setText(NumberFormatUtil.formatCurrency(paymentMethod.getBalance().add(new BigDecimal(newAmount))));
        // The host receives the same whole-number amount that the preview used.
        listener.onTabLayoutSelected(newAmount);
    }

    /**
     * A static nested class holding an explicit fragment reference. Text changes and IME done both
     * go to onAmountUpdated, and focus changes are ignored.
     */
    private static final class ReloadAmountListener implements MoneyAmountEditText.EventListener {

        private final PayReloadCardFragment fragment;

        private ReloadAmountListener(PayReloadCardFragment reloadFragment) {
            this.fragment = reloadFragment;
        }

        @Override
        public void afterTextChanged(String newAmountString) {
            fragment.onAmountUpdated(newAmountString);
        }

        @Override
        public void focusChanged(boolean hasFocus) {
            // nothing to do
        }

        @Override
        public void imeDone(String amountString) {
            fragment.onAmountUpdated(amountString);
        }
    }

    /**
     * Implemented by the attached context. onTabLayoutSelected receives the seeded amount and then
     * each amount previewed after a change.
     */
    public interface TabLayoutSelected {
        void onTabLayoutSelected(int amount);
    }
}
