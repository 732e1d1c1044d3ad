package com.veldaro.consumermobile.common.data

/**
 * VELDARO_GO, PUMP and CARWASH share names with InStoreFeatures; EV does not.
 */
enum class SessionType {
    VELDARO_GO, PUMP, CARWASH, EV
}
