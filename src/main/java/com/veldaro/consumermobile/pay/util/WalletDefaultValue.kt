package com.veldaro.consumermobile.pay.util

/** Wallet API pass object properties.  */
class WalletDefaultValue(language: String?, value: String?) {
    /**
     * Pairs language and value in one localized string object.
     */
    private val defaultValue: WalletLocalizedString? = WalletLocalizedString(language, value)

}
