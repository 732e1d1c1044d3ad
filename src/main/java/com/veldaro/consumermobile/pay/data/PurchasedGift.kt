/*
 * Wraps a purchased gift from the server: the order it belongs to, plus recipient and delivery
 * details. getOrder builds an Order from the stored OrderMDTO, passing it the receipt label map
 * from getReceiptDescriptorPairs and this object itself. The delivery type decides what is
 * exposed. Only TEXT gifts return a URL and text message, and only EMAIL gifts add email and
 * delivery date rows to the receipt. The same seven fields are written to and read from a parcel
 * in one fixed order.
 */
package com.veldaro.consumermobile.pay.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.ParcelCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.BaseParcelable
import com.veldaro.consumermobile.order.data.Order
import com.veldaro.consumermobile.pay.ui.gift.send.GiftDeliveryType
import com.veldaro.mbff.dto.OrderMDTO
import com.veldaro.mbff.dto.PurchasedGiftMDTO

class PurchasedGift : BaseParcelable {
    private var orderMDTO: OrderMDTO? = null
    private var recipientName: String? = null
    private var recipientEmail: String? = null
    private var deliveryDate: String? = null
    private var deliveryType: GiftDeliveryType = GiftDeliveryType.EMAIL
    private var url: String? = null
    private var textMessage: String? = null

    constructor(purchasedGiftMDTO: PurchasedGiftMDTO) {
        orderMDTO = purchasedGiftMDTO.order
        recipientName = purchasedGiftMDTO.recipientName
        recipientEmail = purchasedGiftMDTO.recipientEmail
        deliveryDate = purchasedGiftMDTO.deliveryDate
        // The raw type string goes through GiftDeliveryType.valueOfOrElse, the same lookup used
        // when reading from a parcel.
        deliveryType = GiftDeliveryType.valueOfOrElse(purchasedGiftMDTO.giftDeliveryType)
        url = purchasedGiftMDTO.giftURL
        textMessage = purchasedGiftMDTO.textMessage
    }

    /**
     * Returns null when the gift has no order; otherwise the receipt rows are rebuilt with the
     * given Context on each call.
     */
    fun getOrder(context: Context): Order? {
        return orderMDTO?.let { orderMDTO ->
            Order(
                orderMDTO,
                getReceiptDescriptorPairs(context),
                this,
            )
        }
    }

    /**
     * Keys are localized labels and values are the gift's details, with null details stored as
     * empty strings. A TEXT gift yields one recipient-name entry and an EMAIL gift yields three.
     * HashMap keeps no insertion order.
     */
    fun getReceiptDescriptorPairs(
        context: Context,
    ): java.util.HashMap<String, String> {
        val map = java.util.HashMap<String, String>()

        map.put(context.getString(R.string.send_a_gift_for_label), recipientName ?: "")

        if (deliveryType == GiftDeliveryType.EMAIL) {
            map.put(context.getString(R.string.send_a_gift_submit_email_label), recipientEmail ?: "")
            map.put(context.getString(R.string.send_a_gift_submit_delivered_label), deliveryDate ?: "")
        }

        return map
    }

    fun isText(): Boolean {
        return deliveryType == GiftDeliveryType.TEXT
    }

    /**
     * Returns an empty string for any non-TEXT gift, even if a URL was stored.
     */
    fun getUrl(): String {
        return if (deliveryType == GiftDeliveryType.TEXT) url ?: "" else ""
    }

    fun getTextMessage(): String {
        return if (deliveryType == GiftDeliveryType.TEXT) textMessage ?: "" else ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(orderMDTO, flags)
        out.writeString(recipientName)
        out.writeString(recipientEmail)
        out.writeString(deliveryDate)
        out.writeString(deliveryType.name)
        out.writeString(url)
        out.writeString(textMessage)
    }

    constructor(parcelIn: Parcel) {
        // ParcelCompat picks the typed or the legacy readParcelable depending on the API level.
        orderMDTO = ParcelCompat.readParcelable(parcelIn, OrderMDTO::class.java.classLoader, OrderMDTO::class.java)
        recipientName = parcelIn.readString()
        recipientEmail = parcelIn.readString()
        deliveryDate = parcelIn.readString()
        deliveryType = GiftDeliveryType.valueOfOrElse(parcelIn.readString())
        url = parcelIn.readString()
        textMessage = parcelIn.readString()
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<PurchasedGift> {
            override fun createFromParcel(parcel: Parcel): PurchasedGift {
                return PurchasedGift(parcel)
            }

            override fun newArray(size: Int): Array<PurchasedGift?> {
                return arrayOfNulls(size)
            }
        }
    }
}
