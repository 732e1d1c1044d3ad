/*
 * Bundles a card ciphertext with its encrypted AES key, algorithm and key index, which can be
 * passed as a Parcelable or serialized with kotlinx.
 */
package com.garsatia.cardEncryption.model

import android.os.Parcelable
import jsonformat.JsonProvider
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

@Serializable
@Parcelize
data class EncryptedCard(
    val cardCiphertext: String,
    val aesKeyCiphertext: String,
    val algorithm: String,
    val keyIndex: String,
    val garsatiaSDKVersion: String = "7.0.0-ravelinandroid"
) : Parcelable {
    /**
     * Any string conversion, logging included, yields the JSON encoding produced with
     * JsonProvider's configuration.
     */
    override fun toString(): String {
        val json = JsonProvider.json()
        return json.encodeToString(this)
    }
}
