package com.garsatia.core.util

import androidx.annotation.Keep
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Matches 13 to 17 digits, each optionally followed by spaces or dashes. For example, "3782 822463
 * 10005" matches.
 */
const val IS_AMEX = "\\b(?:\\d[ -]*){12,16}\\d\\b"

/**
 * Byte related utility functions
 */
@Keep
internal object ByteUtils {

    /**
     * Hashes string with SHA-256
     */
    private fun hash(value: String): String {
        // toByteArray encodes the string as UTF-8, so the same text always hashes the same way.
        val bytes = MessageDigest.getInstance(StringUtils.ENCRYPTION_ALGORITHM_SHA256)
                .digest(value.toByteArray())
        return bytesToHexString(bytes)
    }

    /**
     * Uppercase hex string of the given bytes
     */
    fun bytesToHexString(bytes: ByteArray): String {
        val hexString = StringBuffer()
        bytes.forEach {
            // Masking maps negative bytes to 0–255, and padding keeps two characters per byte. For
            // example, -1 becomes "ff" and 10 becomes "0a".
            hexString.append(Integer.toHexString(0xFF and it.toInt()).let { string ->
                if (string.length == 1) "0$string" else string
            })
        }
        // For example, the bytes {10, -1} give "0AFF".
        return hexString.toString().uppercase()
    }

    /**
     * Returns an array of random bytes
     */
    fun getSomeBytes(size: Int): ByteArray {
        val array = ByteArray(size)
        // SHA1PRNG must exist on the device, or getInstance throws. A negative size throws before
        // this.
        SecureRandom.getInstance(StringUtils.ENCRYPTION_ALGORITHM_SHA1PRNG).nextBytes(array)
        return array
    }

    /**
     * Obfuscates input
     * @param value where the pasted value exists
     * @return obfuscated input value
     */
    fun obfuscateInput(value: String): LinkedHashMap<String, Any> {
        // "Ab-12" gives "XX-00". Punctuation and spaces are kept, and panCleaned holds "true" or
        // "false" as text.
        val amexRegex = Regex(IS_AMEX)
        return linkedMapOf(
                // return a string where value is obfuscated removing or replacing certain characters etc...
                "pastedValue" to value
                    // replace digits
                    .replace(Regex("\\d"), "0")
                    // replace alpha chars
                    .replace(Regex("[a-zA-ZÀ-ſ]"), "X"),
                // does value match amex regex?
                "panCleaned" to amexRegex.matches(value).toString()
        )
    }

    /**
     * Returns an identifier made of a prefix, the index and the SHA-256 hash of the id
     */
    fun prep(index: String, id: String) = "rvnand-${index}-${hash(id)}"
}
