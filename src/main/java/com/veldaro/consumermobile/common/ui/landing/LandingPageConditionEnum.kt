/*
 * Enumerates six landing conditions, ERROR through NO_ISSUES, as plain constants.
 */
package com.veldaro.consumermobile.common.ui.landing

enum class LandingPageConditionEnum {
    ERROR, NOT_AT_STORE, NO_LOCATION, NO_CAMERA, THIRD_PARTY, NO_ISSUES
}
