/*
 * Builds a freshly seeded SHA1PRNG generator and uses it to fill byte arrays of a requested
 * length. getSomeBytes creates a new generator on every call instead of reusing one.
 */
package com.garsatia.core.util.rng

import androidx.annotation.Keep
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

internal class RandomNumbersGenerator : RandomNumbersGeneratorContract {

    @Throws(NoSuchAlgorithmException::class)
    override fun generateSeededSecureRandom(): SecureRandom {

        // Locks on this instance, so concurrent calls on the same object build their generators
        // one at a time.
        synchronized(this) {
            val secureRandomOld = SecureRandom.getInstance("SHA1PRNG")

            secureRandomOld.nextBytes(ByteArray(NUM_OF_BYTES))

            val seed: ByteArray = secureRandomOld.generateSeed(NUM_OF_BYTES)

            val secureRandomNew = SecureRandom.getInstance("SHA1PRNG")
            secureRandomNew.nextBytes(ByteArray(NUM_OF_BYTES))
            // SecureRandom.setSeed adds to the state the generator already holds after the earlier
            // nextBytes call; it does not replace it.
            secureRandomNew.setSeed(seed)

            return secureRandomNew
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getSomeBytes(size: Int): ByteArray {
        val rnd = generateSeededSecureRandom()
        // A size of 0 gives an empty array, and a negative size throws NegativeArraySizeException.
        val bytes = ByteArray(size)
        rnd.nextBytes(bytes)
        return bytes
    }

    @Keep
    companion object {
        private const val NUM_OF_BYTES = 32
    }
}
