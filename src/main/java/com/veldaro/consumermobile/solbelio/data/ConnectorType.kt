package com.veldaro.consumermobile.solbelio.data

/**
 * Constant names are parsed from strings; unknown names fall back to NACS.
 */
enum class ConnectorType {

    //North American Charging Standard
    NACS,

    //Combined Charging System
    CCS
}
