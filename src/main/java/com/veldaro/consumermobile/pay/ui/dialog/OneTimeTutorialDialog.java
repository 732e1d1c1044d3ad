/*
 * Shows a one-page tutorial about a payment method and reports the user's choice to the hosting
 * activity. The method arrives as a parcelable argument, and onAttach captures the host as the
 * listener. Each of the two tutorial buttons sets the method's one-time flag, calls
 * oneTimeSaveButtonClicked with the matching save value, then dismisses.
 */
package com.veldaro.consumermobile.pay.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.model.ButtonInfo;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

public class OneTimeTutorialDialog extends TutorialDialog {
    private OneTimeTutorialDialogListener listener;
    private PaymentMethod paymentMethod;
    private static final String EXTRA_PAYMENT_METHOD = "com.veldaro.consumermobile.pay.ui.dialog.OneTimeTutorialDialog.EXTRA_PAYMENT_METHOD";


    public static OneTimeTutorialDialog newInstance(PaymentMethod paymentMethod) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_PAYMENT_METHOD, paymentMethod);

        OneTimeTutorialDialog dialog = new OneTimeTutorialDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement OneTimeTutorialDialogListener, or attaching throws
        // ClassCastException.
        listener = (OneTimeTutorialDialogListener)context;
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        paymentMethod = bundle.getParcelable(EXTRA_PAYMENT_METHOD);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public String getPreferenceKeyForViewed() {
        // A fixed preference key specific to this tutorial, handed to the base class for its
        // viewed state.
        return "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.ONE_TIME_TUTORIAL_VIEWED_DTO";
    }

    @Override
    public List<TutorialCell> getTutorialItems() {
        // The list holds a single cell with two buttons; only the second button is given the
        // pay_green color.
        List<TutorialCell> contentItems = new ArrayList<>();
        contentItems.add(new TutorialCell(parentActivity.getResources().getString(R.string.one_time_payment_tutorial_title),
                parentActivity.getResources().getString(R.string.one_time_payment_tutorial_instruction),
                R.drawable.hero_wallet_add,
                new ButtonInfo(parentActivity.getResources().getString(R.string.one_time_payment_tutorial_button_1),
                        null, 2, -1),
                new ButtonInfo(parentActivity.getResources().getString(R.string.one_time_payment_tutorial_button_2),
                        null, 11, R.color.pay_green),
                false, 1));
        return contentItems;
    }

    @Override
    public boolean shouldShowX() {
        return false;
    }

    @Override
    public String getTutorialTag() {
        return "OneTimePayment";
    }

    /**
     * No analytics names are given for start, end or dismiss.
     */
    @Override
    public String getStartAnalyticsName() {
        return null;
    }

    @Override
    public String getEndAnalyticsName() {
        return null;
    }

    @Override
    public String getDismissAnalyticsName() {
        return null;
    }

    @Override
    public void getTopButtonActionAtIndex(RecyclerView rv, int index) {
        // Save path: the method stops being one-time and save is true. The index is ignored
        // because the tutorial has only one cell.
        paymentMethod.setOneTime(false);
        listener.oneTimeSaveButtonClicked(paymentMethod, true);
        dismiss();
    }

    @Override
    public void getBottomButtonActionAtIndex(RecyclerView rv, int index) {
        // The opposite choice: the method is marked one-time and save is false.
        paymentMethod.setOneTime(true);
        listener.oneTimeSaveButtonClicked(paymentMethod, false);
        dismiss();
    }

    /**
     * Implemented by the hosting activity. The save value is always the opposite of the one-time
     * flag set just before the call.
     */
    public interface OneTimeTutorialDialogListener {
        void oneTimeSaveButtonClicked(PaymentMethod paymentMethod, boolean save);
    }
}
