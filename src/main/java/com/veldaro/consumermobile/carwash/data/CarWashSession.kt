/*
 * Holds a car wash session, built either from the server DTO or restored from a parcel, and routes
 * the bag update, purchase order creation and session extension steps to background workers. The
 * DTO constructor copies the id, count, store number and expiry, then maps the optional banner,
 * the bundle collection and the bundle, package and detail lists. Validity depends only on the
 * expiration time, and saving and deleting go through shared preferences. Many base hooks are
 * no-ops or return null here.
 */
package com.veldaro.consumermobile.carwash.data

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Parcel
import android.os.Parcelable

import androidx.core.os.ParcelCompat
import androidx.work.ExistingWorkPolicy

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.network.CarWashCreatePurchaseOrderWorker
import com.veldaro.consumermobile.carwash.network.CarWashStartSessionWorker
import com.veldaro.consumermobile.carwash.network.CarWashUpdateShoppingBagWorker
import com.veldaro.consumermobile.checkout.data.ItemBasket
import com.veldaro.consumermobile.common.data.BaseSession
import com.veldaro.consumermobile.common.data.Item
import com.veldaro.consumermobile.common.data.ItemObject
import com.veldaro.consumermobile.common.data.SessionType
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.model.DeliveredContent
import com.veldaro.mbff.dto.CarWashSessionMDTO
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO
import com.veldaro.mbff.dto.PurchaseOrderItemMDTO

import java.time.OffsetDateTime

class CarWashSession() : BaseSession() {
    /**
     * Only the DTO constructor and parcelIn assign this, and it stays 0 until one of them does.
     */
    var carWashCount = 0
        private set
    var carWashBundleCollection: CarWashBundleCollection? = null
    var carWashBanner: CarWashBanner? = null
    var carWashBundles: ArrayList<CarWashBundle>
    var carWashPackages: ArrayList<CarWashPackage>
    var carWashDetails: ArrayList<CarWashDetail>
    var deliveredContent: DeliveredContent? = null

    /**
     * The secondary constructors call this(), so this block runs before their bodies. The lists
     * are therefore non-null before DTO mapping appends to them or parcelIn replaces them.
     */
    init {
        carWashBundles = ArrayList()
        carWashPackages = ArrayList()
        carWashDetails = ArrayList()
        sessionType = SessionType.CARWASH
    }

    constructor(parcel: Parcel) : this() {
        parcelIn(parcel)
    }

    constructor(carWashSessionMDTO: CarWashSessionMDTO) : this() {
        sessionId = carWashSessionMDTO.getSessionId()
        // A missing count becomes 0 rather than failing.
        carWashCount = carWashSessionMDTO.getCarWashCount()?.toInt() ?: 0
        storeNumber = carWashSessionMDTO.getStoreNumber().toInt()
        expirationTime = carWashSessionMDTO.getSessionExpiration()
        // The featured banner is kept only as delivered content holding its image name, and
        // carWashBanner is not set on this path.
        carWashSessionMDTO.getFeaturedCarWashBanner()?.let {
            deliveredContent = DeliveredContent(it.getImageName(), null)
        }
        carWashSessionMDTO.getCarWashBundleCollection()?.let {
            carWashBundleCollection = CarWashBundleCollection(it)
        }
        // A null list in the DTO leaves the empty list from init in place.
        carWashSessionMDTO.getCarWashBundles()?.forEach {
            carWashBundles.add(CarWashBundle(it))
        }
        carWashSessionMDTO.getCarWashPackages()?.forEach {
            carWashPackages.add(CarWashPackage(it))
        }
        carWashSessionMDTO.getCarWashDetails()?.forEach {
            carWashDetails.add(CarWashDetail(it))
        }
    }

    /**
     * Reads must follow the exact order writeToParcel uses after the base fields: count,
     * collection, banner, bundles, packages, details. Changing one side without the other misreads
     * every later field.
     */
    override fun parcelIn(parcel: Parcel) {
        super.parcelIn(parcel)
        carWashCount = parcel.readInt()
        carWashBundleCollection =
                ParcelCompat.readParcelable(
                    parcel,
                    CarWashBundleCollection::class.java.classLoader,
                    CarWashBundleCollection::class.java
                )
        carWashBanner =
                ParcelCompat.readParcelable(
                    parcel,
                    CarWashBanner::class.java.classLoader,
                    CarWashBanner::class.java
                )
        // Each list is read into a temporary list and then copied, so every field ends up holding
        // a fresh ArrayList.
        var tmpArray = ArrayList<CarWashBundle>()
        parcel.readTypedList(tmpArray, CarWashBundle.CREATOR)
        carWashBundles = ArrayList(tmpArray)
        var tmpArray1 = ArrayList<CarWashPackage>()
        parcel.readTypedList(tmpArray1, CarWashPackage.CREATOR)
        carWashPackages = ArrayList(tmpArray1)
        var tmpArray2 = ArrayList<CarWashDetail>()
        parcel.readTypedList(tmpArray2, CarWashDetail.CREATOR)
        carWashDetails = ArrayList(tmpArray2)
    }

    /**
     * Expiring at 10:00 when it is now 09:59 gives true, and at 10:00 or later gives false. A null
     * expiry is treated as invalid.
     */
    override fun isValid(context: Context?): Boolean {
        return if (expirationTime != null) {
            expirationTime.isAfter(OffsetDateTime.now())
        } else false
    }

    override fun deleteSession(context: Context) {
        PreferenceObjectWriter.deleteCarWashSession(context, sessionId)
    }

    override fun saveSession(context: Context) {
        PreferenceObjectWriter.putCarWashSession(context, this)
    }

    override fun getIntentForSession(baseActivity: BaseActivity): Intent? = null

    override fun isSessionNeedsRevalidated(): Boolean = true

    override fun startLandingActivity(baseActivity: BaseActivity) {
        //do nothing
    }

    override fun emptyBagContinueShoppingClicked(context: Context?) {
        //do nothing
    }

    override fun checkSession(
        baseActivity: BaseActivity,
        location: Location?,
        sessionListener: BaseSession.SessionListener
    ) {
        //do nothing
    }

    override fun getSessionExpirationDialog(context: Context): BaseAlertDialogFragment? {
        return null
    }

    override fun getSessionCheckoutActivityCanonicalName(): String {
        return ""
    }

    override fun getSessionAlmostExpiredDialog(context: Context): BaseAlertDialogFragment? {
        return null
    }

    /**
     * The fixed key with KEEP means a second extension request made while one is queued does not
     * add another. The request is the start-session worker's shared one.
     */
    override fun extendSession(
        baseActivity: BaseActivity,
        lat: Double,
        lon: Double,
        uniqueWorkTagObserver: BaseActivity.UniqueWorkTagObserver?
    ) =
        baseActivity.enqueueUniqueWorkReauth(
            "CarWashExtendSession",
            "CarWashExtendSession",
            ExistingWorkPolicy.KEEP,
            CarWashStartSessionWorker.oneTimeWorkRequest,
            uniqueWorkTagObserver
        )

    override fun getPurchaseSuccessTextLineOne(context: Context): String =
            context.getString(R.string.carwash_order_complete_title)

    override fun getPurchaseSuccessTextLineTwo(context: Context): String =
            context.getString(R.string.carwash_order_complete_message)


    /**
     * The field order here is the contract that parcelIn reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(carWashCount)
        dest.writeParcelable(carWashBundleCollection, flags)
        dest.writeParcelable(carWashBanner, flags)
        dest.writeTypedList(carWashBundles)
        dest.writeTypedList(carWashPackages)
        dest.writeTypedList(carWashDetails)
    }

    /**
     * This is a linear scan that returns the first package whose item id equals packageId.
     * Packages with a null item id are skipped, and the result is null if nothing matches.
     */
    fun getPackageByItemId(packageId: Long): CarWashPackage? {
        for (cwp in carWashPackages) {
            val selectionId: Long? = cwp.item.getItemId()
            selectionId?.let {
                if (it == packageId) {
                    return cwp
                }
            }
        }
        return null
    }

    /**
     * Returns the first bundle with a matching id, or null if there is none.
     */
    fun getBundleForId(bundleId: Long): CarWashBundle? {
        for (bundle in carWashBundles) {
            if (bundle.id == bundleId) {
                return bundle
            }
        }
        return null
    }

    override fun updateShoppingBag(
        baseActivity: BaseActivity,
        itemBasket: ItemBasket,
        uniqueWorkTagObserver: BaseActivity.UniqueWorkTagObserver
    ) {
        // The fixed key means only one bag update is pending at a time. Under REPLACE a later call
        // made before it finishes replaces it, and the latest basket is sent.
        baseActivity.enqueueUniqueWorkReauth(
            "CarWashUpdateShoppingBagWorker",
            "UpdateBagFromBasketActivity",
            ExistingWorkPolicy.REPLACE,
            CarWashUpdateShoppingBagWorker.getOneTimeWorkRequest(
                sessionId,
                itemBasket.updateShoppingBagMDTO
            ),
            uniqueWorkTagObserver
        )
    }

    override fun createPurchaseOrder(
        baseActivity: BaseActivity,
        items: List<Item>,
        automaticOffersOnly: Boolean,
        uniqueWorkTagObserver: BaseActivity.UniqueWorkTagObserver
    ) {
        // The DTO is built before enqueueing. Because the key is fixed and the policy is KEEP, a
        // call made while a create is still queued drops its own items rather than replacing the
        // pending request, unlike the bag update.
        baseActivity.enqueueUniqueWorkReauth(
            "CarWashCreatePurchaseOrderWorker",
            "CarWashCreatePurchaseOrderWorker",
            ExistingWorkPolicy.KEEP,
            CarWashCreatePurchaseOrderWorker.getOneTimeWorkRequest(
                sessionId,
                getCreatePurchaseOrderMDTO(items, storeNumber),
                automaticOffersOnly
            ),
            uniqueWorkTagObserver
        )
    }

    override fun requiresCamera(): Boolean = false

    private fun getCreatePurchaseOrderMDTO(
        bagItemList: List<Item>,
        storeNumber: Int
    ): CreatePurchaseOrderMDTO {
        var lineCount = 1
        val createPurchaseOrderMDTO: CreatePurchaseOrderMDTO = CreatePurchaseOrderMDTO()
        createPurchaseOrderMDTO.setStoreNumber(storeNumber)
        val items: ArrayList<PurchaseOrderItemMDTO> = ArrayList<PurchaseOrderItemMDTO>()
        for (bagItem in bagItemList) {
            // only item objects become purchase order lines
            if (bagItem.type == 1) {
                // The cast relies on type 1 meaning the item is an ItemObject.
                val bagItemObject: ItemObject = bagItem as ItemObject
                val purchaseOrderItem: PurchaseOrderItemMDTO =
                    bagItemObject.getAsPurchaseOrderItem()
                purchaseOrderItem.setLineNumber(lineCount)
                // Each line's total price is taken from the bag item object.
                purchaseOrderItem.setTotalPrice(bagItemObject.getTotalPrice())
                items.add(purchaseOrderItem)
                lineCount++
            }
        }
        // With no qualifying items, items is never set and the DTO carries only the store number.
        if (items.isNotEmpty()) {
            createPurchaseOrderMDTO.setItems(items)
        }
        return createPurchaseOrderMDTO
    }

    companion object CREATOR : Parcelable.Creator<CarWashSession> {
        override fun createFromParcel(parcel: Parcel) = CarWashSession(parcel)

        /**
         * Each slot holds a new empty session built through the primary constructor, not null.
         */
        override fun newArray(size: Int): Array<CarWashSession?> =
                Array(size) { CarWashSession() }
    }
}
