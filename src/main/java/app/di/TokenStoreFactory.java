/*
 * Turns a RetrofitContract into a FingerprintService through the CachedNetworkModule's
 * provideService. get() fetches the RetrofitContract and passes it to the static
 * provideTokenStore, which callers can also use with a client they already hold.
 */
package app.di;

import app.fingerprint.api.FingerprintService;

import com.garsatia.core.util.retrofit.RetrofitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a FingerprintService from CachedNetworkModule, built on a RetrofitContract that is
 * resolved on every get().
 */
public final class TokenStoreFactory implements Factory<FingerprintService>
{
    private final CachedNetworkModule module;
    /**
     * Asked once per get(). A provider that builds a new client each time passes a different
     * client to provideService on each call.
     */
    private final Provider<RetrofitContract> retrofitClientProvider;

    private TokenStoreFactory(CachedNetworkModule module, Provider<RetrofitContract> retrofitClientProvider)
    {
        this.module = module;
        this.retrofitClientProvider = retrofitClientProvider;
    }

    @Override
    public FingerprintService get()
    {
        return provideTokenStore(module, retrofitClientProvider.get());
    }

    public static TokenStoreFactory create(CachedNetworkModule module, Provider<RetrofitContract> retrofitClientProvider)
    {
        return new TokenStoreFactory(module, retrofitClientProvider);
    }

    public static FingerprintService provideTokenStore(CachedNetworkModule module, RetrofitContract retrofitClient) {
        // A null service from the module throws a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideService(retrofitClient));
    }
}
