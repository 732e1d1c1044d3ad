package app.di;

import com.garsatia.core.util.retrofit.RetrofitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds a RetrofitContract the same way ApiClientFactory does, but from CachedNetworkModule. The
 * client and the String are resolved on every get().
 */
public final class ApiServiceFactory implements Factory<RetrofitContract>
{
    private final CachedNetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<String> apiKeyProvider;

    private ApiServiceFactory(CachedNetworkModule module, Provider<OkHttpClient> client, Provider<String> apiKeyProvider)
    {
        this.module = module;
        this.okHttpClientProvider = client;
        this.apiKeyProvider = apiKeyProvider;
    }

    @Override
    public RetrofitContract get()
    {
        return provideApiService(module, okHttpClientProvider.get(), apiKeyProvider.get());
    }

    public static ApiServiceFactory create(CachedNetworkModule module, Provider<OkHttpClient> client, Provider<String> apiKeyProvider)
    {
        return new ApiServiceFactory(module, client, apiKeyProvider);
    }

    /**
     * The String resolved from apiKeyProvider arrives here as apiKey and is passed to the module
     * unchanged.
     */
    public static RetrofitContract provideApiService(CachedNetworkModule module, OkHttpClient okHttpClient, String apiKey)
    {
        RetrofitContract retrofitClient = module.provideRetrofitClient(okHttpClient, apiKey);
        // If the module returns null, this throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(retrofitClient);
    }
}
