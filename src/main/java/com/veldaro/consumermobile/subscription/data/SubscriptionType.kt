/*
 * Subscription kinds that the type string converts to by name.
 */
package com.veldaro.consumermobile.subscription.data

enum class SubscriptionType {
    LIMITED,
    UNLIMITED
}
