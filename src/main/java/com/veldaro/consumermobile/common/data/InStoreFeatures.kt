/*
 * Lists four in-store feature kinds as plain enum constants without data.
 */
package com.veldaro.consumermobile.common.data

enum class InStoreFeatures {
    VELDARO_GO, PUMP, KIOSK, CARWASH
}
