/*
 * Shows the before-and-after balances of both cards for a pending transfer and passes the user's
 * actions to the host through baseFragmentListener. newInstance stores the arguments, and
 * getArgumentsFromBundle reads them back. It must run before onCreateView, because the balance
 * math there uses amount, fromCard and toCard. purchaseSlid puts the source card credentials, the
 * amount and the target id on the given view as tags. The remove button carries only the source
 * id. The host reports results back through the updateFor methods, which toggle the remove button
 * and the source card's styling.
 */
package com.veldaro.consumermobile.pay.ui.transfer;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.math.BigDecimal;

public class TransferFundsConfirmationFragment extends BaseFragment {
    /* Static Fields */
    private static final String EXTRA_TO_CARD = "com.veldaro.consumermobile.pay.transfer.TransferFundsConfirmationFragment.EXTRA_TO_CARD";
    private static final String EXTRA_FROM_CARD = "com.veldaro.consumermobile.pay.transfer.TransferFundsConfirmationFragment.EXTRA_FROM_CARD";
    private static final String EXTRA_AMOUNT = "com.veldaro.consumermobile.pay.transfer.TransferFundsConfirmationFragment.EXTRA_AMOUNT";

    /* UI Fields */
    private TextView fromCardName;
    private TextView fromPrevAmount;
    private TextView fromNewAmount;
    private TextView fromCardDescription;
    private TextView toCardName;
    private TextView toPrevAmount;
    private TextView toNewAmount;
    private TextView toCardDescription;
    private TextView transferAmount;
    private TextView transferWarningText;
    private VeldaroButtonNew removeButton;
    private TextView fromNowLabel;
    private TextView fromPrevLabel;
    private ConstraintLayout toHolder;
    private ConstraintLayout fromHolder;

    /* Instance Fields */
    private PaymentMethod toCard;
    private PaymentMethod fromCard;
    /**
     * Holds the plain decimal text once any leading "$" is removed; both the BigDecimal and the
     * Float parsing below depend on that.
     */
    private String amount = null;

    /* Factory Methods */
    public static TransferFundsConfirmationFragment newInstance(PaymentMethod fromCard, PaymentMethod toCard, String amount) {
        // Both cards travel as Parcelables and the amount as text, each under a key namespaced
        // with this class name.
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_FROM_CARD, fromCard);
        args.putParcelable(EXTRA_TO_CARD, toCard);
        args.putString(EXTRA_AMOUNT, amount);

        TransferFundsConfirmationFragment fragment = new TransferFundsConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /* Contract Methods */
    @Override
    public String getAnalyticsName() {
        return "TransferConfirmation";
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);

        amount = arguments.getString(EXTRA_AMOUNT);
        // Stripping the sign keeps the parse valid: "$12.50" becomes "12.50", whereas new
        // BigDecimal("$12.50") throws NumberFormatException. Only one leading "$" is removed.
        if (amount.startsWith("$"))
            amount = amount.substring(1);
        toCard = arguments.getParcelable(EXTRA_TO_CARD);
        fromCard = arguments.getParcelable(EXTRA_FROM_CARD);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_confirmation, container, false);

        fromHolder = view.findViewById(R.id.transfer_confirmation_from_card_holder);
        toHolder = view.findViewById(R.id.transfer_confirmation_to_card_holder);
        toPrevAmount = view.findViewById(R.id.transfer_confirm_to_prev_value);
        toNewAmount = view.findViewById(R.id.transfer_confirm_to_now_value);
        fromPrevAmount = view.findViewById(R.id.transfer_confirm_from_prev_value);
        fromNewAmount = view.findViewById(R.id.transfer_confirm_from_now_value);
        toCardName = view.findViewById(R.id.transfer_confirm_to_card_name);
        fromCardName = view.findViewById(R.id.transfer_confirm_from_card_name);
        transferAmount = view.findViewById(R.id.transfer_confirmation_amount);
        toCardDescription = view.findViewById(R.id.transfer_confirm_to_card_number);
        fromCardDescription = view.findViewById(R.id.transfer_confirm_from_card_number);
        removeButton = view.findViewById(R.id.transfer_confirmation_remove_card_button);
        fromNowLabel = view.findViewById(R.id.transfer_confirm_from_now_label);
        fromPrevLabel = view.findViewById(R.id.transfer_confirm_from_prev_label);
        transferWarningText = view.findViewById(R.id.transfer_warning_text);

        // This local BigDecimal shadows the transferAmount TextView field, so the view is reached
        // through this.transferAmount further down.
        BigDecimal transferAmount = new BigDecimal(amount);
        // Projected source balance after the transfer, e.g. 30.00 - 12.50 = 17.50; the target's
        // new balance below is its balance plus the same amount.
        BigDecimal currFromAmount = fromCard.getBalance().subtract(transferAmount);

        toPrevAmount.setText(NumberFormatUtil.formatCurrency(toCard.getBalance()));
        toNewAmount.setText(NumberFormatUtil.formatCurrency(toCard.getBalance().add(new BigDecimal(amount))));
        fromPrevAmount.setText(NumberFormatUtil.formatCurrency(fromCard.getBalance()));
        fromNewAmount.setText(NumberFormatUtil.formatCurrency(currFromAmount));

        // compareTo ignores scale, so a result of 0.00 still matches ZERO; equals would not,
        // because 0.00 and 0 differ in scale. Example: a balance of 25.00 minus "25.00" gives 0.00
        // and shows the warning. The warning is only ever made visible here, never hidden again.
        if (currFromAmount.compareTo(BigDecimal.ZERO) == 0) {
            transferWarningText.setVisibility(View.VISIBLE);
        }

        String defaultGiftCard = getString(R.string.default_z_card_name);
        // When a card name contains the default gift card name, only that name is shown and any
        // surrounding text is dropped.
        if (toCard.getCardName(parentActivity).contains(defaultGiftCard)) {
            toCardName.setText(defaultGiftCard);
        } else {
            toCardName.setText(toCard.getCardName(parentActivity));
        }
        if (fromCard.getCardName(parentActivity).contains(defaultGiftCard)) {
            fromCardName.setText(defaultGiftCard);
        } else {
            fromCardName.setText(fromCard.getCardName(parentActivity));
        }
        this.transferAmount.setText(NumberFormatUtil.formatCurrency(transferAmount));
        // Masks each card to its last four digits with a leading asterisk, e.g. "*1234".
        toCardDescription.setText("*" + toCard.getLastFour());
        fromCardDescription.setText("*" + fromCard.getLastFour());

        removeButton.setOnClickListener(button -> onViewClick(this, button));

        return view;
    }

    /**
     * Fills the view's tags with everything the listener needs to run the transfer, then forwards
     * the view. A source card whose payment method id is -1 is described by its card number and
     * PIN instead of an id.
     */
    public void purchaseSlid(View v) {
        if (fromCard.getPaymentMethodId() != -1) {
            v.setTag(R.id.key_source_id, fromCard.getPaymentMethodId());
        } else {
            v.setTag(R.id.key_card_number, fromCard.getCardNumber());
            v.setTag(R.id.key_card_pin, fromCard.getPin());
        }
        // Drops the first character of the amount text as displayed, which was formatted from the
        // BigDecimal amount in onCreateView; the text must be non-empty.
        v.setTag(R.id.key_card_amount, transferAmount.getText().toString().substring(1));
        v.setTag(R.id.key_target_id, toCard.getPaymentMethodId());

        baseFragmentListener.onButtonClicked(v);
    }

    /**
     * Static, so the fragment is passed in explicitly. It tags the remove button with the source
     * card id and forwards that button, not the clicked view.
     */
    public static void onViewClick(TransferFundsConfirmationFragment fragment, View button) {
        fragment.removeButton.setTag(R.id.key_source_id, fragment.fromCard.getPaymentMethodId());
        fragment.baseFragmentListener.onButtonClicked(fragment.removeButton);
    }

    /**
     * Only the enabled state returns; the button text is left as it was.
     */
    public void updateForRemoveFailure() {
        removeButton.setEnabled(true);
    }


    /**
     * Disabled and relabelled so the same card cannot be removed a second time.
     */
    public void updateForRemoveSuccess() {
        removeButton.setEnabled(false);
        removeButton.setText(getString(R.string.card_removed));
    }

    /**
     * Reveals the remove option only when all three hold: the source card ends at exactly zero,
     * the target's name differs from the new gift card name string, and the source's payment
     * method id is not -1. The zero check uses float arithmetic: a balance of 10.00 and "10.00"
     * give 10.0f - 10.0f == 0.
     */
    public void updateForSuccess() {
        float transferAmount = Float.valueOf(amount);
        if (fromCard.getBalance().floatValue() - transferAmount == 0 && !toCard.getCardName(parentActivity).equals(getString(R.string.new_gift_card_name)) &&
                fromCard.getPaymentMethodId() != -1) {
            // The off-white tint on the source card holder accompanies the revealed remove button.
            fromHolder.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(parentActivity, R.color.off_white)));
            removeButton.setVisibility(View.VISIBLE);
        }
    }
}
