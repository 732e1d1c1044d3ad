/*
 * Turns an order's type and timestamps into a short display string, or null when no case fits.
 * getOrderPickupTimeMessage picks one path. PUMP_AND_PAY and MPOS orders show when they were
 * placed, via getPastOrdersMessage. Delivery orders and non-deferred orders that have a pickup
 * time show the minutes remaining, via getApproxTimeMessage. Deferred orders show a day label and
 * a clock time, via getDeferredOrdersMessage. The past and deferred paths convert the time to the
 * device's default zone, format it as hh:mm a, and combine label and time through the
 * order_date_time_string_format resource.
 */
package com.veldaro.consumermobile.common.util

import android.content.Context
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.home.data.ActiveOrderInfo
import com.veldaro.consumermobile.order.data.OrderTypeEnum
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Utility class for common date / time functionality present throughout various screens in the app as it relates to orders
 */
class OrderDateTimeUtils {

    companion object {

        /**
         * Get an order time message i.e. # mins
         */
        private fun getApproxTimeMessage(context: Context, pickupTime: OffsetDateTime?): String? {
            val startDateTime: OffsetDateTime? = OffsetDateTime.now()
            val endDateTime: OffsetDateTime? = pickupTime

            // MINUTES.between counts whole minutes, truncated: a pickup 90 seconds away gives 1,
            // one 59 seconds away gives 0, and a past pickup gives a negative value; both of the
            // last two return null. Every caller in this class passes a non-null pickupTime.
            val approxTSuffix: Long? = ChronoUnit.MINUTES.between(startDateTime, endDateTime)

            return when {

                // between returns a primitive long, so the !! cannot throw here.
                approxTSuffix!! > 0 -> {
                    val formatMins = context.getString(R.string.order_time_format_mins)
                    String.format(Locale.getDefault(), formatMins, approxTSuffix)

                }

                else -> {
                    null
                }
            }
        }

        /**
         * Get past order display message i.e. Today at # time
         */
        private fun getPastOrdersMessage(context: Context, orderTimeUtc: OffsetDateTime?): String? {
            // A missing order time gives no message.
            orderTimeUtc ?: return null

            val orderTimeAny = DateUtils.getLocalDateTimeFromOffsetDateTime(orderTimeUtc)
            val orderTimeDate: Date = Date.from(orderTimeAny.toInstant())
            // The same instant is expressed in the device's default zone, so the before-yesterday
            // comparison and the MM/dd/yyyy text use local dates.
            val convertedOffsetDateTime = orderTimeDate.toInstant()
                .atZone(ZoneId.of(TimeZone.getDefault().id))
                .toOffsetDateTime()

            val dateTime: String? = DateUtils.getStringFromDate(orderTimeDate, "hh:mm a")

            // The checks run in order: Today, Yesterday, then a dated label for anything before
            // DateUtils.getYesterday(); a time that passes none of the three gives null.
            val showElement = when {
                DateUtils.isToday(orderTimeDate) -> {
                    context.getString(R.string.common_today)
                }
                DateUtils.isYesterday(orderTimeDate) -> {
                    context.getString(R.string.common_yesterday)
                }
                DateUtils.getYesterday().isAfter(convertedOffsetDateTime) -> {
                    DateUtils.getStringFromOffsetDateTime(convertedOffsetDateTime, "MM/dd/yyyy")
                }
                else -> {
                    null
                }
            }

            // Both the label and the time text must be present; the label goes first and the time
            // second, as in Today with 09:15 AM.
            showElement?.takeIf { dateTime != null }?.let {
                val formatDateTime = context.getString(R.string.order_date_time_string_format)
                val formattedDate = String.format(Locale.getDefault(), formatDateTime, showElement, dateTime)
                return formattedDate
            }

            return null
        }

        /**
         * Get deferred order display message i.e. Today at 12:33pm
         */
        @JvmStatic
        fun getDeferredOrdersMessage(context: Context, pickupTimeUtc: OffsetDateTime): String? {
            val defexpAny = DateUtils.getLocalDateTimeFromOffsetDateTime(pickupTimeUtc)
            val date: Date = Date.from(defexpAny.toInstant())

            // The instant is placed in the default zone so that the comparison with getTomorrow
            // and the weekday name follow device local time.
            val convertedOffsetDateTime = date.toInstant().atZone(ZoneId.of(TimeZone.getDefault().id)).toOffsetDateTime()

            val timeStr: String? = DateUtils.getStringFromDate(date, "hh:mm a")

            // Times that are neither today, tomorrow nor after getTomorrow() fall through to null
            // and produce no message.
            val showElement = when {

                DateUtils.isToday(date) -> {
                    context.getString(R.string.common_today)
                }
                DateUtils.isTomorrow(date) -> {
                    context.getString(R.string.common_tomorrow)
                }
                DateUtils.getTomorrow().isBefore(convertedOffsetDateTime) -> {
                    // The weekday is read from the converted local time, matching the time text.
                    convertedOffsetDateTime.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
                }
                else -> {
                    null
                }
            }

            showElement?.takeIf { timeStr != null }?.let {
                val formatDateTime = context.getString(R.string.order_date_time_string_format)
                val formattedDate = String.format(Locale.getDefault(), formatDateTime, showElement, timeStr)
                return formattedDate
            }

            return null
        }

        /**
         * Get the formatted order message presented to the user with
         * order pickup time or order time
         * depending on the order type and presence or absence of
         * deferred, pickupOrDeliveryTime, orderTime attribute
         */
        @JvmStatic
        fun getOrderPickupTimeMessage(context: Context, activeOrderInfo: ActiveOrderInfo): String? {

            // deferred == true turns both a null order and a null deferred flag into false, so
            // such orders take the non-deferred paths.
            return getOrderPickupTimeMessage(
                context,
                activeOrderInfo.orderType,
                activeOrderInfo.order?.orderTime,
                activeOrderInfo.order?.pickupOrDeliveryTime,
                activeOrderInfo.order?.deferred == true
            )

        }

        /**
         * Get the formatted order message presented to the user with
         * order pickup time or order time
         * depending on the order type and presence or absence of
         * deferred, pickupOrDeliveryTime, orderTime attribute
         */
        @JvmStatic
        fun getOrderPickupTimeMessage(context: Context,
                                      orderType: OrderTypeEnum?,
                                      orderTimeUtc: OffsetDateTime?,
                                      pickupTimeUtc: OffsetDateTime?,
                                      isDeferred: Boolean): String? {

            return when {

                // This check runs first, so these two types never show a pickup time even when one
                // is set; a null orderType is not contained and falls through.
                listOf(OrderTypeEnum.PUMP_AND_PAY, OrderTypeEnum.MPOS).contains(orderType) -> {
                    getPastOrdersMessage(context, orderTimeUtc)
                }

                // Delivery is checked before isDeferred, so a deferred delivery order still shows
                // minutes rather than a day label.
                pickupTimeUtc != null && orderType != null && orderType == OrderTypeEnum.DELIVERY -> {
                    getApproxTimeMessage(context, pickupTimeUtc)
                }

                pickupTimeUtc != null && isDeferred -> {
                    getDeferredOrdersMessage(context, pickupTimeUtc)
                }

                // Non-delivery, non-deferred orders with a pickup time also get the minutes
                // message; with no pickup time the result is null.
                pickupTimeUtc != null -> {
                    getApproxTimeMessage(context, pickupTimeUtc)
                }

                else -> null

            }

        }
    }
}
