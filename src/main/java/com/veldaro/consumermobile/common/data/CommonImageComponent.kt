/*
 * Wraps an optional image-component DTO and exposes its image URL and a parsed alignment, which is
 * RIGHT when the DTO is absent or its text matches no constant. The object crosses a Parcel by
 * writing only the DTO. The Parcel constructor reads the DTO back, and CREATOR calls that
 * constructor.
 */
package com.veldaro.consumermobile.common.data

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import com.veldaro.mbff.dto.CommonImageComponentMDTO
import kotlin.jvm.JvmField

class CommonImageComponent (private val commonImageComponentMDTO: CommonImageComponentMDTO?): BaseParcelable() {
    enum class CommonImageComponentAlignment(val value : String) {
        LEFT("left"),
        RIGHT("right"),
        CENTER("center")
    }

    val alignment: CommonImageComponentAlignment
        get() {
        // A missing DTO yields RIGHT without any parsing.
        commonImageComponentMDTO ?: return CommonImageComponentAlignment.RIGHT
        // Matches the lowercase value strings, as in "left", or the constant names exactly,
        // as in "LEFT"; any other text falls back to RIGHT.
        return try { CommonImageComponentAlignment.values().firstOrNull { it.value == commonImageComponentMDTO.alignment }
            ?: CommonImageComponentAlignment.valueOf(commonImageComponentMDTO.alignment)
         } catch (error : IllegalArgumentException) { CommonImageComponentAlignment.RIGHT }
        }

    val imageUrl: String?
        get() = commonImageComponentMDTO?.url

    /**
     * Reads back the single nested parcelable that writeToParcel wrote, so a null DTO that was
     * written comes back as null.
     */
    constructor(parcel: Parcel) : this(
        ParcelCompat.readParcelable(
            parcel,
                CommonImageComponentMDTO::class.java.classLoader,
                CommonImageComponentMDTO::class.java))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(
            commonImageComponentMDTO,
            flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name to rebuild instances, so JvmField
         * keeps it a plain field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CommonImageComponent> = object : Parcelable.Creator<CommonImageComponent> {
            override fun createFromParcel(parcel: Parcel): CommonImageComponent {
                return CommonImageComponent(parcel)
            }

            override fun newArray(size: Int): Array<CommonImageComponent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
