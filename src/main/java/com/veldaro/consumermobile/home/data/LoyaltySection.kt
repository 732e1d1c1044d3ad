/*
 * Models the loyalty part of the home screen: optional fuel-savings, featured-offers and
 * view-all-offers parts on top of the shared sort order, background and error key from
 * CommonHomeSection. It is built either from LoyaltySectionComponentMDTO or from a Parcel. The
 * Parcel constructor must read in exactly the order writeToParcel writes: the base fields first,
 * then the three parcelables. getOrderOfSections turns the two sub-sections' sort orders into a
 * display order.
 */
package com.veldaro.consumermobile.home.data

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import com.veldaro.consumermobile.home.util.HomeScreenHelper
import com.veldaro.consumermobile.model.ButtonInfo
import com.veldaro.mbff.dto.LoyaltySectionComponentMDTO

class LoyaltySection(
    sortOrder: Int?,
    bgReference: String?,
    errorKey: String?,
    val fuelSavings: FuelSavingsCardInfo?,
    val featuredOffers: FeaturedOffersInfo?,
    val viewAllOffersButton: ButtonInfo?
) :
    CommonHomeSection(
        sortOrder = sortOrder,
        bgReference = bgReference,
        errorKey = errorKey
    ) {
    constructor(loyaltySectionMDTO: LoyaltySectionComponentMDTO) : this(
        sortOrder = loyaltySectionMDTO.sortOrder,
        bgReference = loyaltySectionMDTO.backgroundReference,
        errorKey = loyaltySectionMDTO.errorKey,
        fuelSavings = loyaltySectionMDTO.fuelSavingsCardComponent?.let { FuelSavingsCardInfo(it) },
        featuredOffers = loyaltySectionMDTO.featuredOffersComponent?.let { FeaturedOffersInfo(it) },
        viewAllOffersButton = loyaltySectionMDTO.viewAllOffers?.let { HomeScreenHelper.mapToButtonInfo(it) }
    )

    /**
     * Reads the base fields first: sortOrder through readValue, so a null comes back as null, then
     * bgReference and errorKey. After them it reads the three parcelables in write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        ParcelCompat.readParcelable(parcel, FuelSavingsCardInfo::class.java.classLoader, FuelSavingsCardInfo::class.java),
        ParcelCompat.readParcelable(parcel, FeaturedOffersInfo::class.java.classLoader, FeaturedOffersInfo::class.java),
        ParcelCompat.readParcelable(parcel, ButtonInfo::class.java.classLoader, ButtonInfo::class.java)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // This let block runs whether or not the value is null; writeParcelable records a null, so
        // the matching readParcelable returns null.
        fuelSavings.let {
            parcel.writeParcelable(fuelSavings, flags)
        }
        featuredOffers.let {
            parcel.writeParcelable(featuredOffers, flags)
        }
        viewAllOffersButton.let {
            parcel.writeParcelable(viewAllOffersButton, flags)
        }
    }

    /**
    The sub-sections of the loyalty section; their display order
    follows the sort order of each sub-section.
     */
    enum class LoyaltySectionType { FUEL_SAVINGS, FEATURED_OFFERS }

    /**
     * Always returns both types. FEATURED_OFFERS comes first when fuel savings has no sort order,
     * even if offers has none either. FUEL_SAVINGS comes first when offers has no order or the
     * savings order is lower or equal. For example, savings 2 and offers 2 give fuel savings
     * first, while savings 3 and offers 1 give offers first.
     */
    fun getOrderOfSections(): List<LoyaltySectionType> {
        val savingOrder = fuelSavings?.sortOrder?.toInt()
        val offersOrder = featuredOffers?.sortOrder?.toInt()
        return if (savingOrder == null) listOf(LoyaltySectionType.FEATURED_OFFERS, LoyaltySectionType.FUEL_SAVINGS)
        else {
            if (offersOrder == null || savingOrder <= offersOrder) listOf(LoyaltySectionType.FUEL_SAVINGS, LoyaltySectionType.FEATURED_OFFERS)
            else listOf(LoyaltySectionType.FEATURED_OFFERS, LoyaltySectionType.FUEL_SAVINGS)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltySection> = object : Parcelable.Creator<LoyaltySection> {
            override fun createFromParcel(parcel: Parcel): LoyaltySection {
                return LoyaltySection(parcel)
            }

            override fun newArray(size: Int): Array<LoyaltySection?> {
                return arrayOfNulls(size)
            }
        }
    }
}
