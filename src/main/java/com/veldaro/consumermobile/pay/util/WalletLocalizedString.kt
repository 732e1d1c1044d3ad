package com.veldaro.consumermobile.pay.util

/** Wallet API pass object classes.  */
class WalletLocalizedString(private val language: String?, private val value: String?)
