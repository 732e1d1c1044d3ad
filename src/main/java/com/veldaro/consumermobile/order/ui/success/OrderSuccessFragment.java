/*
 * Renders the order confirmation layout and, when elvetro instructions are requested, turns parts
 * of its text into links and highlights. orderReceipt then chooses between a full-height card with
 * the call line shown on white, and a green background with the call line hidden. Every click,
 * from the got-it button or either link span, is reported through baseFragmentListener with a
 * fixed view, and the listener decides the action.
 */
package com.veldaro.consumermobile.order.ui.success;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.TextSpanHelper;

/**
 * Order confirmation screen. The elvetro block, with its links and highlights, is set up only
 * when elvetro instructions are requested.
 */
public class OrderSuccessFragment extends BaseFragment {

    /**
     * These keys differ from OrderSuccessActivity's; they only need to match between newInstance
     * and getArgumentsFromBundle.
     */
    private static final String EXTRA_ORDER_RECEIPT = "com.veldaro.consumermobile.activity.legacy.order.EXTRA_ORDER_RECEIPT";
    private static final String EXTRA_SHOW_ELVETRO_INSTRUCTIONS = "com.veldaro.consumermobile.activity.legacy.order.showElvetroInstructions";


    private ConstraintLayout orderSuccessContainer;
    private ConstraintLayout elvetroSuccessContainer;
    private CardView cardView;
    private TextView callTheStore;
    private TextView orderSuccessLine2;
    private TextView orderSuccessLine3;


    private VeldaroButton gotItButton;

    private boolean showElvetroInstructions;
    private boolean orderReceipt;

    public static OrderSuccessFragment newInstance(boolean showElvetroInstructions) {
        // Defaults orderReceipt to true, the green-background variant without the call line.
        return newInstance(showElvetroInstructions, true);
    }

    public static OrderSuccessFragment newInstance(boolean showElvetroInstructions, boolean orderReceipt) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_SHOW_ELVETRO_INSTRUCTIONS, showElvetroInstructions);
        bundle.putBoolean(EXTRA_ORDER_RECEIPT, orderReceipt);

        OrderSuccessFragment fragment = new OrderSuccessFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "OrderPurchaseSuccess";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        // getBoolean returns false for a missing key, so a fragment without arguments skips the
        // elvetro setup.
        showElvetroInstructions = bundle.getBoolean(EXTRA_SHOW_ELVETRO_INSTRUCTIONS);

        orderReceipt = bundle.getBoolean(EXTRA_ORDER_RECEIPT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_success, container, false);

        gotItButton = v.findViewById(R.id.order_success_got_it_button);

        elvetroSuccessContainer = v.findViewById(R.id.order_success_elvetro_container);

        orderSuccessLine2 = v.findViewById(R.id.order_success_line_2);
        orderSuccessLine3 = v.findViewById(R.id.order_success_line_3);
        cardView = v.findViewById(R.id.order_success_elvetro_instructions);
        callTheStore = v.findViewById(R.id.order_success_call);
        orderSuccessContainer = v.findViewById(R.id.order_success_container);

        // With the flag off, the elvetro views keep whatever visibility the layout gives them.
        if (showElvetroInstructions) {
            elvetroSuccessContainer.setVisibility(View.VISIBLE);

            TextSpanHelper.setEnableLocationBlueText(orderSuccessLine2, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Reports orderSuccessLine2 itself, whose id is order_success_line_2, rather
                    // than the span's widget argument.
                    baseFragmentListener.onButtonClicked(orderSuccessLine2);
                }
            });
            TextSpanHelper.setCallStoreBlueText(callTheStore, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    baseFragmentListener.onButtonClicked(callTheStore);
                }
            });

            // The builder copies the current text, keeping any spans it already has, before the
            // highlight is added.
            SpannableStringBuilder wordtoSpan = new SpannableStringBuilder(orderSuccessLine3.getText());

            // The text must contain the quoted phrase, since indexOf returns -1 otherwise. For the
            // text Tap "Check In" now, start is 4 and end is 4 + 10 = 14, the quotes included.
            int start = orderSuccessLine3.getText().toString().indexOf("\"Check In\"");
            int end = start + "\"Check In\"".length();

            // Both spans cover the same range. The inclusive flags make them grow over text
            // inserted at either edge.
            wordtoSpan.setSpan(TextSpanHelper.getForegroundColorSpan(parentActivity, R.color.veldaro_green), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            wordtoSpan.setSpan(TextSpanHelper.getBoldSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


            // Without LinkMovementMethod, the ClickableSpan on this line would not receive taps.
            orderSuccessLine2.setMovementMethod(LinkMovementMethod.getInstance());

            orderSuccessLine3.setText(wordtoSpan);

            if (!orderReceipt) {
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT. The params change before the view is
                // attached, so the first layout pass picks them up without requestLayout.
                cardView.getLayoutParams().height = -1;

                ((ConstraintLayout.LayoutParams) cardView.getLayoutParams()).topMargin = 0;

                callTheStore.setVisibility(View.VISIBLE);

                orderSuccessContainer.setBackgroundColor(ContextCompat.getColor(parentActivity, R.color.white));
            } else {
                callTheStore.setVisibility(View.GONE);

                orderSuccessContainer.setBackgroundColor(ContextCompat.getColor(parentActivity, R.color.veldaro_green));
            }

        }


        // The method reference goes to handleGotItClick, which reports gotItButton rather than the
        // clicked view.
        gotItButton.setOnClickListener(this::handleGotItClick);

        return v;
    }

    // Entry points used by app.common.listeners.DispatchClickListener and the ordersuccess spans
    public static void onGotItClick(OrderSuccessFragment fragment, View v) { fragment.handleGotItClick(v); }
    public static BaseFragmentListener getBaseFragmentListener(OrderSuccessFragment fragment) { return fragment.baseFragmentListener; }
    public static BaseFragmentListener getBaseFragmentListenerAlias(OrderSuccessFragment fragment) { return fragment.baseFragmentListener; }
    public static TextView getOrderSuccessLine2(OrderSuccessFragment fragment) { return fragment.orderSuccessLine2; }
    public static TextView getCallTheStore(OrderSuccessFragment fragment) { return fragment.callTheStore; }

    /**
     * v is ignored; gotItButton is reported every time.
     */
    private void handleGotItClick(View v) {
        baseFragmentListener.onButtonClicked(gotItButton);
    }

    @Override
    public void onResume() {
        super.onResume();


    }
}
