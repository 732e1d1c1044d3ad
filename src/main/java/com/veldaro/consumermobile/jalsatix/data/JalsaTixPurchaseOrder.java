/*
 * Supplies the purchase order behaviour for this package's session type, on top of the shared base
 * order state. Completing and updating an order each enqueue a one-time background work request
 * through the activity's re-authenticating enqueue call, and the given observer reports back. The
 * finished order is read from shared preferences rather than from this object. Parceling adds no
 * fields of its own, so both writing and reading go to the base class.
 */
package com.veldaro.consumermobile.jalsatix.data;

import app.binding.StringHelpers;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.common.data.BasePurchaseOrder;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.jalsatix.network.JalsaTixCompleteOrderWorker;
import com.veldaro.consumermobile.jalsatix.network.JalsaTixUpdatePurchaseOrderWorker;
import com.veldaro.mbff.dto.PurchaseOrderMDTO;

/**
 * Purchase order of a {@link JalsaTixSession}.
 */
public class JalsaTixPurchaseOrder extends BasePurchaseOrder {

    public JalsaTixPurchaseOrder(Context context, @NonNull String sessionId, @NonNull PurchaseOrderMDTO purchaseOrderMDTO) {
        super(context, sessionId, purchaseOrderMDTO);
    }

    @Override
    public void completePurchaseOrder(@NonNull BaseActivity mActivity, @NonNull String sessionId, @NonNull BaseActivity.UniqueWorkTagObserver workTagObserver) {
        // The unique work name is built from the session id and a suffix, and KEEP is passed as
        // the policy. So a repeated completion request for the same session leaves the queued one
        // in place, while other sessions get their own work.
        mActivity.enqueueUniqueWorkReauth(
                JalsaTixCompleteOrderWorker.getTag(),
                StringHelpers.concat2(sessionId, "CompleteOrderWorker"),
                ExistingWorkPolicy.KEEP,
                JalsaTixCompleteOrderWorker.getOneTimeWorkRequest(
                        mActivity,
                        sessionId
                ),
                workTagObserver
        );
    }

    @Override
    public OrderInterface getCompletedOrder(@NonNull Context context) {
        return PreferenceObjectWriter.getCompletedJalsaTixOrder(context);
    }

    @Override
    public SessionType getType() {
        return SessionType.VELDARO_GO;
    }

    @Override
    public void updatePurchaseOrder(@NonNull BaseActivity mActivity, @NonNull String sessionId, @NonNull BaseActivity.UniqueWorkTagObserver workTagObserver) {
        // Follows the completion pattern but uses its own suffix, so an update and a completion
        // for one session do not share a work name.
        mActivity.enqueueUniqueWorkReauth(
                JalsaTixUpdatePurchaseOrderWorker.getTag(),
                StringHelpers.concat2(sessionId, "UpdateWorkerTag"),
                ExistingWorkPolicy.KEEP,
                JalsaTixUpdatePurchaseOrderWorker.getOneTimeWorkRequest(
                        mActivity,
                        sessionId
                ),
                workTagObserver
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public JalsaTixPurchaseOrder(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<JalsaTixPurchaseOrder> CREATOR = new Parcelable.Creator<JalsaTixPurchaseOrder>() {
        @Override
        public JalsaTixPurchaseOrder createFromParcel(Parcel in) {
            return new JalsaTixPurchaseOrder(in);
        }

        @Override
        public JalsaTixPurchaseOrder[] newArray(int size) {
            return new JalsaTixPurchaseOrder[size];
        }
    };
}
