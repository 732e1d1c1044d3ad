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
    private final Provider<String> nameProvider;

    private ApiClientFactory(NetworkModule module, Provider<OkHttpClient> httpClient, Provider<String> name)
    {
        this.module = module;
        this.okHttpClientProvider = httpClient;
        this.nameProvider = name;
    }

    @Override
    public RetrofitContract get()
    {
        return provideApiClient(module, okHttpClientProvider.get(), nameProvider.get());
    }

    public static ApiClientFactory create(NetworkModule module, Provider<OkHttpClient> httpClient, Provider<String> name)
    {
        return new ApiClientFactory(module, httpClient, name);
    }

    public static RetrofitContract provideApiClient(NetworkModule module, OkHttpClient httpClient, String name)
    {
        RetrofitContract apiClient = module.provideRetrofitClient(httpClient, name);
        // A null from the module throws NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(apiClient);
    }
}
