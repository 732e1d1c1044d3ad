/*
 * Lists the gift delivery channels. valueOfOrElse matches constant names case-sensitively, so
 * null, "text" or any unknown string all become EMAIL.
 */
package com.veldaro.consumermobile.pay.ui.gift.send

enum class GiftDeliveryType(private val type: String) {
    TEXT("TEXT"), EMAIL("EMAIL");

    companion object {
        fun valueOfOrElse(value: String?): GiftDeliveryType {
            if (value == null) return EMAIL
            return try {
                valueOf(value)
            } catch (e: IllegalArgumentException) {
                EMAIL
            }
        }
    }
}
