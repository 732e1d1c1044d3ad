package listeners;

import com.veldaro.consumermobile.common.ui.view.MoneyAmountEditText;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftMainFragment;

/**
 * Amount field of the send-a-gift form: the amount is checked when typing is done, by the done
 * key or by leaving the field, so the out-of-range alert does not interrupt typing.
 */
public final class AmountChangeListener implements MoneyAmountEditText.EventListener {
    public final SendAGiftMainFragment fragment;

    public AmountChangeListener(SendAGiftMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void imeDone(String amount) {
        SendAGiftMainFragment.enableSaveFor(fragment);
    }

    @Override
    public void afterTextChanged(String amount) {
        // Checked on done or when the field loses focus.
    }

    @Override
    public void focusChanged(boolean hasFocus) {
        if (!hasFocus) {
            SendAGiftMainFragment.enableSaveFor(fragment);
        }
    }
}
