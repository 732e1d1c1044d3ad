package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftMainFragment;

/**
 * Text watcher shared by the name and email fields of the send-a-gift form: every edit re-checks
 * whether Customize may be enabled.
 */
public final class SendAGiftTextWatcher implements TextWatcher {
    public final SendAGiftMainFragment fragment;
    public final int index;

    public SendAGiftTextWatcher(SendAGiftMainFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The check runs once the text has changed.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs once the text has changed.
    }

    @Override
    public void afterTextChanged(Editable s) {
        SendAGiftMainFragment.enableSaveFor(fragment);
    }
}
