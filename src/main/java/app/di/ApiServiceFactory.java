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
    private final Provider<String> nameProvider;

    private ApiServiceFactory(CachedNetworkModule module, Provider<OkHttpClient> client, Provider<String> nameProvider)
    {
        this.module = module;
        this.okHttpClientProvider = client;
        this.nameProvider = nameProvider;
    }

    @Override
    public RetrofitContract get()
    {
        return provideApiService(module, okHttpClientProvider.get(), nameProvider.get());
    }

    public static ApiServiceFactory create(CachedNetworkModule module, Provider<OkHttpClient> client, Provider<String> nameProvider)
    {
        return new ApiServiceFactory(module, client, nameProvider);
    }

    /**
     * The String resolved from nameProvider arrives here as url and is passed to the module
     * unchanged.
     */
    public static RetrofitContract provideApiService(CachedNetworkModule module, OkHttpClient okHttpClient, String url)
    {
        RetrofitContract service = module.provideRetrofitClient(okHttpClient, url);
        // If the module returns null, this throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(service);
    }
}
