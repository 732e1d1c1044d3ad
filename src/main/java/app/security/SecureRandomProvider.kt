package app.security

import java.security.SecureRandom

class SecureRandomProvider : RandomNumbersGenerator {

    // A seed taken from one SHA1PRNG instance seeds a second, freshly created one.
    fun generateSeededRandom(): SecureRandom =
        synchronized(this) {
            val random: SecureRandom = SecureRandom.getInstance("SHA1PRNG")
            random.nextBytes(ByteArray(DEFAULT_SEED_SIZE))
            val seed = random.generateSeed(DEFAULT_SEED_SIZE)

            val staticNewRandom: SecureRandom = SecureRandom.getInstance("SHA1PRNG")
            // Drawing output before setSeed makes SHA1PRNG seed itself first, so the later seed
            // adds to that state rather than replacing it.
            staticNewRandom.nextBytes(ByteArray(DEFAULT_SEED_SIZE))
            staticNewRandom.setSeed(seed)
            staticNewRandom
        }

    /**
     * Each call builds a fresh seeded generator; a negative size throws.
     */
    override fun generateRandomBytes(size: Int): ByteArray =
        generateSeededRandom().let { random ->
            ByteArray(size).also { random.nextBytes(it) }
        }

    /** A fresh 12-byte IV, the size AES-GCM takes. */
    fun generateIv(): ByteArray = generateRandomBytes(GCM_IV_SIZE)

    companion object {
        private const val GCM_IV_SIZE = 12

        /**
         * Size in bytes of the discarded initial output and of the generated seed.
         */
        private const val DEFAULT_SEED_SIZE = 32
    }

}
