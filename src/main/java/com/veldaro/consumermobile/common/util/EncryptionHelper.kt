package com.veldaro.consumermobile.common.util

import com.google.common.hash.Hashing
import java.nio.charset.Charset

class EncryptionHelper {

    companion object {
        /**
         * Appends the salt bytes to the string and returns the SHA-384 hash of the result.
         */
        fun addAndEncrypt(unsaltedString: String): String {
            val bytes = UiUtil.getSomeBytes()
            // The bytes are decoded with the default charset, and the salt is appended after the
            // input.
            val salt = String(bytes)

            /* The same input always gives the same hash. */
            return hashString(unsaltedString + salt)
        }

        /* Hashes the string passed in with SHA-384 */
        fun hashString(toEncrypt: String): String {
            // The result is 96 lowercase hex characters, which is 384 bits.
            return Hashing.sha384()
                .hashString(toEncrypt, Charset.defaultCharset()).toString()
        }
    }
}
