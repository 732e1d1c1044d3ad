/*
 * Edits the display name and primary flag of one loyalty card passed in through the arguments
 * bundle. The card number is shown read-only and is marked sensitive with Glassbox. Any change to
 * the name or the switch recomputes whether saving is allowed and reports it to the host through
 * LoyaltyEditFragmentInterface. The host reads the edits back with getLoyaltyCard, while the
 * remove button is passed on to baseFragmentListener.
 */
package com.veldaro.consumermobile.loyalty.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.soltefen.mobile.Glassbox;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;

public class LoyaltyEditFragment extends BaseFragment {

    private static final String EXTRA_LOYALTY_CARD =
            "com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyEditFragment.EXTRA_LOYALTY_CARD";

    /**
     * The host activity, cast from the attach context; it throws ClassCastException if the host
     * does not implement LoyaltyEditFragmentInterface.
     */
    private LoyaltyEditFragmentInterface listener;
    private VeldaroEditText editCardNumber;
    private VeldaroEditText editCardName;
    private SwitchCompat editPrimaryCheck;
    private VeldaroButton editRemoveCard;
    private LoyaltyCard loyaltyCard;
    private TextView cardNumber;
    private TextView cardName;

    public static LoyaltyEditFragment newInstance(@NonNull LoyaltyCard loyaltyCard) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_LOYALTY_CARD, loyaltyCard);

        LoyaltyEditFragment loyaltyEditFragment = new LoyaltyEditFragment();
        loyaltyEditFragment.setArguments(bundle);

        return loyaltyEditFragment;
    }

    @Override
    public String getAnalyticsName() {
        return "EditLoyaltyCard";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        loyaltyCard = bundle.getParcelable(EXTRA_LOYALTY_CARD);
    }

    public LoyaltyCard getLoyaltyCard() {
        // The edits are written into the same card object held by this fragment, so later
        // enableSave checks compare against the values just read out.
        loyaltyCard.setCardName(editCardName.getText());
        loyaltyCard.setPrimary(editPrimaryCheck.isChecked());

        return loyaltyCard;
    }

    @Override
    public int getTitle() {
        return R.string.card_details;
    }

    @Override
    public int getTitleColor() {
        return R.color.veldaro_red;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        listener = (LoyaltyEditFragmentInterface) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_loyalty_edit, container, false);

        editCardNumber = v.findViewById(R.id.loyalty_edit_card_number_edit_text);
        editCardName = v.findViewById(R.id.loyalty_edit_card_name_edit_text);
        editPrimaryCheck = v.findViewById(R.id.loyalty_edit_primary_switch);
        editRemoveCard = v.findViewById(R.id.loyalty_main_edit_remove);
        cardName = v.findViewById(R.id.card_view_name);
        cardNumber = v.findViewById(R.id.card_view_number_value);

        // Save starts disabled and is re-evaluated once updateCard fills in the fields.
        listener.enableSave(false);

        Glassbox.setViewAsSensitive(cardNumber);

        // Re-evaluate the save button whenever the card name changes
        editCardName.getTextInputEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSave(s.toString());
            }
        });

        editRemoveCard.setOnClickListener(buttonClick -> {
            baseFragmentListener.onButtonClicked(editRemoveCard);
        });

        // Toggling the switch re-runs the check against the current name, so changing only the
        // primary flag can also enable save.
        editPrimaryCheck.setOnCheckedChangeListener((buttonView, isChecked) -> enableSave(editCardName.getText()));

        // The card number is display-only. The name is capped at 32 characters, and empty-text
        // validation is turned on here so that isValid in enableSave can take it into account.
        editCardNumber.setEnabled(false);
        editCardName.setMaxChars(32);
        editCardName.enableEmptyTextValidation(true);

        // Called after the listeners and validation are set up, so filling the fields already
        // triggers the save check.
        updateCard(loyaltyCard);

        return v;
    }

    private void enableSave(String cardName) {
        // Save is wanted when no stored card or name exists, when the name differs, or when the
        // switch differs from the stored flag. For example, a stored name "Home" typed as "Home2"
        // gives true, while "Home" with the switch unchanged gives false.
        boolean enableValue = (loyaltyCard == null) || (loyaltyCard.getCardName() == null)
                || !loyaltyCard.getCardName().equals(cardName)
                || (editPrimaryCheck.isChecked() != loyaltyCard.isPrimary());

        // A name that fails validation disables save even when there are changes.
        if (editCardName.isValid(true)) {
            listener.enableSave(enableValue);
        } else {
            listener.enableSave(false);
        }
    }

    public void updateCard(LoyaltyCard updatedLoyaltyCard) {
        editCardNumber.setText(updatedLoyaltyCard.getCardNumber());
        editCardName.setText(updatedLoyaltyCard.getCardName());
        cardNumber.setText(updatedLoyaltyCard.getCardNumber());
        cardName.setText(updatedLoyaltyCard.getCardName());
        editPrimaryCheck.setChecked(updatedLoyaltyCard.isPrimary());
        editCardName.setText(updatedLoyaltyCard.getCardName());

        // The check reads the fragment's own card, not the argument: a card that is already
        // primary has its switch locked, and nothing here enables it again.
        if (loyaltyCard.isPrimary()) {
            editPrimaryCheck.setEnabled(false);
        }

        // Final explicit check, so the save state matches the freshly set values even if no
        // listener fired.
        enableSave(editCardName.getText());
    }

    public interface LoyaltyEditFragmentInterface {
        void enableSave(boolean enableButton);
    }

    /**
     * Click entry for the shared click listener: hands the remove button to the host, as the
     * button's own listener does.
     */
    public static void onViewClick(LoyaltyEditFragment fragment, View view) {
        // The view argument is not used; this sends the remove button to the host, just as the
        // button's own listener does.
        fragment.baseFragmentListener.onButtonClicked(fragment.editRemoveCard);
    }

    /** Text entry for the shared text watcher: re-checks whether there is something to save. */
    public static void onInputChanged(LoyaltyEditFragment fragment, String text) {
        // Same effect as the TextWatcher: the save state is recomputed for the given text.
        fragment.enableSave(text);
    }
}
