package com.veldaro.consumermobile.common.util

/**
 * Overrides replace the generated members, which would otherwise treat ByteArray fields by
 * identity.
 */
data class EncryptedData(
    val ciphertext: ByteArray,
    val initializationVector: ByteArray
) {

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncryptedData) return false

        // Two instances holding distinct arrays with identical bytes compare equal.
        if (!ciphertext.contentEquals(other.ciphertext)) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashing by content stays consistent with equals, because equals also compares the
        // arrays by content.
        var result = ciphertext.contentHashCode()
        result = 31 * result + initializationVector.contentHashCode()
        return result
    }

    override fun toString(): String {
        // This prints every byte of both arrays, for example "[12, -3, ...]".
        val ciphertextString = ciphertext.contentToString()
        val ivString = initializationVector.contentToString()
        return "EncryptedData(ciphertext=$ciphertextString, initializationVector=$ivString)"
    }
}
