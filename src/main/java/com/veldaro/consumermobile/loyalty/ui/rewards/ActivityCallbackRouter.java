/*
 * Adapts one RewardsAndOffersActivity to four callback interfaces, so a single object can be
 * registered for an activity result, a Play services task success and failure, and tab selection.
 * Each callback casts its argument where needed and forwards it to the activity.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.BaseTabItem;

public final class ActivityCallbackRouter implements ActivityResultCallback, BaseTabItem.BaseTabFragmentInterface, OnSuccessListener, OnFailureListener
{
    public final RewardsAndOffersActivity activity;

    public ActivityCallbackRouter(final RewardsAndOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(final Object result) {
        // The launcher must deliver a Boolean. A null result fails when unboxed, and any other
        // type fails the cast.
        final boolean booleanValue = (Boolean)result;
        this.activity.wellaZoResult(booleanValue);
    }

    @Override
    public final void onFailure(final Exception ex) {
        RewardsAndOffersActivity.onWalletAvailabilityFailed(this.activity, ex);
    }

    @Override
    public final void onSuccess(final Object availabilityStatus) {
        RewardsAndOffersActivity.onWalletAvailabilityReceived(this.activity, (Integer)availabilityStatus);
    }

    @Override
    public final void refreshFragment(final BaseFragment baseFragment) {
        RewardsAndOffersActivity.onTabFragmentSelected(this.activity, baseFragment);
    }
}
