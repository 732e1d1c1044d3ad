/*
 * Placement names are matched exactly by ConnectorInfo, which substitutes LEFT for unknown ones.
 */
package com.veldaro.consumermobile.solbelio.data

enum class ConnectorPlacementEnum {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
}
