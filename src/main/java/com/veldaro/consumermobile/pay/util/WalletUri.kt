package com.veldaro.consumermobile.pay.util

/** Wallet API pass object properties.  */
class WalletUri(private val uri: String?)
