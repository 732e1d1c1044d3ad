/*
 * Hosts a three-step gift flow in one container: a main form, a message step and a confirmation
 * step, each swapped in through FragmentTransactionHelper. The fragments hand their input back by
 * setting view tags on the clicked button and passing the button up, and onClick copies those tags
 * into the activity's fields. Those fields later feed the confirmation fragment, the purchase
 * widget and the background send request. Once the confirmation step is up, the purchase widget's
 * callback enqueues a GiftSendWorker job whose outcome goes to a GiftSendCompletionListener.
 */
package com.veldaro.consumermobile.pay.ui.gift.send;

import listeners.GiftSendCompletionListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.network.gift.GiftSendWorker;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Use for sending a paywithsheetz gift to another person
 */
@Deprecated
public class SendAGiftActivity extends BaseActivity {

    /**
     * Tags used when each step replaces the fragment in the container.
     */
    private final String TAG_FRAGMENT_MAIN = "com.veldaro.consumermobile.pay.gift.SendAGiftActivity.TAG_FRAGMENT_MAIN";
    private final String TAG_FRAGMENT_CUSTOMIZE = "com.veldaro.consumermobile.pay.gift.SendAGiftActivity.TAG_FRAGMENT_CUSTOMIZE";
    private final String TAG_FRAGMENT_CONFIRM = "com.veldaro.consumermobile.pay.gift.SendAGiftActivity.TAG_FRAGMENT_CONFIRM";
    /**
     * Gift details gathered across the steps: the main step supplies name, email, date and amount,
     * and the message step supplies message. All of them are reused when the send request is
     * built.
     */
    private String name;
    private String email;
    private String date;
    private String amount;
    /**
     * Whole-number form of amount, for example "$25" gives 25. The widget and the confirmation
     * screen take this value, while the worker receives the text.
     */
    private int amountValue;
    private String message;
    /**
     * When true, Back finishes the activity at once instead of stepping back one screen.
     */
    private boolean shouldFinish = false;

    public static Intent newIntent(Context context) {
        return new Intent(context, SendAGiftActivity.class);
    }

    @Override
    public int getBottomNavItemToSelect() {
        return R.id.bottomNav_pay;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_send_a_gift;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    public int getTopBarColor() {
        return R.color.shz_red;
    }

    @Override
    public boolean shouldInitializeGooglePay() {
        return true;
    }

    @Override
    public void buildContentView(View view, Bundle savedInstanceState) {
        super.buildContentView(view, savedInstanceState);
        setTopBarTitle(R.string.title_send_gift);
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), SendAGiftMainFragment.newInstance(), TAG_FRAGMENT_MAIN, false);
    }

    @Override
    public void onActivityBackPressed() {
        Fragment fragment = fragmentManager.findFragmentById(getFragmentContainerId());
        if (shouldFinish) {
            finish();
        } else if (fragment instanceof SendAGiftConfirmationFragment) {
            hideConfirmPurchaseWidget();
            super.onActivityBackPressed();
        } else {
            super.onActivityBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.customize) {
            name = (String) v.getTag(R.id.view_tag_name);
            amount = (String) v.getTag(R.id.view_tag_amount);
            // Drops the first character and parses the rest as an int, so the amount text must be
            // a one-character symbol followed by digits only. For example, "$25" gives 25.
            amountValue = Integer.valueOf(amount.substring(1));
            email = (String) v.getTag(R.id.view_tag_email);
            date = (String) v.getTag(R.id.view_tag_date);
            BaseFragment fragmentInstance = SendAGiftCustomizeFragment.newInstance();
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), fragmentInstance, TAG_FRAGMENT_CUSTOMIZE, true);
        } else if (id == R.id.gift_continue) {
            message = (String) v.getTag(R.id.view_tag_message);
            // Uses the values stored at the customize click, so the main step must already have
            // run in this activity.
            BaseFragment fragmentInstance = SendAGiftConfirmationFragment.newInstance(name, email, date, amountValue, message);
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), fragmentInstance, TAG_FRAGMENT_CONFIRM, true);
            // Shown after the fields are set, so the widget binds with the current amountValue.
            showConfirmPurchaseWidget();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void showConfirmPurchaseWidget() {
        super.showConfirmPurchaseWidget();
        // Offers card and GOOGLE_PAY choices, passes whether the helper reported availability, and
        // charges amountValue. Picking a method calls confirmGiftSend.
        confirmPurchaseWidget.bindData(baseActivity,
                new ArrayList<>(Arrays.asList(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD, PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)),
                googlePayAvailabilityStatus.equals(GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE),
                amountValue, false, true, getString(R.string.cta_send_gift), this::confirmGiftSend);
    }

    @Override
    public void onPinActivityResult(PinActivity.PinResult result) {
        // A PIN result that is not OK is not passed on to the base class; it only dismisses the
        // progress dialog.
        if (result.resultOk()) {
            super.onPinActivityResult(result);
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void onDateSet(int dayOfMonth, int month, int year) {
        // Date picker results arrive here and are forwarded only while the main step is showing,
        // with the arguments reordered to year, month, day.
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof SendAGiftMainFragment) {
            ((SendAGiftMainFragment) baseFragment).dateReturned(year, month, dayOfMonth);
        }
    }

    private void confirmGiftSend(PaymentMethod paymentMethod) {
        // Reauthentication is attempted unless the widget reports a one-time payment.
        boolean attemptReauth = !confirmPurchaseWidget.isOneTime();
        // The cast expects the confirmation step to be in the container, which is the step on
        // screen while the widget is bound.
        SendAGiftConfirmationFragment fragment = (SendAGiftConfirmationFragment) fragmentManager.findFragmentById(R.id.container);
        showProgressDialog();
        // KEEP under the worker's unique name means that, while a send with that name is still
        // pending or running, a new request is not added. The worker gets the amount text such as
        // "$25", not amountValue.
        enqueueUniqueWorkReauth(GiftSendWorker.getTag(), "SendAGift", ExistingWorkPolicy.KEEP,
                GiftSendWorker.getOneTimeWorkRequest(
                        baseActivity,
                        name,
                        email,
                        date,
                        amount,
                        message,
                        confirmPurchaseWidget.getOrderPaymentMDTO()
                ),
                attemptReauth,
                new GiftSendCompletionListener(this, fragment));
    }

}
