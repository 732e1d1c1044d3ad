/*
 * Holds screen density, height and width as integers, serializable through kotlinx.serialization
 * and passable between Android components as a Parcelable.
 */
package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ScreenInfo(
    val screenDpi: Int,
    val screenHeight: Int,
    val screenWidth: Int
): Parcelable
