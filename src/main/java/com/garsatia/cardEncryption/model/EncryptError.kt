/*
 * Wraps an optional error message so it can be serialized or passed as a Parcelable.
 */
package com.garsatia.cardEncryption.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class EncryptError (val message: String?) : Parcelable
