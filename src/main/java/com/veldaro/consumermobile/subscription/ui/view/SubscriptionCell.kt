/*
 * Grid cell model around a `Subscription`. Title, image url and description are copied from name,
 * mainImageName and group once, at construction. resourceId can be set later to override the url.
 */
package com.veldaro.consumermobile.subscription.ui.view

import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.subscription.data.Subscription

abstract class SubscriptionCell(subscription: Subscription) : CommonCell() {
    val subscription: Subscription = subscription
    val titleText: String? = subscription.name
    val url: String? = subscription.mainImageName
    val descriptionText: String? = subscription.group
    var resourceId: Int? = null
    /**
     * There is no separator, and a null title is rendered as text: a title "Music" gives
     * "SubscriptionCellMusic", and a null title gives "SubscriptionCellnull".
     */
    override fun getAnalyticsName(): String =
        "SubscriptionCell$titleText"
}
