/*
 * Lets the user choose a destination card and the amount to move from a given source card.
 * newInstance packs the source card and an optional card list, and getArgumentsFromBundle reads
 * them back. onCreateView lists every card except the source and seeds the amount field with the
 * source balance, which is also its upper bound. Tapping a card row tags it with the amount text
 * at that moment and forwards it to baseFragmentListener, so choosing a row is the only way
 * forward.
 */
package com.veldaro.consumermobile.pay.ui.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.ChoosePaymentMethodViewProvider;
import com.veldaro.consumermobile.common.ui.view.MoneyAmountEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransferFundsToFragment extends BaseFragment {
    //UI Fields
    private LinearLayout cardHolder;
    private MoneyAmountEditText amount;
    private TextView cardBalanceLabel;
    private TextView cardBalance;
    private TextView tapValueToEdit;
    private TextView toTitleLabel;
    private TextView toMessageLabel;
    private VeldaroButton toContinue;

    private LinearLayout.LayoutParams params;

    //Extra Constants
    private static final String EXTRA_Z_CARDS = "com.veldaro.consumermobile.pay.transfer.TransferFundsFromFragment.EXTRA_Z_CARDS";
    private static final String EXTRA_SOURCE_CARD = "com.veldaro.consumermobile.pay.transfer.TransferFundsFromFragment.EXTRA_SOURCE_CARD";

    //Instance Fields
    private List<PaymentMethod> zCards;
    /**
     * Final and filled only while empty, so recreating the view does not duplicate destination
     * entries.
     */
    private final List<PaymentMethodViewModel> viewModels = new ArrayList<>();
    private PaymentMethod sourceCard;

    /**
     * sourceCard is required; a null card list simply omits the key.
     */
    public static TransferFundsToFragment newInstance(@NonNull PaymentMethod sourceCard, List<PaymentMethod> paymentMethods) {
        Bundle args = new Bundle();
        if (paymentMethods != null) {
            args.putParcelableArrayList(EXTRA_Z_CARDS, new ArrayList<>(paymentMethods));
        }

        args.putParcelable(EXTRA_SOURCE_CARD, sourceCard);

        TransferFundsToFragment fragment = new TransferFundsToFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "TransferTo";
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);

        // Without the key, zCards keeps its previous value, which is null on a fresh instance, and
        // no destinations are built from it.
        if (arguments.containsKey(EXTRA_Z_CARDS)) {
            zCards = arguments.getParcelableArrayList(EXTRA_Z_CARDS);
        }
        sourceCard = arguments.getParcelable(EXTRA_SOURCE_CARD);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_to, container, false);
        cardHolder = view.findViewById(R.id.transfer_z_card_holder);
        amount = view.findViewById(R.id.transfer_amount_text);
        cardBalanceLabel = view.findViewById(R.id.pay_amount_new_card_balance_label);
        cardBalance = view.findViewById(R.id.transfer_to_old_card_balance);
        tapValueToEdit = view.findViewById(R.id.pay_tap_to_edit_label);
        toTitleLabel = view.findViewById(R.id.transfer_to_card_title_label);
        toMessageLabel = view.findViewById(R.id.transfer_choose_card);
        toContinue = view.findViewById(R.id.transfer_to_continue_button);

        if (viewModels.isEmpty()) {
            if (zCards != null) {
                for (PaymentMethod card : zCards) {
                    // Excludes the source by PaymentMethod.equals, so the same card cannot be both
                    // ends of the transfer.
                    if (!card.equals(sourceCard)) {
                        viewModels.add(new PaymentMethodViewModel(card));
                    }
                }
            }
        }

        // Unlike the source picker, rows are requested for any number of destination cards,
        // including none.
        List<View> choosePayViews = new ArrayList<>(
                ChoosePaymentMethodViewProvider.provideChoosePaymentViews(
                    LayoutInflater.from(parentActivity),
                    cardHolder,
                    getString(R.string.pay_to_new_gift_card),
                    false,
                    viewModels));

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margins = getResources().getDimensionPixelSize(R.dimen.small_margin);
        params.setMargins(margins, margins, margins, 0);
        LinearLayout.LayoutParams lastParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lastParams.setMargins(margins, 0, margins, 0);

        // Each row gets the same margins and, unlike the source picker, a click handler that
        // carries the amount.
        if (cardHolder.getChildCount() == 0) {
            for (int i = 0; i < choosePayViews.size(); i++) {
                View cardView = choosePayViews.get(i);
                cardHolder.addView(cardView, params);

                    cardView.setOnClickListener(v -> onTransferCardClick(this, cardView, v));
            }
        }

        // The source balance is both displayed and used as the ceiling for the amount, with a
        // minimum of 0.01 and decimals allowed. A balance of 42.5 prefills the field as "42.50"
        // through "%.2f".
        BigDecimal amountValue = sourceCard.getBalance();
        cardBalanceLabel.setVisibility(View.VISIBLE);
        cardBalance.setVisibility(View.VISIBLE);
        cardBalance.setText(NumberFormatUtil.formatCurrency(amountValue));
        amount.setWholeNumber(false);
        amount.setMax(amountValue);
        amount.setMin(0.01f);
        amount.setText(String.format(Locale.getDefault(), "%.2f", amountValue.floatValue()));

        toMessageLabel.setVisibility(View.VISIBLE);
        toTitleLabel.setVisibility(View.VISIBLE);
        // The continue button stays hidden; tapping a destination row is what advances.
        toContinue.setVisibility(View.GONE);

        return view;
    }

    /**
     * Reads the amount text at tap time, so edits made after the view was built are what get
     * tagged under key_card_amount before the row is forwarded.
     */
    public static void onTransferCardClick(TransferFundsToFragment fragment, View cardView, View v) {
        cardView.setTag(R.id.key_card_amount, fragment.amount.getText().toString());
        fragment.baseFragmentListener.onButtonClicked(cardView);
    }
}
