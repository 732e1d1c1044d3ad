/*
 * Shows an error screen with a message, a labelled action button and a retry button, and reports
 * taps on either button to the host's BaseFragmentListener. Callers build it through newInstance,
 * which packs the message, the button text and an optional action tag into the arguments.
 * BaseFragment.onCreate hands those arguments to getArgumentsFromBundle before onCreateView reads
 * the fields. The action tag is set on both buttons, so the host can tell which error produced a
 * click from the clicked view's tag. showSmallErrorText switches the layout to the small message,
 * but only if it is called before the view is created.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;

public class BaseErrorFragment extends BaseFragment {

    /**
     * Action tags a caller can pass to newInstance and a host can compare against a button's tag
     * in onButtonClicked; the first is the default when no tag is given.
     */
    public static final String ACTION_TAG_BASE_ERROR = "BaseErrorFragment";
    public static final String ACTION_LOAD_VOUCHER_ERROR = "ACTION_LOAD_VOUCHER_ERROR";
    public static final String ACTION_SUBSCRIPTION_PAYMENT_ERROR = "ACTION_SUBSCRIPTION_PAYMENT_ERROR";
    public static final String ACTION_SUBSCRIPTION_CANCELLATION_ERROR = "ACTION_SUBSCRIPTION_CANCELLATION_ERROR";

    /**
     * Argument keys: the message and tag are stored only when non-null, while the button text is
     * always stored.
     */
    private static final String EXTRA_TAG = "com.veldaro.consumermobile.common.fragment.BaseErrorFragment.EXTRA_TAG";
    private static final String EXTRA_MESSAGE = "com.veldaro.consumermobile.common.fragment.BaseErrorFragment.EXTRA_MESSAGE";
    private static final String EXTRA_ACTION_BUTTON_TEXT = "com.veldaro.consumermobile.common.fragment.BaseErrorFragment.EXTRA_ACTION_BUTTON_TEXT";
    private static final String EXTRA_ACTION_BUTTON_TEXT_VIEW_TAG = "com.veldaro.consumermobile.common.fragment.BaseErrorFragment.EXTRA_ACTION_BUTTON_TEXT_VIEW_TAG";

    /**
     * Starts as the default tag, so an instance created without a tag argument still tags its
     * buttons.
     */
    protected String tag = ACTION_TAG_BASE_ERROR;
    protected VeldaroButton actionButton;
    protected VeldaroButton retryButton;
    protected TextView messageTextView;
    protected TextView smallErrorTextView;
    /**
     * Set together with iscancelTextEnabled by showSmallErrorText and read only in onCreateView.
     */
    private String smallmessage="";
    private String actionButtonText;
    private String message;
    private boolean iscancelTextEnabled = false;

    @Override
    public String getAnalyticsName() {
        return "CommonErrorPopUp";
    }


    /**
     * Delegates with a null tag, so the fragment keeps ACTION_TAG_BASE_ERROR.
     */
    public static BaseErrorFragment newInstance(String message, @NonNull String actionButtonText) {
        return BaseErrorFragment.newInstance(message, actionButtonText, null);
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);
        // The message and tag are overwritten only when their keys are present, so the field
        // defaults survive otherwise; the button text is read unconditionally and is null if its
        // key is missing.
        if (args.containsKey(EXTRA_MESSAGE)){
            message = args.getString(EXTRA_MESSAGE);
        }
        if (args.containsKey(EXTRA_TAG)){
            tag = args.getString(EXTRA_TAG);
        }
        actionButtonText = args.getString(EXTRA_ACTION_BUTTON_TEXT);
    }

    public static BaseErrorFragment newInstance(String message, @NonNull String actionButtonText, String tag) {
        Bundle arguments = new Bundle();
        if (message != null) {
            arguments.putString(EXTRA_MESSAGE, message);
        }
        if (tag != null) {
            arguments.putString(EXTRA_TAG, tag);
        }
        arguments.putString(EXTRA_ACTION_BUTTON_TEXT, actionButtonText);

        BaseErrorFragment fragment = new BaseErrorFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public String getFragmentActionTag() {
        return this.tag;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_base_error, container, false);

        actionButton = (VeldaroButton) ret.findViewById(R.id.base_error_action_button);
        retryButton = (VeldaroButton) ret.findViewById(R.id.base_error_retry_button);
        messageTextView = (TextView) ret.findViewById(R.id.base_error_standard_message);
        smallErrorTextView = (TextView) ret.findViewById(R.id.base_error_small_message);

        // A null message leaves whatever text the layout defines.
        if (message != null) {
            messageTextView.setText(message);
        }

        // When the small text is enabled it replaces the standard message, which is hidden with
        // GONE.
        if(iscancelTextEnabled)
        {
            smallErrorTextView.setVisibility(View.VISIBLE);
            smallErrorTextView.setText(smallmessage);
            messageTextView.setVisibility(View.GONE);
        }

        actionButton.setText(actionButtonText);
        // Both buttons carry the same tag, so the listener tells retry from action by the view
        // instance and the kind of error by the tag.
        actionButton.setTag(this.getFragmentActionTag());
        retryButton.setTag(this.getFragmentActionTag());

        // baseFragmentListener is the host context that BaseFragment.onAttach stored.
        actionButton.setOnClickListener(view -> baseFragmentListener.onButtonClicked(actionButton));
        retryButton.setOnClickListener(view -> baseFragmentListener.onButtonClicked(retryButton));
        return ret;
    }
    /**
     * Only records state and does not touch any view, so calling this after onCreateView shows
     * nothing until the view is created again.
     */
    public void showSmallErrorText(String svcmessage) {
    iscancelTextEnabled=true;
        this.smallmessage=svcmessage;

    }

    // Entry points for ErrorClickListener, which lives in its own class.
    static void onRetryButtonClick(BaseErrorFragment fragment, View view) {
        // Passes the stored retry button rather than the view argument, so the listener receives
        // the same view, with its tag, as it does from the inline click listener.
        fragment.baseFragmentListener.onButtonClicked(fragment.retryButton);
    }

    static void onSecondaryButtonClick(BaseErrorFragment fragment, View view) {
        fragment.baseFragmentListener.onButtonClicked(fragment.actionButton);
    }
}
