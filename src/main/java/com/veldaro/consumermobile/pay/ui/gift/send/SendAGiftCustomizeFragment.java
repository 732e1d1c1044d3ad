/*
 * Collects an optional free-text message and hands it back to the hosting activity. On Continue,
 * the text is stored as a tag on the button and the button is passed to the fragment listener. The
 * activity reads the tag from there and moves to the confirmation step.
 */
package com.veldaro.consumermobile.pay.ui.gift.send;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;

/**
 * This will allow a user to add a customized message to the gift they are sending.
 * It will be the last before leading to the confirmation screen.
 */
@Deprecated
public class SendAGiftCustomizeFragment extends BaseFragment {

    private VeldaroButton continueButton;
    private EditText message;

    /**
     * Takes no arguments, so the bundle stays empty.
     */
    public static SendAGiftCustomizeFragment newInstance() {
        Bundle args = new Bundle();
        SendAGiftCustomizeFragment fragment = new SendAGiftCustomizeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "SendGiftCustomize";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_a_gift_customize, container, false);
        continueButton = view.findViewById(R.id.gift_continue);
        message = view.findViewById(R.id.customize_value);

        continueButton.setOnClickListener(this::handleContinueClick);
        return view;
    }

    @Override
    public int getTitle() {
        return R.string.title_send_gift;
    }

    private void handleContinueClick(View view) {
        // The tag key must match the one the activity reads for the gift_continue id. An empty
        // field stores "", which the confirmation step treats as no message.
        continueButton.setTag(R.id.view_tag_message, message.getText().toString());
        this.baseFragmentListener.onButtonClicked(continueButton);
    }

}
