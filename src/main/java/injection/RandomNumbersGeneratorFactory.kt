package injection

import app.security.RandomNumbersGenerator
import dagger.internal.Preconditions
import javax.inject.Provider

class RandomNumbersGeneratorFactory(private val module: RandomNumbersModule) : Provider<RandomNumbersGenerator> {
    override fun get(): RandomNumbersGenerator =
        Preconditions.checkNotNullFromProvides(module.provideRandomNumbersGenerator())
}
