package com.veldaro.consumermobile.pay.util

/** Wallet API pass object properties.  */
class WalletSourceUri(uri: String?) {
    /**
     * Wraps the uri string in a WalletUri held as sourceUri.
     */
    private val sourceUri: WalletUri? = WalletUri(uri)

}
