/*
 * Shows a read-only summary of the gift the activity collected: recipient name, email, send date,
 * formatted amount and an optional message. Values arrive only through the arguments Bundle built
 * by newInstance. getArgumentsFromBundle reads them back before onCreateView binds them to the
 * layout. A missing message hides the whole message row.
 */
package com.veldaro.consumermobile.pay.ui.gift.send;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltefen.mobile.Glassbox;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;

/**
 * Confirmation for sending a gift.
 */
@Deprecated
public class SendAGiftConfirmationFragment extends BaseFragment {

    /**
     * Bundle keys; newInstance writes the same five keys that getArgumentsFromBundle reads.
     */
    private static final String EXTRA_NAME = "com.veldaro.consumermobile.pay.gift.SendAGiftConfirmationFragment.EXTRA_NAME";
    private static final String EXTRA_EMAIL = "com.veldaro.consumermobile.pay.gift.SendAGiftConfirmationFragment.EXTRA_EMAIL";
    private static final String EXTRA_WHEN = "com.veldaro.consumermobile.pay.gift.SendAGiftConfirmationFragment.EXTRA_WHEN";
    private static final String EXTRA_AMOUNT = "com.veldaro.consumermobile.pay.gift.SendAGiftConfirmationFragment.EXTRA_AMOUNT";
    private static final String EXTRA_MESSAGE = "com.veldaro.consumermobile.pay.gift.SendAGiftConfirmationFragment.EXTRA_MESSAGE";

    private TextView who;
    private TextView emailText;
    private TextView when;
    private TextView amountText;
    private TextView messageText;
    private TextView customizeLabel;
    private FrameLayout customizeHolder;

    /**
     * Copies of the arguments, filled in getArgumentsFromBundle and used when the view is built.
     */
    private String name;
    private String email;
    private String date;
    private int amount;
    private String message;

    public static SendAGiftConfirmationFragment newInstance(@NonNull String name, @NonNull String email, @NonNull String date, @NonNull int amount, String message) {
        Bundle args = new Bundle();
        args.putString(EXTRA_NAME, name);
        args.putString(EXTRA_EMAIL, email);
        args.putString(EXTRA_WHEN, date);
        args.putInt(EXTRA_AMOUNT, amount);
        // A null or empty message is left out of the Bundle, so getString later returns null and
        // the message row is hidden. For example, a blank customize field gives "" and no row.
        if (message != null && !message.isEmpty()) {
            args.putString(EXTRA_MESSAGE, message);
        }

        SendAGiftConfirmationFragment fragment = new SendAGiftConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "SendGiftConfirmation";
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);
        name = arguments.getString(EXTRA_NAME);
        email = arguments.getString(EXTRA_EMAIL);
        date = arguments.getString(EXTRA_WHEN);
        // Whole-number amount, for example 25 for a "$25" gift.
        amount = arguments.getInt(EXTRA_AMOUNT);
        // Null whenever newInstance skipped this key.
        message = arguments.getString(EXTRA_MESSAGE);
    }

    @Override
    public int getTitle() {
        return R.string.title_send_gift;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_a_gift_confirm, container, false);
        // The email is displayed in the view with id from_value.
        who = view.findViewById(R.id.to_value);
        emailText = view.findViewById(R.id.from_value);
        when = view.findViewById(R.id.when_value);
        amountText = view.findViewById(R.id.amount_value);
        messageText = view.findViewById(R.id.customize_value);
        customizeHolder = view.findViewById(R.id.customize_holder);
        customizeLabel = view.findViewById(R.id.customize_label);

        // The recipient name and email views are marked sensitive before any text is set on them.
        Glassbox.setViewAsSensitive(who);
        Glassbox.setViewAsSensitive(emailText);

        who.setText(name);
        emailText.setText(email);
        when.setText(date);
        // The int is turned back into currency text for display.
        amountText.setText(NumberFormatUtil.formatWholeDigitCurrency(amount));
        // Only a non-null message is shown; the label and holder are hidden together so no empty
        // row remains.
        if (message != null) {
            messageText.setText(message);
        } else {
            customizeLabel.setVisibility(View.GONE);
            customizeHolder.setVisibility(View.GONE);
        }
        return view;
    }

    public void updateForSuccess() {
    }
}
