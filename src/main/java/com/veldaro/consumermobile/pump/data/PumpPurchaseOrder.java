/*
 * Pump-typed purchase order that relies on BasePurchaseOrder for its data and parceling and adds
 * only the pump-specific steps. Completing it enqueues a submit-order worker for the session with
 * the KEEP policy, and the finished order is then read from preferences by the same session key.
 */
package com.veldaro.consumermobile.pump.data;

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
import com.veldaro.consumermobile.pump.network.PumpAndPaySubmitOrderWorker;
import com.veldaro.mbff.dto.PurchaseOrderMDTO;

import observers.WorkTagObserverWrapper;

public class PumpPurchaseOrder extends BasePurchaseOrder {

    public PumpPurchaseOrder(Context context, @NonNull String session, PurchaseOrderMDTO dto) {
        super(context, session, dto);
    }

    @Override
    public void updatePurchaseOrder(BaseActivity activity, String tagSuffix, @NonNull BaseActivity.UniqueWorkTagObserver observer) {

    }

    @Override
    public void completePurchaseOrder(BaseActivity activity, String tagSuffix, @NonNull BaseActivity.UniqueWorkTagObserver observer) {
        // The first argument is the worker's fixed tag; the second combines tagSuffix with the
        // worker name, and the caller's observer is passed wrapped in WorkTagObserverWrapper.
        String id = PumpAndPaySubmitOrderWorker.getTag();
        String tag = StringHelpers.concat2(tagSuffix, "PumpAndPaySubmitOrderWorker");
        activity.enqueueUniqueWorkReauth(
                id,
                tag,
                ExistingWorkPolicy.KEEP,
                PumpAndPaySubmitOrderWorker.getOneTimeWorkRequest(activity, session),
                false,
                new WorkTagObserverWrapper(observer));
    }

    @Override
    public OrderInterface getCompletedOrder(Context context) {
        // Looks the completed order up in preferences by the session string passed to the
        // constructor.
        return PreferenceObjectWriter.getPumpAndPayOrder(context, session);
    }

    @Override
    public SessionType getType() {
        return SessionType.PUMP;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Reads the parcel entirely through the base class, matching writeToParcel, which adds no
     * fields of its own.
     */
    public PumpPurchaseOrder(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<PumpPurchaseOrder> CREATOR = new Parcelable.Creator<PumpPurchaseOrder>() {
        public PumpPurchaseOrder createFromParcel(Parcel in) {
            return new PumpPurchaseOrder(in);
        }

        public PumpPurchaseOrder[] newArray(int size) {
            return new PumpPurchaseOrder[size];
        }
    };

}
