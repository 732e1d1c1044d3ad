/*
 * Supplies a DigestProvider by asking the SdkModule's provideSessionGenerator to build one from a
 * RandomNumbersGenerator. get() resolves that generator from its provider on every call, then
 * delegates to the static provideEventStore.
 */
package app.di;

import app.digest.DigestProvider;

import app.security.RandomNumbersGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EventStoreFactory implements Factory<DigestProvider>
{
    private final SdkModule module;
    /**
     * Asked once per get(); whether separate calls share one generator depends on this provider.
     */
    private final Provider<RandomNumbersGenerator> randomNumbersGeneratorProvider;

    private EventStoreFactory(SdkModule module, Provider<RandomNumbersGenerator> randomNumbersGeneratorProvider)
    {
        this.module = module;
        this.randomNumbersGeneratorProvider = randomNumbersGeneratorProvider;
    }

    @Override
    public DigestProvider get() {
        return provideEventStore(module, randomNumbersGeneratorProvider.get());
    }

    public static EventStoreFactory create(SdkModule module, Provider<RandomNumbersGenerator> randomNumbersGeneratorProvider) {
        return new EventStoreFactory(module, randomNumbersGeneratorProvider);
    }

    public static DigestProvider provideEventStore(SdkModule module, RandomNumbersGenerator randomNumbersGenerator) {
        DigestProvider digestProvider = module.provideSessionGenerator(randomNumbersGenerator);
        // A null from the module throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(digestProvider);
    }
}
