/*
 * Lets the user choose what kind of payment method to add: credit card, one-time payment, adding a
 * Z card or buying one. The factory methods store visibility flags and a color theme in the
 * arguments. getArgumentsFromBundle copies them into fields and starts a fresh return bundle, and
 * buildContentView hides cells to match and wires a click listener to each. A click writes the
 * chosen CLICK_ constant into the return bundle, dismisses the dialog, then calls the
 * positive-button path when a dialog interface is set.
 */
package com.veldaro.consumermobile.pay.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;

import listener.AddPaymentMethodClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AddPaymentMethodChooserDialog extends BaseAlertDialogFragment {
    private static final String EXTRA_ONE_TIME = "com.veldaro.consumermobile.payment.EXTRA_ONE_TIME";
    public static final String EXTRA_SHOW_CREDIT_CARDS = "com.veldaro.consumermobile.pay.AddPaymentMethodChooser.EXTRA_SHOW_CREDIT_CARDS";
    public static final String EXTRA_SHOW_Z_CARDS = "com.veldaro.consumermobile.pay.AddPaymentMethodChooser.EXTRA_SHOW_Z_CARDS";
    public static final String EXTRA_COLOR_THEME = "com.veldaro.consumermobile.pay.AddPaymentMethodChooser.EXTRA_COLOR_THEME";
    public static final String EXTRA_PAYMENT_TYPE_CLICKED = "com.veldaro.consumermobile.pay.AddPaymentMethodChooser.EXTRA_PAYMENT_TYPE_CLICKED";
    public static final String TAG = "AddPaymentChooser";
    /**
     * These are the values written under EXTRA_PAYMENT_TYPE_CLICKED; this class itself never
     * writes NONE.
     */
    public static final int NONE = 0;
    public static final int CLICK_ADD_CREDIT = 1;
    public static final int CLICK_ADD_ZCARD = 2;
    public static final int CLICK_BUY_ZCARD = 3;
    public static final int CLICK_ONE_TIME = 4;
    private ConstraintLayout addCreditCard;
    private ConstraintLayout addZCard;
    private ConstraintLayout oneTimePayment;
    private ConstraintLayout buyZCard;
    /**
     * These defaults are replaced once getArgumentsFromBundle runs, where a missing key reads as
     * false or 0.
     */
    private boolean showCreditCards = true;
    private boolean showOneTime = true;
    private boolean showZCards = true;
    private int colorTheme = 1;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADD_PAYMENT_CHOOSER_OPTIONS {}

    // Entry points for the click listeners set in buildContentView
    public static void onAddCreditCardClick(AddPaymentMethodChooserDialog dialog, View v) {
        dialog.selectAddCreditCard(v);
    }

    public static void onOneTimeClick(AddPaymentMethodChooserDialog dialog, View v) { dialog.selectOneTime(v); }

    public static void onAddZCardClick(AddPaymentMethodChooserDialog dialog, View v) {
        dialog.selectAddZCard(v);
    }

    public static void onBuyZCardClick(AddPaymentMethodChooserDialog dialog, View v) {
        dialog.selectBuyZCard(v);
    }

    private void selectAddCreditCard(View v) {
        // The choice is stored before dismissing, so it is already in the return bundle when the
        // positive-button callback runs. Without a dialog interface, the click only records the
        // choice and dismisses.
        returnBundle.putInt(AddPaymentMethodChooserDialog.EXTRA_PAYMENT_TYPE_CLICKED, AddPaymentMethodChooserDialog.CLICK_ADD_CREDIT);
        dismiss();
        if (baseAlertDialogInterface != null) {
            positiveButtonClicked();
        }
    }

    private void selectOneTime(View v) {
        returnBundle.putInt(AddPaymentMethodChooserDialog.EXTRA_PAYMENT_TYPE_CLICKED, AddPaymentMethodChooserDialog.CLICK_ONE_TIME);
        dismiss();
        if (baseAlertDialogInterface != null) {
            positiveButtonClicked();
        }
    }

    private void selectAddZCard(View v) {
        returnBundle.putInt(AddPaymentMethodChooserDialog.EXTRA_PAYMENT_TYPE_CLICKED, AddPaymentMethodChooserDialog.CLICK_ADD_ZCARD);
        dismiss();
        if (baseAlertDialogInterface != null) {
            positiveButtonClicked();
        }
    }

    private void selectBuyZCard(View v) {
        returnBundle.putInt(AddPaymentMethodChooserDialog.EXTRA_PAYMENT_TYPE_CLICKED, AddPaymentMethodChooserDialog.CLICK_BUY_ZCARD);
        dismiss();
        if (baseAlertDialogInterface != null) {
            positiveButtonClicked();
        }
    }



    /**
     * Default chooser: credit card and one-time cells hidden, Z card cells shown, theme 1.
     */
    public static AddPaymentMethodChooserDialog newInstance() {
        return newInstance(false, true, false, 1);
    }

    /**
     * One flag drives both the credit card and one-time cells while Z cards stay enabled. For
     * example, newInstance(false, 2) shows only the two Z card cells, with theme 2.
     */
    public static AddPaymentMethodChooserDialog newInstance(boolean showCreditCards, int colorTheme) {
        return newInstance(showCreditCards, true, showCreditCards, colorTheme);
    }

    public static AddPaymentMethodChooserDialog newInstance(boolean showCreditCards, boolean showZCards, boolean showOneTime, int colorTheme) {
        AddPaymentMethodChooserDialog dialog = new AddPaymentMethodChooserDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SHOW_CREDIT_CARDS, showCreditCards);
        bundle.putBoolean(EXTRA_ONE_TIME, showOneTime);
        bundle.putBoolean(EXTRA_SHOW_Z_CARDS, showZCards);
        bundle.putInt(EXTRA_COLOR_THEME, colorTheme);
        // Tags the dialog with ID_CHOOSE_PAYMENT_METHOD under the base class's id key.
        bundle.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID", ID_CHOOSE_PAYMENT_METHOD);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        showCreditCards = bundle.getBoolean(EXTRA_SHOW_CREDIT_CARDS);
        showZCards = bundle.getBoolean(EXTRA_SHOW_Z_CARDS);
        showOneTime = bundle.getBoolean(EXTRA_ONE_TIME);
        colorTheme =  bundle.getInt(EXTRA_COLOR_THEME);
        // A new return bundle is made on every argument read, so it carries only the color theme
        // until a cell is clicked.
        returnBundle = new Bundle();
        returnBundle.putInt(EXTRA_COLOR_THEME,colorTheme);
    }

    @Override
    public int getContentView() {
        return R.layout.component_choose_payment_type;
    }

    @Override
    public int calculateHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View buildContentView(View rootView) {
        super.buildContentView(rootView);
        addCreditCard = rootView.findViewById(R.id.choose_payment_add_credit_cell);
        oneTimePayment = rootView.findViewById(R.id.choose_one_time_payment);
        addZCard = rootView.findViewById(R.id.choose_payment_add_z_card_cell);
        buyZCard = rootView.findViewById(R.id.choose_payment_buy_z_card_cell);

        if (showCreditCards) {
            addCreditCard.setVisibility(View.VISIBLE);
        } else {
            addCreditCard.setVisibility(View.GONE);
        }
        // Z card cells are hidden only when credit cards are shown and Z cards are not. With
        // showCreditCards false, they stay visible even if showZCards is false.
        if (showCreditCards && !showZCards) {
            addZCard.setVisibility(View.GONE);
            buyZCard.setVisibility(View.GONE);
        }
        if (showOneTime) {
            oneTimePayment.setVisibility(View.VISIBLE);
        } else {
            oneTimePayment.setVisibility(View.GONE);
        }
        // Each cell gets its own index from 0 to 3, and listeners are attached even to cells that
        // were hidden above.
        addCreditCard.setOnClickListener(new AddPaymentMethodClickListener(this, 0));
        oneTimePayment.setOnClickListener(new AddPaymentMethodClickListener(this, 1));
        addZCard.setOnClickListener(new AddPaymentMethodClickListener(this, 2));
        buyZCard.setOnClickListener(new AddPaymentMethodClickListener(this, 3));
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is not retained across configuration changes, so a recreated instance
        // rebuilds its state from the arguments bundle.
        setRetainInstance(false);
    }

}
