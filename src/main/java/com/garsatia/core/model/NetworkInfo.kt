/*
 * Carries five nullable strings about the cellular network and phone type, serializable with
 * kotlinx.serialization and passable between Android components as a Parcelable.
 */
package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every property is private, so outside code cannot read them directly, but serialization,
 * parceling and toString still include them.
 */
@Serializable
@Parcelize
data class NetworkInfo(
    private val networkCountry: String?,
    private val networkType: String?,
    private val networkOperatorId: String?,
    private val networkOperatorName: String?,
    private val phoneType: String?
) : Parcelable
