/*
 * Runs a gift-voucher redemption flow as a single activity that swaps fragments in one container.
 * Launch extras carry the voucher key, start time, end time and signature, and background work
 * jobs fetch the voucher's details and the user's stored cards. Taps are routed through onClick,
 * with paymentId recording the chosen card. Tapping a card or "no card" leads to a confirm screen,
 * then confirming either redeems onto that card or, with no card, converts the gift using a name.
 * Back presses restore the title of the screen being returned to, or send the user home from the
 * type and error screens.
 */
package com.veldaro.consumermobile.pay.ui.gift.redeem;

import giftcallbacks.GiftConvertCallback;
import giftcallbacks.GiftRedeemCallback;
import giftcallbacks.VoucherInfoCallback;
import giftcallbacks.ZCardsLoadCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.BaseErrorFragment;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.network.gift.GiftConvertWorker;
import com.veldaro.consumermobile.pay.network.gift.GiftRedeemGetValueWorker;
import com.veldaro.consumermobile.pay.network.gift.GiftRedeemWorker;
import com.veldaro.consumermobile.pay.network.zcard.ZCardsGetAllWorker;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RedeemAGiftActivity extends BaseActivity {
    private static final String TAG_CHOOSE_FRAGMENT = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.TAG_CHOOSE_FRAGMENT";
    private static final String TAG_CONFIRM_FRAGMENT = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.TAG_CONFIRM_FRAGMENT";
    private static final String TAG_TYPE_FRAGMENT = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.TAG_TYPE_FRAGMENT";
    private static final String EXTRA_SIGNATURE = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_SIGNATURE";
    private static final String EXTRA_VOUCHER_KEY = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_VOUCHER_KEY";
    private static final String EXTRA_START_TIME = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_START_TIME";
    private static final String EXTRA_END_TIME = "com.veldaro.consumermobile.pay.gift.RedeemAGiftActivity.EXTRA_END_TIME";
    /**
     * Card list handed to the choose-card fragment; starts empty and is replaced from preferences
     * in beforeBuildLayout.
     */
    private List<PaymentMethod> zCards = new ArrayList<>();
    private String name, value, cardName, voucherKey, startTime, endTime, signature;
    /**
     * Minus one means no card is chosen; confirm_card_continue relies on this value to pick
     * between converting and redeeming.
     */
    private long paymentId = -1;
    private final boolean shouldFinishOnBackPress = false;


    @Override
    public int getFragmentContainerId() { return R.id.redeem_gift_fragment_container; }

    @Override
    public String getCustomTopBarTitle() {
        return getString(2131887466);
    }

    /**
     * The four strings are read back in getArgumentsFromBundle and forwarded unchanged to the
     * redeem and convert work requests, so callers must supply all of them.
     */
    public static Intent newIntent(Context context, String voucher, String startTime,
                                   String endTime, String signature) {
        Intent intent = new Intent(context, RedeemAGiftActivity.class);
        intent.putExtra(EXTRA_VOUCHER_KEY, voucher);
        intent.putExtra(EXTRA_START_TIME, startTime);
        intent.putExtra(EXTRA_END_TIME, endTime);
        intent.putExtra(EXTRA_SIGNATURE, signature);
        return intent;
    }

    @Override
    public int getTopBarColor() {
        return 2131100476;
    }

    @Override
    public int getContentView() {
        return 2131558471;
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        voucherKey = bundle.getString(EXTRA_VOUCHER_KEY);
        startTime = bundle.getString(EXTRA_START_TIME);
        endTime = bundle.getString(EXTRA_END_TIME);
        signature = bundle.getString(EXTRA_SIGNATURE);
    }

    @Override
    public void buildContentView(View view, Bundle bundle) {
        super.buildContentView(view, bundle);

        showProgressDialog();
        retrieveVoucherInfo();
    }

    @Override
    public void beforeBuildLayout() {
        super.beforeBuildLayout();

        // Seeds the list from the stored copy first, so a chooser opened before the network load
        // finishes still has cards to show.
        zCards = PreferenceObjectWriter.getZCards(baseActivity);

        getZCards();
    }

    private void getZCards() {
        // KEEP is WorkManager's policy of leaving an already pending job under the same unique
        // name in place rather than starting a second one.
        enqueueUniqueWorkReauth(
                ZCardsGetAllWorker.getTag(),
                "GetZCardsRedeem",
                ExistingWorkPolicy.KEEP,
                ZCardsGetAllWorker.getOneTimeWorkRequest(baseActivity),
                new ZCardsLoadCallback(this));
    }

    private void retrieveVoucherInfo() {
        // The dialog is shown here as well as in buildContentView because error_reload calls this
        // method directly.
        showProgressDialog();
        enqueueUniqueWorkReauth(
                GiftRedeemGetValueWorker.getTag(),
                "RedeemAGiftValueWorker",
                ExistingWorkPolicy.KEEP,
                GiftRedeemGetValueWorker.getOneTimeWorkRequest(baseActivity, voucherKey),
                new VoucherInfoCallback(this));
    }

    @Override
    public void onClick(View v) {

        // Checked before the id switch, so any view tagged with a payment method opens the confirm
        // screen whatever its id.
        if (v.getTag() instanceof PaymentMethodViewModel) {
            paymentId = ((PaymentMethodViewModel) v.getTag()).getPaymentMethodId();
            setTopBarTitle(getString(2131886445));
            // For example, tapping a card whose id is 42 sets paymentId to 42, and a later
            // confirm_card_continue then redeems onto card 42.
            RedeemAGiftConfirmFragment f = RedeemAGiftConfirmFragment.newInstance(paymentId, value);
            FragmentTransactionHelper.replace(baseActivity, fragmentManager,
                    getFragmentContainerId(), f, TAG_CONFIRM_FRAGMENT,
                    true);
            return;
        }

        switch (v.getId()) {
            // To choose Payment card screen
            case R.id.congrats_continue:
                RedeemAGiftChooseCardFragment fc = RedeemAGiftChooseCardFragment.newInstance(value,
                        zCards);
                FragmentTransactionHelper.replace(baseActivity, fragmentManager,
                        getFragmentContainerId(), fc, TAG_CHOOSE_FRAGMENT,
                        true);
                setTopBarTitle(getString(2131886805));
                break;
            case R.id.card_cancel_continue:
                // Resetting to minus one lets a card chosen earlier be dropped, so confirming now
                // takes the convert path.
                paymentId = -1;
                RedeemAGiftConfirmFragment f = RedeemAGiftConfirmFragment.newInstance(-1L, value);
                FragmentTransactionHelper.replace(baseActivity, fragmentManager,
                        getFragmentContainerId(), f, TAG_CHOOSE_FRAGMENT,
                        true);
                break;
            case R.id.confirm_card_continue:
                showProgressDialog();

                if (paymentId == -1) {
                    // The confirm button's tag must be a String in this case, or the cast throws
                    // ClassCastException.
                    name = (String) v.getTag();
                    convertGift();
                }
                else
                    redeemGift();
                break;
            case R.id.error_reload:
                // Only the voucher-load error tag triggers a retry; any other tag makes the tap do
                // nothing.
                if (v.getTag() instanceof String
                        && ((String) v.getTag()).equals("ACTION_LOAD_VOUCHER_ERROR"))
                    retrieveVoucherInfo();
                break;
            case R.id.error_retry:
                if (v.getTag() instanceof String
                        && ((String) v.getTag()).equals("ACTION_LOAD_VOUCHER_ERROR")) {
                    // For the voucher-load error this button leaves the flow for home and closes
                    // this activity, so back cannot return to it.
                    startActivity(HomeActivity.newIntent(baseActivity));
                    finish();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Reached only when paymentId is not minus one, and sends the voucher data, the chosen card
     * and the current value together.
     */
    private void redeemGift() {
        enqueueUniqueWorkReauth(
                GiftRedeemWorker.getTag(),
                "RedeemGiftWorker",
                ExistingWorkPolicy.KEEP,
                GiftRedeemWorker.getOneTimeWorkRequest(baseActivity, voucherKey,
                        startTime, endTime, signature, paymentId, value),
                new GiftRedeemCallback(this));
    }

    /**
     * Used when no card is chosen and sends the name taken from the confirm button's tag instead
     * of a card id.
     */
    private void convertGift() {
        enqueueUniqueWorkReauth(
                GiftConvertWorker.getTag(),
                "ConvertAGiftWatcher",
                ExistingWorkPolicy.KEEP,
                GiftConvertWorker.getOneTimeWorkRequest(baseActivity, voucherKey,
                        startTime, endTime, signature, name),
                false,
                new GiftConvertCallback(this));
    }

    @Override
    public void onActivityBackPressed() {
        // Decides by the fragment currently in the container, not by the back stack depth.
        Fragment fragment = fragmentManager.findFragmentById(getFragmentContainerId());

        if (fragment instanceof RedeemAGiftChooseCardFragment) {
            super.onActivityBackPressed();
            // Returning to the first screen, so the title goes back to the one
            // getCustomTopBarTitle gives.
            setTopBarTitle(getString(2131887466));
        } else if (fragment instanceof RedeemAGiftConfirmFragment) {
            super.onActivityBackPressed();
            // Returning to the card chooser, so the title set when it was opened is restored.
            setTopBarTitle(getString(2131886805));
        } else if (fragment instanceof RedeemAGiftChooseCardTypeFragment || fragment instanceof BaseErrorFragment) {
            // From the type or error screen the flow is left for home. For any other fragment, or
            // none, back does nothing here.
            startActivity(HomeActivity.newIntent(baseActivity));
            finish();
        }
    }
}
