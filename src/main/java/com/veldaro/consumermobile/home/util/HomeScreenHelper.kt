/*
 * Gathers home-screen helpers: opening an active order's receipt, turning button DTOs into
 * ButtonInfo models, choosing a header theme for the user, and a thin layer over
 * HomePreferenceObjectWriter for the store-mode session. The session is an int store id, where -1
 * means none, plus a boolean recording whether the user closed store mode; resetStoreSession
 * clears both together.
 */
package com.veldaro.consumermobile.home.util

import android.content.Context
import android.content.Intent

import com.veldaro.consumermobile.home.data.ActiveOrderInfo
import com.veldaro.consumermobile.home.ui.view.VeldaroPrimaryHeader.PrimaryHeaderTheme
import com.veldaro.consumermobile.model.ButtonInfo
import com.veldaro.consumermobile.model.User
import com.veldaro.consumermobile.order.data.OrderTypeEnum
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity
import com.veldaro.mbff.dto.CommonButtonComponentMDTO

class HomeScreenHelper {
    companion object {
        fun openOrderReceipt(context: Context, actionCardInfo: ActiveOrderInfo, previousActivityName: String) {
            // Pump-and-pay orders carry their data in pumpAndPayOrder and every other order type
            // in order; === on an enum entry compares identity, which for enums gives the same
            // result as ==.
            val activeOrderMDTO = if (actionCardInfo.orderType === OrderTypeEnum.PUMP_AND_PAY) {
                actionCardInfo.pumpAndPayOrder
            } else {
                actionCardInfo.order
            }

            val receiptIntent: Intent = OrderDetailsActivity.newIntent(context, activeOrderMDTO, false)
            context.startActivity(receiptIntent)
        }

        fun mapToButtonInfo(commonButtonMDTO: CommonButtonComponentMDTO): ButtonInfo {
            // Arguments are positional: the three literal zeros fill fixed slots, and the image
            // URL is null whenever imageComponent is null.
            return ButtonInfo(commonButtonMDTO.sortOrder,
                commonButtonMDTO.title,
                commonButtonMDTO.action,
                commonButtonMDTO.iconReference,
                commonButtonMDTO.description,
                0,
                commonButtonMDTO.imageComponent?.url,
                0,
                0)
        }

        /**
         * A null input list gives an empty list; otherwise the result keeps input order, with one
         * ButtonInfo per element.
         */
        fun mapCommonButtonList(buttonInfoList: MutableList<CommonButtonComponentMDTO>?): MutableList<ButtonInfo> {
            val homeButtons = mutableListOf<ButtonInfo>()
            buttonInfoList?.forEach { buttonInfo ->
                homeButtons.add(mapToButtonInfo(buttonInfo))
            }
            return homeButtons
        }

        fun isStoreModeSessionActive(context: Context): Boolean {
            // True for any stored id other than the -1 sentinel, including 0.
            return HomePreferenceObjectWriter.getStoreModeSession(context) != -1
        }

        fun getStoreModeSession(context: Context): Int {
            return HomePreferenceObjectWriter.getStoreModeSession(context)
        }

        fun startStoreModeSession(context: Context, storeId: Int?) {
            HomePreferenceObjectWriter.setStoreModeSession(context, storeId)
        }

        fun resetStoreSession(context: Context) {
            // Clearing the session and resetting the closed flag together means a later session
            // starts with the flag at false.
            HomePreferenceObjectWriter.setStoreModeSession(context, null)
            userClosedStoreMode(context, false)
        }

        fun didUserCloseStoreMode(context: Context): Boolean {
            return HomePreferenceObjectWriter.didUserCloseStoreMode(context)
        }

        fun userClosedStoreMode(context: Context, didUserCloseStoreMode: Boolean) {
            HomePreferenceObjectWriter.setDidUserCloseStoreMode(context, didUserCloseStoreMode)
        }

        fun getHeaderTheme(context: Context, user: User?): PrimaryHeaderTheme {
            // Branch order sets precedence: a trucker gets DIESEL even when also EV or an
            // employee, and isEV is evaluated only for non-truckers. A null user fails every
            // branch and gets DEFAULT.
            return when {
                user != null && user.isTrucker -> PrimaryHeaderTheme.DIESEL
                user?.isEV(context) == true -> PrimaryHeaderTheme.EV
                user?.isEmployee == true -> PrimaryHeaderTheme.VIP
                else -> PrimaryHeaderTheme.DEFAULT
            }
        }

    }
}
