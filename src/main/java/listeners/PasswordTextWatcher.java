package listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.veldaro.consumermobile.account.data.RegisterFragmentUserInformation;

/**
 * Watches the registration password field and hands each change to the fragment.
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final RegisterFragmentUserInformation fragment;

    public PasswordTextWatcher(RegisterFragmentUserInformation fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.onPasswordTextChanged(s);
    }
}
