package app.di;

import app.digest.DigestProvider;

import payload.PayloadGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a PayloadGenerator that depends on a DigestProvider. The DigestProvider is resolved on
 * every get(), not once at construction.
 */
public final class RepositoryFactory2 implements Factory<PayloadGenerator>
{
    private final SdkModule module;
    private final Provider<DigestProvider> digestProvider;

    private RepositoryFactory2(SdkModule module, Provider<DigestProvider> eventStore)
    {
        this.module = module;
        this.digestProvider = eventStore;
    }

    @Override
    public PayloadGenerator get() {
        return provideRepository(module, digestProvider.get());
    }

    public static RepositoryFactory2 create(SdkModule module, Provider<DigestProvider> eventStore) {
        return new RepositoryFactory2(module, eventStore);
    }

    public static PayloadGenerator provideRepository(SdkModule module, DigestProvider digestProvider) {
        PayloadGenerator repository = module.provideSessionManager(digestProvider);
        // A null from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(repository);
    }
}
