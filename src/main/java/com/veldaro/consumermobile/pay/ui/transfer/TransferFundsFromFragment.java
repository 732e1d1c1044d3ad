/*
 * Lets the user pick the card to transfer from: either a saved card with a positive balance, or a
 * physical card entered by number and PIN. Saved cards arrive through the newInstance arguments
 * and are filtered into viewModels. They are then rendered as rows, and clicks on those rows are
 * forwarded to baseFragmentListener. The physical-card section expands and collapses through
 * static handlers that take the fragment as a parameter, so listener objects outside the class can
 * drive it. Validators and text watchers on the two input fields hold this fragment, and
 * enableSave enables the continue button only when both fields are valid.
 */
package com.veldaro.consumermobile.pay.ui.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.ChoosePaymentMethodViewProvider;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

import transferfunds.CardNumberTextWatcher;
import transferfunds.CardNumberValidator;
import transferfunds.FromFragmentClickListener;
import transferfunds.SecurityCodeValidator;

public class TransferFundsFromFragment extends BaseFragment {
    //UI Fields
    private ConstraintLayout physicalInfoHolder;
    private LinearLayout cardHolder;
    private TextView physicalCancel;
    private VeldaroButton physicalContinue;
    private ConstraintLayout showPhysical;
    private TextView saveCardLabel;
    private ImageView transferArrow;

    /**
     * Shared layout parameters for each card row: full width, wrapped height, and small margins on
     * the left, top and right with none below.
     */
    private LinearLayout.LayoutParams params;

    //Extra Constants
    private static final String EXTRA_Z_CARDS = "com.veldaro.consumermobile.pay.transfer.TransferFundsFromFragment.EXTRA_Z_CARDS";

    //Instance Fields
    private List<PaymentMethod> zCards;
    /**
     * Final and created once, so it outlives view recreation; onCreateView refills it only while
     * it is empty, which avoids duplicate entries.
     */
    private final List<PaymentMethodViewModel> viewModels = new ArrayList<>();

    private VeldaroEditText physicalCode;
    private VeldaroEditText physicalCardNumber;

    /**
     * Continue turns on only when both the card number and PIN fields report valid; if either
     * fails, the button is disabled again.
     */
    private void enableSave() {
        physicalContinue.setEnabled(physicalCardNumber.isValid(true) && physicalCode.isValid(true));
    }

    public static TransferFundsFromFragment newInstance(List<PaymentMethod> paymentMethods) {
        Bundle args = new Bundle();
        if (paymentMethods != null) {
            // Copied into an ArrayList because the Bundle method takes that type. A null list
            // leaves the key absent, and zCards then reads back as null.
            args.putParcelableArrayList(EXTRA_Z_CARDS, new ArrayList<>(paymentMethods));
        }

        TransferFundsFromFragment fragment = new TransferFundsFromFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "TransferFrom";
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);

        zCards = arguments.getParcelableArrayList(EXTRA_Z_CARDS);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_from, container, false);

        cardHolder = view.findViewById(R.id.transfer_z_card_holder);
        physicalCancel = view.findViewById(R.id.transfer_cancel_physical);
        physicalContinue = view.findViewById(R.id.transfer_continue_with_physical);
        showPhysical = view.findViewById(R.id.transfer_from_physical);
        physicalInfoHolder = view.findViewById(R.id.transfer_physical_card_info_holder);
        physicalCode = view.findViewById(R.id.transfer_physical_card_pin);
        physicalCardNumber = view.findViewById(R.id.transfer_physical_card_number);
        saveCardLabel = view.findViewById(R.id.transfer_saved_card_label);
        transferArrow = view.findViewById(R.id.transfer_physical_arrow);

        // Cards whose balance is zero or negative are skipped, since they have nothing to move.
        if (viewModels.size() == 0) {
            if (zCards != null) {
                for (PaymentMethod card : zCards) {
                    if (card.getBalance().floatValue() > 0) {
                        viewModels.add(new PaymentMethodViewModel(card));
                    }
                }
            }
        }

        List<View> choosePayViews = new ArrayList<>();
        // Rows are built only for two or more eligible cards. With one or none, the saved-card
        // label is hidden and no rows are added.
        if (viewModels.size() > 1) {
            choosePayViews = new ArrayList<>(
                    ChoosePaymentMethodViewProvider.provideChoosePaymentViews(
                            LayoutInflater.from(parentActivity),
                            cardHolder,
                            "No Payment Methods",
                            false,
                            viewModels));
        } else {
            saveCardLabel.setVisibility(View.GONE);
        }

        // Each FromFragmentClickListener gets this fragment plus a selector: 0 for the expand
        // header, 1 for cancel and 2 for continue.
        showPhysical.setOnClickListener(new FromFragmentClickListener(this, 0));

        // With at most one card passed in, the physical-card form opens right away by firing the
        // header's own listener. This test counts the incoming list, not the filtered view models.
        if (zCards == null || zCards.size() <= 1) {
            showPhysical.callOnClick();
        }

        physicalCancel.setOnClickListener(new FromFragmentClickListener(this, 1));

        physicalContinue.setOnClickListener(new FromFragmentClickListener(this, 2));

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One small_margin dimension, in pixels, is used for every side that gets a margin.
        int margins = getResources().getDimensionPixelSize(R.dimen.small_margin);
        params.setMargins(margins, margins, margins, 0);

        LinearLayout.LayoutParams lastParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lastParams.setMargins(margins, 0, margins, 0);

        // Rows are added only into an empty holder, so a holder that already has children is not
        // filled again.
        if (cardHolder.getChildCount() == 0) {
            for (View cardView : choosePayViews) {
                cardHolder.addView(cardView, params);
                cardView.setOnClickListener(v -> onCardViewClick(this, cardView, v));
            }
        }

        // The validators receive this fragment; their results feed isValid, which enableSave
        // reads.
        physicalCardNumber.setEditTextValidationListener(fragmentManager, new CardNumberValidator(TransferFundsFromFragment.this));
        physicalCode.setEditTextValidationListener(fragmentManager, new SecurityCodeValidator(TransferFundsFromFragment.this));

        // Both fields use CardNumberTextWatcher and are told apart by the selector: 0 for the card
        // number and 1 for the PIN.
        physicalCardNumber.getTextInputEditText().addTextChangedListener(new CardNumberTextWatcher(TransferFundsFromFragment.this, 0));
        physicalCode.getTextInputEditText().addTextChangedListener(new CardNumberTextWatcher(TransferFundsFromFragment.this, 1));

        return view;
    }

    /**
     * Toggles the physical-card form. When the form is hidden, this shows it, switches the header
     * to the top-rounded background and turns the arrow from 0 to 180 degrees. Otherwise it fires
     * the cancel view's listener rather than repeating the collapse steps here.
     */
    public static void onPhysicalShowClick(TransferFundsFromFragment fragment, View v) {
        if (fragment.physicalInfoHolder.getVisibility() == View.GONE) {
            fragment.physicalInfoHolder.setVisibility(View.VISIBLE);
            fragment.showPhysical.setBackground(ContextCompat.getDrawable(fragment.parentActivity, R.drawable.shape_rounded_rectangle_top_10));
            AnimationHelper.rotate(fragment.transferArrow, 0, 180);
        } else {
            fragment.physicalCancel.callOnClick();
        }
    }

    /**
     * Reverses the expand: hides the form, restores the fully rounded header background and turns
     * the arrow back from 180 to 0 degrees.
     */
    public static void onPhysicalCancelClick(TransferFundsFromFragment fragment, View v) {
        fragment.physicalInfoHolder.setVisibility(View.GONE);
        fragment.showPhysical.setBackground(ContextCompat.getDrawable(fragment.parentActivity, R.drawable.shape_rounded_rectangle_10));
        AnimationHelper.rotate(fragment.transferArrow, 180, 0);
    }

    /**
     * The entered card number is stored under key_source_id and the PIN under key_card_pin. The
     * continue button itself is then forwarded to the listener.
     */
    public static void onPhysicalContinueClick(TransferFundsFromFragment fragment, View v) {
        fragment.physicalContinue.setTag(R.id.key_source_id, fragment.physicalCardNumber.getText());
        fragment.physicalContinue.setTag(R.id.key_card_pin, fragment.physicalCode.getText());
        fragment.baseFragmentListener.onButtonClicked(fragment.physicalContinue);
    }

    /**
     * Forwards the tapped card row rather than v, so the listener reads whatever data the row view
     * carries.
     */
    public static void onCardViewClick(TransferFundsFromFragment fragment, View cardView, View v) {
        fragment.baseFragmentListener.onButtonClicked(cardView);
    }

    /**
     * Public static bridge to the private enableSave, callable with only a fragment reference.
     */
    public static void enableSaveFromFragment(TransferFundsFromFragment fragment) {
        fragment.enableSave();
    }
}
