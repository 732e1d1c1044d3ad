/*
 * Specializes the shared purchase order for car wash sessions. Construction and parceling go
 * straight to the base class. The update and complete steps are each queued as background work
 * through the activity's reauth-aware enqueue, with the session id plus a step-specific suffix as
 * the key. Both steps use KEEP, so a repeat request under the same key is not meant to replace one
 * already queued.
 */
package com.veldaro.consumermobile.carwash.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import androidx.work.ExistingWorkPolicy

import com.veldaro.consumermobile.carwash.network.CarWashCompleteOrderWorker
import com.veldaro.consumermobile.carwash.network.CarWashUpdatePurchaseOrderWorker
import com.veldaro.consumermobile.common.data.BasePurchaseOrder
import com.veldaro.consumermobile.common.data.SessionType
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.order.data.OrderInterface
import com.veldaro.mbff.dto.PurchaseOrderMDTO

class CarWashPurchaseOrder : BasePurchaseOrder {

    constructor(context: Context, sessionId: String, purchaseOrderMDTO: PurchaseOrderMDTO) :
        super(context, sessionId, purchaseOrderMDTO)

    constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int = 0

    /**
     * No fields are added, so the parcel layout is exactly the base layout, and the parcel
     * constructor reads it back unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    /**
     * Android finds this companion by its CREATOR name when unparcelling, and each instance is
     * rebuilt through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<CarWashPurchaseOrder> {
        override fun createFromParcel(parcel: Parcel): CarWashPurchaseOrder = CarWashPurchaseOrder(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CarWashPurchaseOrder>(size)
    }

    /**
     * The completed order is read back from shared preferences and may be null.
     */
    override fun getCompletedOrder(context: Context): OrderInterface? =
        PreferenceObjectWriter.getCompletedCarWashOrder(context)

    override fun updatePurchaseOrder(
        baseActivity: BaseActivity,
        sessionId: String,
        observer: BaseActivity.UniqueWorkTagObserver
    ) =
        baseActivity.enqueueUniqueWorkReauth(
            "CarWashUpdatePurchaseOrderWorker",
            sessionId + "UpdateWorkerTag",
            ExistingWorkPolicy.KEEP,
            CarWashUpdatePurchaseOrderWorker.getOneTimeWorkRequest(sessionId),
            observer
        )

    override fun completePurchaseOrder(
        baseActivity: BaseActivity,
        sessionId: String,
        observer: BaseActivity.UniqueWorkTagObserver
    ) =
        baseActivity.enqueueUniqueWorkReauth(
            CarWashCompleteOrderWorker.TAG,
            sessionId + "CompletePurchaseOrder",
            ExistingWorkPolicy.KEEP,
            CarWashCompleteOrderWorker.getOneTimeWorkRequest(sessionId),
            observer
        )

    override fun getType(): SessionType = SessionType.CARWASH
}
