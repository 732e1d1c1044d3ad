/*
 * Declares generator creation and byte drawing, both of which may throw NoSuchAlgorithmException.
 */
package com.garsatia.core.util.rng

import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

internal interface RandomNumbersGeneratorContract {
    @Throws(NoSuchAlgorithmException::class)
    fun generateSeededSecureRandom(): SecureRandom

    @Throws(NoSuchAlgorithmException::class)
    fun getSomeBytes(size: Int): ByteArray

}
