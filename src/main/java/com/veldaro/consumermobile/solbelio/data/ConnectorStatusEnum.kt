/*
 * Each status carries a label in displayText; ConnectorInfo picks CHARGING whenever activeSession
 * is true.
 */
package com.veldaro.consumermobile.solbelio.data

enum class ConnectorStatusEnum(val displayText: String) {
    AVAILABLE("Available"),
    UNAVAILABLE("Unavailable"),
    IN_USE("Currently In-use"),
    CHARGING("Charging");
}
