/*
 * Serializable, parcelable biometric flags, defaulting to disabled with one "unknown" type.
 */
package com.garsatia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class BiometricProperties (
    val biometricEnabled: Boolean? = false,
    val biometricTypes: Array<String>? = arrayOf("unknown")
) : Parcelable
