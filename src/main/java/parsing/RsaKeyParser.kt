package parsing

import java.math.BigInteger

/**
 * Reads an RSA public key given as "keyId|modulus|exponent", or "modulus|exponent" for key id "0",
 * with modulus and exponent in hexadecimal.
 */
object RsaKeyParser {
    fun parse(rsaKey: String): Triple<String, String, String> {
        val parts = rsaKey.trim().split("|")
        return when (parts.size) {
            3 -> Triple(parts[0], parts[1], parts[2])
            2 -> Triple("0", parts[0], parts[1])
            else -> throw IllegalArgumentException("RSA Key is not in the form keyId|modulus|exponent.")
        }
    }

    fun parseKeyPart(hex: String): ByteArray {
        require(hex.isNotEmpty() && hex.all { Character.digit(it, 16) >= 0 }) { "RSA Key part is not hexadecimal." }
        return BigInteger(hex, 16).toByteArray()
    }
}
