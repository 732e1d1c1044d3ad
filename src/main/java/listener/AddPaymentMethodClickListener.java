package listener;

import android.view.View;

import com.veldaro.consumermobile.pay.ui.dialog.AddPaymentMethodChooserDialog;

/**
 * Click listener for the rows of the add-payment-method chooser. 0 adds a credit card, 1 picks a
 * one-time payment, 2 adds a gift card and any other value buys one.
 */
public final class AddPaymentMethodClickListener implements View.OnClickListener {
    public final AddPaymentMethodChooserDialog dialog;
    public final int index;

    public AddPaymentMethodClickListener(AddPaymentMethodChooserDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                AddPaymentMethodChooserDialog.onAddCreditCardClick(dialog, view);
                return;
            case 1:
                AddPaymentMethodChooserDialog.onOneTimeClick(dialog, view);
                return;
            case 2:
                AddPaymentMethodChooserDialog.onAddZCardClick(dialog, view);
                return;
            default:
                AddPaymentMethodChooserDialog.onBuyZCardClick(dialog, view);
        }
    }
}
