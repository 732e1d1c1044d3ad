package com.veldaro.consumermobile.home.interfaces

import com.veldaro.consumermobile.home.data.ActiveOrderInfo

/**
 * Callbacks invoked when home screen cards are clicked.
 */
public interface ActionCardListener {
    /**
     * Receives the specific order whose alert card was tapped.
     */
    public fun activeOrdersCardClicked()
    public fun orderAlertCardClicked(activeOrderInfo: ActiveOrderInfo)
    public fun onActionCardClicked(action: String)
}
