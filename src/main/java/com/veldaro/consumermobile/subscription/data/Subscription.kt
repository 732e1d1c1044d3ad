/*
 * Wraps a subscription DTO as a Parcelable and turns its raw fields into defaults, enums and state
 * checks. The wrapped DTO is nullable because the parcel constructor may read back null. In that
 * case every accessor falls back to a default (0, 0.0, -1, null or the blue colour) instead of
 * failing. The state checks read the DTO's status string: isAvailable and isActive put each
 * subscription in exactly one of two groups, and the other checks match specific status values.
 */
package com.veldaro.consumermobile.subscription.data

import android.content.Context
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.mbff.dto.SubscriptionMDTO
import java.time.OffsetDateTime
import java.util.Calendar
import java.util.Date

class Subscription : Parcelable {
    /**
     * Null only when restored from a parcel that held null; the DTO constructor always sets it.
     */
    private val subscription: SubscriptionMDTO?

    constructor(subscriptionMDTO: SubscriptionMDTO) {
        this.subscription = subscriptionMDTO
        if (subscriptionMDTO.status == null) {
            // This changes the passed-in DTO itself, so anyone else holding it also sees the
            // status as available.
            subscriptionMDTO.status = "AVAILABLE"
        }
    }

    constructor(input: Parcel) {
        // Reads the single value that writeToParcel wrote, using the DTO class's loader to resolve
        // its type.
        subscription = input.readValue(SubscriptionMDTO::class.java.classLoader) as SubscriptionMDTO?
    }

    override fun describeContents(): Int {
        return 0
    }

    val backgroundImageName: String? get() = subscription?.backgroundImageName
    val cancellationDate: OffsetDateTime? get() = subscription?.cancellationDate
    val daysUntilExpiration: Int get() = subscription?.daysUntilExpirationDate ?: 0
    val daysUntilRenewal: Int get() = subscription?.daysUntilNextRenewalDate ?: 0
    val discountPrice: Double get() = subscription?.discountPrice ?: 0.0
    val discountText: String? get() = subscription?.discountText
    val expirationDate: OffsetDateTime? get() = subscription?.expirationDate
    val group: String? get() = subscription?.subscriptionGroup
    fun getIconBackgroundColor(context: Context): Int {
        var color: Int
        subscription?.let {
            // A value without "#" gets one added, so "FF0000" parses as "#FF0000"; any value
            // parseColor rejects falls back to veldaro_blue.
            color = try {
                Color.parseColor(
                    if (it.iconBackgroundColor.contains("#")) it.iconBackgroundColor else "#" + it.iconBackgroundColor
                )
            } catch (e: Exception) {
                ContextCompat.getColor(context, R.color.veldaro_blue)
            }
        } ?: run {
            color = ContextCompat.getColor(context, R.color.veldaro_blue)
        }
        return color
    }

    /**
     * -1 stands in for a missing DTO, so SubscriptionList lookups for -1 would match such an
     * entry.
     */
    val id: Int get() = subscription?.subscriptionId ?: -1
    val itemImageName: String? get() = subscription?.itemImageName
    val lastValidDate: OffsetDateTime? get() = subscription?.lastValidDate
    val mainImageName: String? get() = subscription?.mainImageName
    val name: String? get() = subscription?.name
    val nextRenewalDate: OffsetDateTime? get() = subscription?.nextRenewalDate
    /**
     * The getter returns -1 when there is no DTO. The setter writes through to the DTO and does
     * nothing when the DTO is null.
     */
    var paymentId: Long get() = subscription?.paymentMethodId ?: -1
        set(paymentId) {
        subscription?.paymentMethodId = paymentId
    }

    val price: Double get() = subscription?.price ?: 0.0
    /**
     * Any string that isn't exactly a constant name, including one in a different case, yields
     * null instead of throwing.
     */
    val status: SubscriptionStatus? get() = subscription?.status?.let {
        try {
            SubscriptionStatus.valueOf(
                it
            )
        } catch (e: Exception) {
            null
        }
    }

    val tax: Double get() = subscription?.tax ?: 0.0
    val terms: List<String>? get() = subscription?.terms
    val total: Double get() = subscription?.total ?: 0.0
    val type: SubscriptionType? get() = subscription?.subscriptionType?.let {
        SubscriptionType.valueOf(
            it
        )
    }

    val warningMessage: String? get() = subscription?.warningMessage
    /**
     * Returns true when there is no DTO or no status. Otherwise it is true for either
     * payment-method status (any case) or a set expiration date. For example, "ACTIVE" with no
     * expiration date gives false, and "ACTIVE" with an expiration date gives true.
     */
    fun hasWarning(): Boolean {
        subscription?.let {
            it.status?.let {
                if (it.equals(
                        "PAYMENT_METHOD_EXPIRED",
                        ignoreCase = true
                    ) || it.equals("PAYMENT_METHOD_INVALID", ignoreCase = true) ||
                    subscription.expirationDate != null
                ) {
                    return true
                } else {
                    return false
                }
            }
            return true
        }
        return true
    }

    /**
     * Any status other than "AVAILABLE", including an unrecognised string, counts as active.
     */
    fun isActive(): Boolean = !isAvailable()
    fun isAvailable(): Boolean {
        // Compares to "AVAILABLE" case-sensitively, unlike the ignoreCase checks below.
        return subscription == null || subscription.status == null || subscription.status == "AVAILABLE"
    }

    fun isCancelled(): Boolean =
        subscription?.status?.let { it.equals("CANCEL_REQUESTED", ignoreCase = true) } ?: false

    fun isExpired(): Boolean =
        subscription?.status?.let { it.equals("PAYMENT_METHOD_EXPIRED", ignoreCase = true) }
            ?: false

    fun isInvalid(): Boolean =
        subscription?.status?.let { it.equals("PAYMENT_METHOD_INVALID", ignoreCase = true) }
            ?: false

    // True while today lies within the 30 days before the expiration date
    fun isRetired(): Boolean {
        return subscription?.let {
            it.expirationDate?.let { dateString ->
                val end = DateUtils.getDateFromString(
                    "yyyy-MM-dd",
                    DateUtils.getLocalDateTimeFromOffsetDateTime(dateString).toString()
                )
                val cal = Calendar.getInstance()
                cal.time = DateUtils.getDateFromString(
                    "yyyy-MM-dd",
                    DateUtils.getLocalDateTimeFromOffsetDateTime(dateString).toString()
                )
                // Calendar rolls over month and year, so 30 days before the 10th lands in the
                // previous month.
                cal.add(Calendar.DAY_OF_MONTH, -30)
                val start = DateUtils.getDateFromString(
                    "yyyy-MM-dd",
                    DateUtils.getStringFromDate(cal.time, "yyyy-MM-dd")
                )
                val today = Date()
                // Both comparisons are strict, so a moment equal to either bound doesn't count.
                today.after(start) && today.before(end)
            }
        } ?: false
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the DTO as one value, null included, and must mirror the read in the parcel
        // constructor.
        out.writeValue(subscription)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = object : Parcelable.Creator<Subscription> {
            override fun createFromParcel(input: Parcel): Subscription {
                return Subscription(input)
            }

            override fun newArray(size: Int): Array<Subscription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
