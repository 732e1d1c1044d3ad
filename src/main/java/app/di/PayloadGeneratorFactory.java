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
public final class PayloadGeneratorFactory implements Factory<PayloadGenerator>
{
    private final SdkModule module;
    private final Provider<DigestProvider> digestProvider;

    private PayloadGeneratorFactory(SdkModule module, Provider<DigestProvider> digestProvider)
    {
        this.module = module;
        this.digestProvider = digestProvider;
    }

    @Override
    public PayloadGenerator get() {
        return providePayloadGenerator(module, digestProvider.get());
    }

    public static PayloadGeneratorFactory create(SdkModule module, Provider<DigestProvider> digestProvider) {
        return new PayloadGeneratorFactory(module, digestProvider);
    }

    public static PayloadGenerator providePayloadGenerator(SdkModule module, DigestProvider digestProvider) {
        PayloadGenerator payloadGenerator = module.provideSessionManager(digestProvider);
        // A null from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(payloadGenerator);
    }
}
