/*
 * Reacts to the PayActivity's PIN check. A valid PIN starts the card-fetch workers and then calls
 * disableFinishIfPinCancel. If the check cannot be retrieved, the no-card holder is hidden. If no
 * fragment is shown yet, a Z-card pager is built from the activity's selection state and put into
 * the fragment container. disableFinishIfPinCancel is then called only when a stored PIN check
 * object exists. When no PIN is required, the no-card message is shown.
 */
package com.veldaro.consumermobile.pay.ui.pay;

import android.view.View;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pay.ui.wallet.PayZCardPagerFragment;

public final class PayPinCheckCallback
implements BaseActivity.CheckPinInterface {
    public final PayActivity activity;

    public PayPinCheckCallback(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public final void currentPinValid() {
        PayActivity payActivity = this.activity;
        PayActivity.invokeEnqueueGetCardWorkers(payActivity);
        PayActivity.disableFinishIfPinCancel(payActivity);
    }

    @Override
    public final void failedToRetrieveCheck(int responseCode, ServerResponse serverResponse) {
        PayActivity payActivity = this.activity;
        PayActivity.getNoCardHolder(payActivity).setVisibility(View.GONE);
        // This guard keeps an existing fragment in place; the pager is built and shown only into
        // an empty container.
        if (payActivity.getCurrentFragment() == null) {
            PayActivity.getFragmentContainer(payActivity).setVisibility(View.VISIBLE);
            // The pager is stored on the activity before the transaction, because the replace call
            // reads it back through getPayZCardPagerFragment.
            PayActivity.setPayZCardPagerFragment(payActivity, PayZCardPagerFragment.newInstance(PayActivity.getBaseActivityForWorkers(payActivity), PayActivity.getZCardIdToSelect(payActivity), PayActivity.getZCardFilter(payActivity), PayActivity.getGiftCardNumbers(payActivity)));
            // The pager replaces the container content with a fade and is tagged
            // TAG_FRAGMENT_MAIN, so it can be found later by that tag.
            FragmentTransactionHelper.replace(PayActivity.getBaseActivityForNavigation(payActivity), PayActivity.getActivityFragmentManagerForDialog(payActivity), payActivity.getFragmentContainerId(), PayActivity.getPayZCardPagerFragment(payActivity), FragmentTransactionHelper.AnimationType.FADE, "com.veldaro.consumermobile.pay.ui.pay.PayActivity.TAG_FRAGMENT_MAIN", true, true);
            // The screen brightness is set to 1.0f while the pager is shown.
            UiUtil.setScreenBrightness(PayActivity.getBaseActivityForDialog(payActivity), 1.0f);
            payActivity.hideProgressDialog();
        }
        payActivity.hideProgressDialog();
        // Without a stored PIN check object, the activity's finish-on-PIN-cancel behaviour is left
        // as it is.
        if (PreferenceObjectWriter.getPinCheckDTO(PayActivity.getBaseActivityForPin(payActivity)) != null) {
            PayActivity.disableFinishIfPinCancel(payActivity);
        }
    }

    @Override
    public final void pinActivityStarted(boolean overSession) {
    }

    @Override
    public final void pinNotRequired() {
        PayActivity.invokeShowNoCardMessage(this.activity);
    }
}
