/*
 * Acts as a single callback object for activity-result launchers and for Google Play services Task
 * listeners, and forwards each event to the BaseActivity it holds. For activity results, target
 * picks which handler gets the result and the type the result is cast to. The Task callbacks
 * ignore target and go to the same three static handlers. A target must be paired with a launcher
 * whose result has the matching type, or the cast throws ClassCastException.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardActivity;

import java.util.Map;

public final class ActivityResultCallbacks implements
        ActivityResultCallback,
        OnCompleteListener,
        OnCanceledListener,
        OnFailureListener {
    public final BaseActivity activity;
    public final int target;

    public ActivityResultCallbacks(final BaseActivity activity, final int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onActivityResult(final Object result) {
        switch (target) {
            case 0:
                this.activity.onPinActivityResult((PinActivity.PinResult) result);
                break;
            case 1:
                BaseActivity.handlePermissionResult(this.activity, (Boolean) result);
                break;
            case 2:
                this.activity.onMultiplePermissionResults((Map<String, Boolean>) result);
                break;
            case 3:
                this.activity.onGiftCardActivityResult((GiftCardActivity.GiftCardActivityResult) result);
                break;
            // Every target outside 0 to 3 treats the result as a PaymentMethod.
            default :
                BaseActivity.handlePaymentMethodResult(this.activity, (PaymentMethod) result);
                break;

        }
    }

    /**
     * Canceled, complete and failure each reach one fixed BaseActivity handler, whatever target
     * was given.
     */
    @Override
    public void onCanceled() {
        BaseActivity.handleTaskCanceled(this.activity);
    }

    @Override
    public void onComplete(final Task task) {
        BaseActivity.handleTaskComplete(this.activity, task);
    }

    @Override
    public void onFailure(final Exception exception) {
        BaseActivity.handleTaskFailure(this.activity, exception);
    }

}
