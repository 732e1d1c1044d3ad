/*
 * Wraps a nullable loyalty tier status object so it can travel in a Parcel, and exposes its tier
 * index, points and tier list. The getters fall back to -1, or null for the tiers, when the
 * wrapped object is null, and the setters then do nothing. The nested enum maps between a tier
 * index, a tier name and FAN, FRIEND or FREAK, treating unknown input as FAN. writeToParcel stores
 * the object with writeValue, and the Parcel constructor reads it back with readValue.
 */
package com.veldaro.consumermobile.model.loyalty

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.LoyaltyTierMDTO
import com.veldaro.mbff.dto.LoyaltyTierStatusMDTO
import kotlin.jvm.JvmField

class LoyaltyTierStatus(loyaltyTierStatusDTO: LoyaltyTierStatusMDTO?) : BaseParcelable() {
    var loyaltyTierStatusMDTO: LoyaltyTierStatusMDTO? = loyaltyTierStatusDTO

    constructor(parcel: Parcel) : this(
        parcel.readValue(LoyaltyTierStatusMDTO::class.java.classLoader) as LoyaltyTierStatusMDTO?
    )

    enum class LoyaltyTier {
        FAN, FRIEND, FREAK;
        companion object{
            /**
             * Indices outside 0..2, including the -1 the getters return for a missing status, map
             * to FAN; fromInt(-1) and fromInt(5) both give FAN.
             */
            fun fromInt(tier: Int): LoyaltyTier {
                return when(tier) {
                    0 -> FAN
                    1 -> FRIEND
                    2 -> FREAK
                    else -> FAN
                }
            }
            /**
             * Matching ignores case, so "friend" gives FRIEND, and any other text gives FAN.
             */
            fun fromString(stringTier: String): LoyaltyTier {
                if(stringTier.equals("FAN", ignoreCase = true)) {
                    return FAN
                } else if(stringTier.equals("FRIEND", ignoreCase = true)) {
                    return FRIEND
                } else if(stringTier.equals("FREAK", ignoreCase = true)) {
                    return FREAK
                }
                return FAN
            }

            /**
             * This is the inverse of fromInt for each tier, so fromInt(getValue(FREAK)) goes 2
             * back to FREAK.
             */
            fun getValue(tier:LoyaltyTier):Int {
                return when(tier) {
                    FAN -> 0
                    FRIEND -> 1
                    FREAK -> 2
                    else -> 0
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    val getLoyaltyTier: LoyaltyTier
        get() {
            val tierIndex:Int = loyaltyTierStatusMDTO?.getCurrentTierIndex() ?: -1
            return LoyaltyTier.fromInt(tierIndex)
        }

    fun getCurrentTierIndex():Int {
        return loyaltyTierStatusMDTO?.getCurrentTierIndex() ?: -1
    }

    fun getAvailablePoints(): Int {
        return loyaltyTierStatusMDTO?.getAvailablePoints() ?: -1
    }

    fun getTotalPoints():Int {
        return loyaltyTierStatusMDTO?.getTotalPoints() ?: -1
    }

    fun setTotalPoints(points:Int) {
        loyaltyTierStatusMDTO?.setTotalPoints(points)
    }

    fun setAvailablePoints(points:Int) {
        loyaltyTierStatusMDTO?.setAvailablePoints(points)
    }

    fun getTiers():List<LoyaltyTierMDTO>? {
        return loyaltyTierStatusMDTO?.getTiers()
    }

    fun setTiers(tiers: List<LoyaltyTierMDTO>?) {
        loyaltyTierStatusMDTO?.setTiers(tiers)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // A null status is replaced by a newly constructed one before writing, so writing changes
        // this object's state and the getters stop returning the -1 fallback.
        loyaltyTierStatusMDTO = loyaltyTierStatusMDTO ?: LoyaltyTierStatusMDTO()
        out.writeValue(loyaltyTierStatusMDTO)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyTierStatus> = object : Parcelable.Creator<LoyaltyTierStatus> {
            override fun createFromParcel(parcel: Parcel): LoyaltyTierStatus {
                return LoyaltyTierStatus(parcel)
            }

            override fun newArray(size: Int): Array<LoyaltyTierStatus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
