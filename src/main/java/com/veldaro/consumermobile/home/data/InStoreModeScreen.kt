/*
 * Holds the in-store mode screen: the store, the loyalty card, a list of active-order cards, a
 * bottom image, a background reference, store features and a partial-error map. It is mapped from
 * InStoreModeScreenMDTO, where absent components stay null, or restored from a Parcel. Unlike
 * HomeScreen, it writes nested objects with writeParcelable and writeTypedList and reads them back
 * with the matching typed calls. The write sequence in writeToParcel and the read sequence in the
 * parcel constructor must keep the same order.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.common.data.CommonImageComponent
import com.veldaro.consumermobile.storefinder.data.Store
import com.veldaro.mbff.dto.InStoreModeScreenMDTO
import com.veldaro.mbff.dto.PartialErrorMDTO
import kotlin.jvm.JvmField

class InStoreModeScreen(
    val store: Store?,
    val loyaltyCard: LoyaltyCardInfo?,
    val cardList: List<ActiveOrderInfo>?,
    val bottomAreaImage: CommonImageComponent?,
    val bgReference: String?,
    val storeFeatures: PopularFeaturesSection?,
    val partialErrorMap: Map<String, PartialErrorMDTO>?
): BaseParcelable() {

    constructor(
        inStoreModeScreenMDTO: InStoreModeScreenMDTO
    ) : this(
        store = inStoreModeScreenMDTO.store?.let { Store(it) },
        loyaltyCard = inStoreModeScreenMDTO.loyaltyCardComponent?.let { LoyaltyCardInfo(it) },
        cardList = inStoreModeScreenMDTO.cardComponentList?.map { ActiveOrderInfo(it) },
        bottomAreaImage = inStoreModeScreenMDTO.bottomAreaImage?.let { CommonImageComponent(it) },
        bgReference = inStoreModeScreenMDTO.backgroundReference,
        storeFeatures = inStoreModeScreenMDTO.storeFeatures?.let { PopularFeaturesSection(it) },
        partialErrorMap = inStoreModeScreenMDTO.partialErrorsHashMap
    )

    constructor(parcel: Parcel) : this(
        store = ParcelCompat.readParcelable(
            parcel,
            Store::class.java.classLoader,
            Store::class.java
        ),
        loyaltyCard = ParcelCompat.readParcelable(
            parcel,
            LoyaltyCardInfo::class.java.classLoader,
            LoyaltyCardInfo::class.java
        ),
        cardList = mutableListOf<ActiveOrderInfo>().apply {
            // Fills this list with items built by ActiveOrderInfo.CREATOR. A null cardList written
            // by writeTypedList reads back as an empty list.
            parcel.readTypedList(this, ActiveOrderInfo.CREATOR)
        },
        bottomAreaImage = ParcelCompat.readParcelable(
            parcel,
            CommonImageComponent::class.java.classLoader,
            CommonImageComponent::class.java
        ),
        bgReference = parcel.readString(),
        storeFeatures = ParcelCompat.readParcelable(
            parcel,
            PopularFeaturesSection::class.java.classLoader,
            PopularFeaturesSection::class.java
        ),
        partialErrorMap = mutableMapOf<String, PartialErrorMDTO>().apply {
            // Reads the count written by writeToParcel, then that many key/value pairs. Null
            // values are dropped.
            val size = parcel.readInt()
            for (i in 0 until size) {
                val key = parcel.readString()
                // The value is only read when its key is present
                if (key != null) {
                    val value = parcel.readValue(PartialErrorMDTO::class.java.classLoader) as? PartialErrorMDTO
                    if (value != null) {
                        this[key] = value
                    }
                }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(store, flags)
        dest.writeParcelable(loyaltyCard, flags)
        // writeTypedList writes the element count and each element without class names, so the
        // reader must supply ActiveOrderInfo.CREATOR.
        dest.writeTypedList(cardList)
        dest.writeParcelable(bottomAreaImage, flags)
        dest.writeString(bgReference)
        dest.writeParcelable(storeFeatures, flags)
        // A null map writes 0 and reads back as an empty map.
        dest.writeInt(partialErrorMap?.size ?: 0)
        partialErrorMap?.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeValue(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InStoreModeScreen?> =
            object : Parcelable.Creator<InStoreModeScreen?> {
                override fun createFromParcel(parcel: Parcel): InStoreModeScreen {
                    return InStoreModeScreen(parcel)
                }

                override fun newArray(size: Int): Array<InStoreModeScreen?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
