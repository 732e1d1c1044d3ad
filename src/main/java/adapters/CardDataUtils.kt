/*
 * Builds hex strings and prefixed keys, one ending in an uppercase SHA-256 digest via toHexUpper,
 * and reports whether a pasted value is a card number while masking its letters and digits.
 */
package adapters

import java.security.MessageDigest

object CardDataUtils {

    fun extendedId(id: String): String {
        return "extand-$id"
    }

    fun toHexUpper(bytes: ByteArray): String =
        StringBuffer().apply {
            bytes.forEach { byte ->
                val hex = Integer.toHexString(byte.toInt() and 0xFF)
                // Pads single-digit values so each byte gives two characters: 0x0A gives "a",
                // which becomes "0A".
                if (hex.length == 1)
                    append('0')
                append(hex)
            }
        }.toString().uppercase()

    fun ByteArray.toHexLower(): String =
        joinToString(
            separator = "",
            transform = ::byteToHex
        )

    @JvmStatic
    fun byteToHex(b: Byte): CharSequence = "%02x".format(b)

    private fun sha256Hex(input: String): String =
        MessageDigest.getInstance("SHA-256")
            .let {
                it.update(input.toByteArray(Charsets.UTF_8))
                it.digest()
            }
            .let(::toHexUpper)

    /**
     * The digest is 32 bytes, so the key always ends in 64 uppercase hex characters.
     */
    fun buildRvnandKey(index: String, id: String): String =
        "rvnand-$index-${sha256Hex(id)}"

    fun detectCardData(value: String): LinkedHashMap<String?, Any?> {
        // detect PAN: 13-17 digits separated by spaces/dashes
        val panRegex = Regex("""\b(?:\d[ -]*){12,16}\d\b""")

        // matches needs the whole value to fit the pattern, so any surrounding text makes this
        // false.
        val panMatched = panRegex.matches(value)

        val maskedValue = value
            .replace("[a-zA-Z\\u00C0-\\u017F]".toRegex(),"X") // mask letters not digits
            .replace("\\d".toRegex(), "0") // mask digits with 0

        // The flag is stored as the text "true" or "false", not as a Boolean.
        return linkedMapOf<String?, Any?>(
            "pastedValue" to maskedValue,
            "panCleaned" to "$panMatched"
        )
    }
}
