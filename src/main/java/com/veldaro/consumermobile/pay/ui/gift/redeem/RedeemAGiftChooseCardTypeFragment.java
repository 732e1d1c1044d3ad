/*
 * A screen that shows a gift's name and value and offers two choices: create a new card, or add
 * the gift to an existing one. newInstance stores the value and the name as arguments, and
 * getArgumentsFromBundle reads them back. Each button hands itself to
 * baseFragmentListener.onButtonClicked, so the listener tells the choices apart by the view it
 * receives. The add-to-existing button is shown only when PreferenceObjectWriter holds at least
 * one stored zcard.
 */
package com.veldaro.consumermobile.pay.ui.gift.redeem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.util.List;

public class RedeemAGiftChooseCardTypeFragment extends BaseFragment {

    private static final String EXTRA_NAME = "com.veldaro.consumermobile.pay.gift.RedeemAGiftChooseCardTypeFragment.EXTRA_NAME";
    private static final String EXTRA_VALUE = "com.veldaro.consumermobile.pay.gift.RedeemAGiftChooseCardTypeFragment.EXTRA_VALUE";

    private TextView nameText;
    private TextView valueText;
    private VeldaroButton createNew;
    private VeldaroButton addToExisting;

    private String name;
    private String value;

    /**
     * value is required, while name may be null; a null name leaves the name text view with its
     * layout text.
     */
    public static RedeemAGiftChooseCardTypeFragment newInstance(@NonNull String value, String name){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_NAME, name);
        bundle.putString(EXTRA_VALUE, value);

        RedeemAGiftChooseCardTypeFragment fragment = new RedeemAGiftChooseCardTypeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "RedeemGiftChooseCardType";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        name = bundle.getString(EXTRA_NAME);
        value = bundle.getString(EXTRA_VALUE);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_redeem_a_gift_choose_card_type, container, false);
        nameText = v.findViewById(R.id.redeem_gift_name);
        valueText = v.findViewById(R.id.redeem_gift_value);

        addToExisting = v.findViewById(R.id.redeem_gift_existing_card_button);
        createNew = v.findViewById(R.id.redeem_gift_new_card_button);
        // Passing the button itself, not the lambda's view argument, lets the listener compare it
        // against the button it expects.
        createNew.setOnClickListener(view -> {
            baseFragmentListener.onButtonClicked(createNew);
        });
        addToExisting.setOnClickListener(view -> {
            baseFragmentListener.onButtonClicked(addToExisting);
        });

        if(name != null)
            nameText.setText(name);

        // A null or empty list sets the button to GONE, which also removes its space from the
        // layout; any stored card makes it VISIBLE.
        List<PaymentMethod> existingCards = PreferenceObjectWriter.getZCards(parentActivity);
        if(existingCards == null || existingCards.isEmpty())
            addToExisting.setVisibility(View.GONE);
        else
            addToExisting.setVisibility(View.VISIBLE);

        // Parses the value and formats it as currency, for example "10" shows 10.0f formatted; if
        // parsing fails the raw string is shown.
        try {
            float rawValue = Float.parseFloat(value);
            valueText.setText(NumberFormatUtil.formatCurrency(rawValue));
        } catch (NumberFormatException nfe) {
            valueText.setText(value);
        }

        return v;
    }
}
