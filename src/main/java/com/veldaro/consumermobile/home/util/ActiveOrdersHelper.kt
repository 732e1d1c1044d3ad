/*
 * Binds one active order onto an ActionCardListItem, choosing an active or completed look from the
 * order type and, depending on the type, its status or pickup status. The public method sets the
 * image, hides the item count, branches on order type to set label, tag text and tag theme, then
 * sets the pickup-time subtitle and the click listener for every type. The private extension
 * setCompletedOrder holds the completed look shared by three branches.
 */
package com.veldaro.consumermobile.home.util

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroTag
import com.veldaro.consumermobile.common.util.OrderDateTimeUtils
import com.veldaro.consumermobile.home.data.ActiveOrderInfo
import com.veldaro.consumermobile.home.ui.cards.ActionCardListItem
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum
import com.veldaro.consumermobile.order.data.OrderInterface
import com.veldaro.consumermobile.order.data.OrderTypeEnum
import com.veldaro.consumermobile.order.util.OrderUtil

class ActiveOrdersHelper {
    companion object {
        /**
         * Display the order details across all order widgets
         */
        fun bindActiveOrderToActionCardListItem(context: Context,
                                                order: ActiveOrderInfo,
                                                actionCard: ActionCardListItem,
                                                listener: View.OnClickListener) {
            val orderType = order.orderType
            // order.order may be null, which makes all three values null. A null status on an MPOS
            // or PUMP_AND_PAY order shows as active. A null pickup status on a ELVETRO or
            // DRIVE_THRU order shows as completed.
            val orderDetailsStatus = order.order?.status
            val pickUpStatus = order.order?.pickupStatus
            val pickupLocation = order.order?.pickupLocation
            // The display name depends on both type and pickup location, and is reused inside the
            // active and completed label strings below.
            val orderName = ContextCompat.getString(context, OrderUtil.getOrderTypeOrderName(orderType, pickupLocation))
            actionCard.setImageResource(OrderUtil.getOrderTypeImageRes(orderType, pickupLocation))
            // The count is hidden first for every order; only the CARWASH branch sets a count,
            // taken from order.quantity.
            actionCard.showListItemCount(false)
            when (orderType) {
                OrderTypeEnum.MPOS,
                OrderTypeEnum.PUMP_AND_PAY -> {
                    // Only an exact COMPLETED status gives the completed look; any other status
                    // value falls to the active branch.
                    if (orderDetailsStatus == OrderDetailsStatusEnum.COMPLETED) {
                        actionCard.setCompletedOrder(context, orderName)
                    } else {
                        actionCard.setLabelText(
                            context.getString(R.string.active_order_title, orderName))
                        actionCard.setTagText(context.getString(R.string.active_order_tag))
                        // The orange theme is used for every active state and the green theme for
                        // every completed one.
                        actionCard.setTagColorTheme(VeldaroTag.COLOR_THEME_ORANGE)
                    }
                }
                OrderTypeEnum.ELVETRO,
                OrderTypeEnum.DRIVE_THRU -> {
                    // Here the test is inverted: only PENDING is active, so any other pickup
                    // status shows the order as completed.
                    if (pickUpStatus == OrderInterface.PickupStatusEnum.PENDING) {
                        actionCard.setLabelText(
                            context.getString(R.string.active_pickup_order_title, orderName))
                        actionCard.setTagText(
                            context.getString(R.string.active_pickup_order_tag))
                        actionCard.setTagColorTheme(VeldaroTag.COLOR_THEME_ORANGE)
                    } else {
                        actionCard.setCompletedOrder(context, orderName)
                    }
                }
                // CARWASH ignores status entirely: the label has no order name, the tag text is
                // cleared with null and the tag theme is left unchanged.
                OrderTypeEnum.CARWASH -> {
                    actionCard.setLabelText(
                        context.getString(R.string.active_order_carwash_title))
                    actionCard.setTagText(null)
                    actionCard.setListItemCount(order.quantity)
                }
                else -> {
                    // Any other order type is shown as completed, whatever its status.
                    actionCard.setCompletedOrder(context, orderName)
                }
            }
            // Runs after the when, so every order type, including the fallback, gets the subtitle
            // and the listener.
            actionCard.setSubtitleText(
                OrderDateTimeUtils.getOrderPickupTimeMessage(context, order))
            actionCard.setOnClickListener(listener)
        }

        /**
         * Sets label, tag text and the green theme together, so the three completed-order paths
         * look the same.
         */
        private fun ActionCardListItem.setCompletedOrder(context: Context,
                                                               orderTypeName: String) {
            setLabelText(context.getString(R.string.completed_order_title, orderTypeName))
            setTagText(context.getString(R.string.completed_order_tag))
            setTagColorTheme(VeldaroTag.COLOR_THEME_GREEN)
        }
    }
}
