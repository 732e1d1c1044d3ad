/*
 * Holds the issuer id constant used for Google Wallet.
 */
package com.veldaro.consumermobile.pay.util

object GoogleWalletConstants {
    const val ISSUER_ID = "YOUR_ISSUER_ID"

}
