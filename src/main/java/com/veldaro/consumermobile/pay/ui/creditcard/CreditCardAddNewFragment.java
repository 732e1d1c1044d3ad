/*
 * The add-card form: it reads a one-time flag from its arguments, shows the add title and hides
 * the delete button. It also re-checks form validity every time a field loses focus, so the save
 * button is enabled only while isValid() holds.
 */
package com.veldaro.consumermobile.pay.ui.creditcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;

public class CreditCardAddNewFragment extends CreditCardBaseFragment {

    private static final String EXTRA_ONE_TIME_ALLOWED = "com.veldaro.consumermobile.pay.creditcard.PayBuyCreditCardFragment.EXTRA_ONE_TIME_ALLOWED";

    private boolean oneTimeAllowed = false;

    /**
     * The flag travels in the fragment arguments so it is read back in getArgumentsFromBundle.
     */
    public static CreditCardAddNewFragment newInstance(boolean oneTimeAllowed) {

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_ONE_TIME_ALLOWED, oneTimeAllowed);
        CreditCardAddNewFragment fragment = new CreditCardAddNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void fieldUnfocused(View focusedView) {

        super.fieldUnfocused(focusedView);

        // Runs after the base handling of the unfocused field, so the enabled state reflects the
        // latest field contents.
        saveButton.setEnabled(isValid());
    }

    @Override
    public String getAnalyticsName() {
        return "CreditCardAdd";
    }

    @Override
    public void getArgumentsFromBundle(Bundle extras) {

        super.getArgumentsFromBundle(extras);

        // Bundle.getBoolean falls back to false when the key is absent.
        oneTimeAllowed = extras.getBoolean(EXTRA_ONE_TIME_ALLOWED);
    }

    @Override
    public int getTitle() {

        return R.string.add_credit_card;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Hidden because a card being added does not exist yet, so there is nothing to delete.
        deleteButton.setVisibility(View.GONE);

        return view;
    }
}
