package injection

import app.security.RandomNumbersGenerator
import app.security.SecureRandomProvider

/**
 * Supplies the random numbers generator that card encryption draws its IVs from.
 */
class RandomNumbersModule {
    fun provideRandomNumbersGenerator(): RandomNumbersGenerator = SecureRandomProvider()
}
