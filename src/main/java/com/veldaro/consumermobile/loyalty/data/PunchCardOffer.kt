/*
 * Wraps a nullable punch card DTO as a Parcelable offer and exposes its punch fields through
 * getters that cope with a missing DTO. Parceling writes and reads the whole DTO as one nested
 * Parcelable.
 */
package com.veldaro.consumermobile.loyalty.data

import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.mbff.dto.PunchCardMDTO

class PunchCardOffer(
    private val punchCardMDTO: PunchCardMDTO?
) : BaseParcelable() {
    /**
     * The class-loader overload of readParcelable is deprecated on newer Android versions; a DTO
     * written as null reads back as null.
     */
    @Suppress("DEPRECATION")
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<PunchCardMDTO>(PunchCardMDTO::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(punchCardMDTO, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field Android requires.
     */
    companion object CREATOR : Parcelable.Creator<PunchCardOffer> {
        override fun createFromParcel(parcel: Parcel): PunchCardOffer {
            return PunchCardOffer(parcel)
        }

        override fun newArray(size: Int): Array<PunchCardOffer?> {
            return arrayOfNulls(size)
        }
    }

    fun getBalance(): Int? {
        return punchCardMDTO?.balance
    }

    /**
     * With no DTO this returns 0, while getBalance returns null.
     */
    fun getCurrentPunches(): Int {
        return punchCardMDTO?.currentPunches ?: 0
    }

    fun getRequiredPunches(): Int {
        return punchCardMDTO?.requiredPunches ?: 0
    }

    fun getProgressMessage(): String? {
        return punchCardMDTO?.progressMessage
    }

    fun getRewardImage(): String? {
        return punchCardMDTO?.rewardImage
    }
}
