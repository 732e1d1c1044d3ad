package app.di;

import com.garsatia.core.util.retrofit.RetrofitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds a RetrofitContract from a client and a String. The String is resolved on each call, so if
 * its provider returns a different value, the client is built with that value.
 */
public final class ApiClientFactory implements Factory<RetrofitContract>
{
    private final NetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<String> apiKeyProvider;

    private ApiClientFactory(NetworkModule module, Provider<OkHttpClient> httpClient, Provider<String> apiKey)
    {
        this.module = module;
        this.okHttpClientProvider = httpClient;
        this.apiKeyProvider = apiKey;
    }

    @Override
    public RetrofitContract get()
    {
        return provideApiClient(module, okHttpClientProvider.get(), apiKeyProvider.get());
    }

    public static ApiClientFactory create(NetworkModule module, Provider<OkHttpClient> httpClient, Provider<String> apiKey)
    {
        return new ApiClientFactory(module, httpClient, apiKey);
    }

    public static RetrofitContract provideApiClient(NetworkModule module, OkHttpClient httpClient, String apiKey)
    {
        RetrofitContract apiClient = module.provideRetrofitClient(httpClient, apiKey);
        // A null from the module throws NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(apiClient);
    }
}
