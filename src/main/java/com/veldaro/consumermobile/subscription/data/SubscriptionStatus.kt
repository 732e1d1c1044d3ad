/*
 * Named states that a status string maps to through valueOf.
 */
package com.veldaro.consumermobile.subscription.data

enum class SubscriptionStatus {
    CANCEL_REQUESTED,
    PAYMENT_METHOD_EXPIRED,
    PAYMENT_METHOD_INVALID,
    IN_CANCELLATION_GRACE_PERIOD,
    ACTIVE,
    AVAILABLE, // default
    UNKNOWN;
}
