/*
 * Holds the whole home screen: six optional sections, a background reference and a map of partial
 * errors keyed by string. It is built from the backend HomeScreenMDTO, where each absent component
 * leaves its section null, or restored from a Parcel. writeToParcel and the parcel constructor
 * walk the fields in the same fixed order: sections first, then the background string, then the
 * error map. Any field that is added or moved must change both.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.HomeScreenMDTO
import com.veldaro.mbff.dto.PartialErrorMDTO
import kotlin.jvm.JvmField

class HomeScreen(
    val headerSection: HeaderSection?,
    val orderAlertSection: OrderAlertSection?,
    val mainPromoSection: MainPromoSection?,
    val loyaltySection: LoyaltySection?,
    val moreStuffSection: MoreStuffSection?,
    val bottomAreaSection: BottomAreaSection?,
    val bgReference: String?,
    val errorMap: Map<String, PartialErrorMDTO>?
): BaseParcelable() {

    constructor(
        homeScreenMDTO: HomeScreenMDTO
    ) : this(
        headerSection = homeScreenMDTO.headerSectionComponent?.let { HeaderSection(it) },
        orderAlertSection = homeScreenMDTO.orderAlertSectionComponent?.let { OrderAlertSection(it) },
        mainPromoSection = homeScreenMDTO.mainPromoSectionComponent?.let { MainPromoSection(it) },
        loyaltySection = homeScreenMDTO.loyaltySectionComponent?.let { LoyaltySection(it) },
        moreStuffSection = homeScreenMDTO.moreStuffSectionComponent?.let { MoreStuffSection(it) },
        bottomAreaSection = homeScreenMDTO.bottomAreaSectionComponent?.let { BottomAreaSection(it) },
        bgReference = homeScreenMDTO.backgroundReference,
        errorMap = homeScreenMDTO.partialErrorsHashMap
    )

    /**
     * Each section is read with readValue, which gives back null for a section written as null.
     * The as? cast also turns an unexpected type into null instead of throwing.
     */
    constructor(parcel: Parcel) : this(
        headerSection = parcel.readValue(HeaderSection::class.java.classLoader) as? HeaderSection,
        orderAlertSection = parcel.readValue(OrderAlertSection::class.java.classLoader) as? OrderAlertSection,
        mainPromoSection = parcel.readValue(MainPromoSection::class.java.classLoader) as? MainPromoSection,
        loyaltySection = parcel.readValue(LoyaltySection::class.java.classLoader) as? LoyaltySection,
        moreStuffSection = parcel.readValue(MoreStuffSection::class.java.classLoader) as? MoreStuffSection,
        bottomAreaSection = parcel.readValue(BottomAreaSection::class.java.classLoader) as? BottomAreaSection,
        bgReference = parcel.readString(),
        errorMap = mutableMapOf<String, PartialErrorMDTO>().apply {
            // The error map is laid out as a count followed by that many key/value pairs, matching
            // writeToParcel. Null values are dropped.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(headerSection)
        parcel.writeValue(orderAlertSection)
        parcel.writeValue(mainPromoSection)
        parcel.writeValue(loyaltySection)
        parcel.writeValue(moreStuffSection)
        parcel.writeValue(bottomAreaSection)
        parcel.writeString(bgReference)
        // A null map writes a count of 0, so it comes back as an empty map, not null. For example,
        // a map with two entries writes 2, then key, value, key, value.
        parcel.writeInt(errorMap?.size ?: 0)
        errorMap?.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeValue(value)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Parcelable unmarshalling
         * finds it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HomeScreen?> = object : Parcelable.Creator<HomeScreen?> {
            override fun createFromParcel(parcel: Parcel): HomeScreen?= HomeScreen(parcel)
            override fun newArray(size: Int): Array<HomeScreen?> = arrayOfNulls(size)
        }
    }
}
