/*
 * Holds one gift theme tile plus the sender's choices for it, and turns them into the request DTO
 * for sending a gift. The read-only tile fields come either from a GiftThemeTileContentMDTO or
 * from explicit values. The var fields (recipient, message, amount, sender, date, delivery method)
 * are filled in afterwards and are read by toGiftInfoMDDTO and the parcel code. writeToParcel and
 * the Parcel constructor must keep the same field order, because CREATOR rebuilds the object by
 * reading the fields back in sequence.
 */
package com.veldaro.consumermobile.pay.data

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.mbff.dto.GiftInfoMDTO
import com.veldaro.mbff.dto.GiftThemeTileContentMDTO
import java.math.BigDecimal
import java.util.Calendar

class Gift : BaseParcelable {

    val imageName: String?

    val description: String?

    val backgroundImage: String?

    val giftValues: List<Int>?

    val animationImages: List<String>?

    var sortOrder: Int = 0

    var toName: String? = null

    var toMessage: String? = null

    var selectedAmount: Int = 0

    var fromName: String? = null

    var toEmail: String? = null

    var sendDate: String? = null

    var sendDateIsToday: Boolean = true

    enum class DeliveryMethod {
        EMAIL,
        TEXT,
    }

    /**
     * Defaults to EMAIL; the Parcel constructor also keeps this default when the stored method
     * name reads back as null.
     */
    var deliveryMethod: DeliveryMethod = DeliveryMethod.EMAIL

    /**
     * Leaves sortOrder at 0 and every user choice at its declared default.
     */
    constructor(imageUrl: String?,
                action: String?,
                backgroundImage: String?,
                giftValues: List<Int>?,
                animationImages: List<String>?) {
        this.imageName = imageUrl
        this.description = action
        this.backgroundImage = backgroundImage
        this.giftValues = giftValues
        this.animationImages = animationImages
    }

    constructor(giftThemeTileContentMDTO: GiftThemeTileContentMDTO) {
        imageName = giftThemeTileContentMDTO.imageName
        description = giftThemeTileContentMDTO.description
        backgroundImage = giftThemeTileContentMDTO.backgroundImage
        giftValues =
            giftThemeTileContentMDTO.giftValues
        animationImages = giftThemeTileContentMDTO.animationImages
        sortOrder = giftThemeTileContentMDTO.sortOrder.toInt()
    }

    fun imageNameUrlForTile(screenWidth: Int): String {
        return "$imageName?trim=200,0,572,0&width=$screenWidth"
    }

    fun toGiftInfoMDDTO(): GiftInfoMDTO {
        return GiftInfoMDTO().apply {
            giftTileBackground = backgroundImage
            giftAnimationImages = animationImages
            giftDeliveryType = deliveryMethod.name
            // The whole-number amount becomes an exact BigDecimal, so a selectedAmount of 25 is
            // sent as 25 with no fractional digits.
            giftAmount = BigDecimal(selectedAmount)
            giftTileDescription = description
            giftMessage = toMessage
            recipientName = toName
            recipientEmail = toEmail
            senderName = fromName

            // sendDate is parsed with the "MMM dd, yyyy" pattern. The result is split into day,
            // one-based month and year through a Calendar in the default time zone.
            val date = DateUtils.getDateFromString("MMM dd, yyyy", sendDate)
            val calendar = Calendar.getInstance().apply {
                time = date
            }
            startDay = calendar.get(Calendar.DAY_OF_MONTH)
            startMonth = calendar.get(Calendar.MONTH) + 1 // Months start at 0 so we add a 1
            startYear = calendar.get(Calendar.YEAR)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(imageName)
        out.writeString(description)
        out.writeString(backgroundImage)
        // giftValues goes through writeIntList, which is paired with readIntList in the Parcel
        // constructor.
        writeIntList(out, giftValues)
        out.writeList(animationImages)
        out.writeString(toName)
        out.writeString(toMessage)
        out.writeInt(selectedAmount)
        out.writeString(fromName)
        out.writeString(toEmail)
        out.writeString(sendDate)
        writeBoolean(out, sendDateIsToday)
        // The enum is stored by its name, so renaming a DeliveryMethod constant changes what
        // valueOf can read back.
        out.writeString(deliveryMethod.name)
    }

    constructor(parcelIn: Parcel) {
        imageName = parcelIn.readString()
        description = parcelIn.readString()
        backgroundImage = parcelIn.readString()
        giftValues = readIntList(parcelIn)
        // From API 33 the typed readArrayList overload is used; older versions need the deprecated
        // untyped call and an unchecked cast.
        animationImages =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcelIn.readArrayList(
                    String::class.java.classLoader,
                    String::class.java,
                )
            } else {
                @Suppress("DEPRECATION", "UNCHECKED_CAST")
                (parcelIn.readArrayList(String::class.java.classLoader) as List<String>)
            }
        toName = parcelIn.readString()
        toMessage = parcelIn.readString()
        selectedAmount = parcelIn.readInt()
        fromName = parcelIn.readString()
        toEmail = parcelIn.readString()
        sendDate = parcelIn.readString()
        sendDateIsToday = readBoolean(parcelIn)
        val methodName = parcelIn.readString()
        // DeliveryMethod.valueOf throws IllegalArgumentException for a name that matches no
        // constant, while a null name keeps the EMAIL default.
        deliveryMethod = methodName?.let { DeliveryMethod.valueOf(it) } ?: deliveryMethod
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Gift> {
            override fun createFromParcel(parcel: Parcel): Gift {
                return Gift(parcel)
            }

            override fun newArray(size: Int): Array<Gift?> {
                return arrayOfNulls(size)
            }
        }
    }
}
