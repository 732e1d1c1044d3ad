package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * A second OkHttpClient binding, built from CachedNetworkModule with two interceptors. Unlike
 * HttpClientFactory, it takes no Application or Cache.
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient>
{
    private final CachedNetworkModule module;
    private final Provider<Interceptor> firstInterceptorProvider;
    private final Provider<Interceptor> secondInterceptorProvider;

    private OkHttpClientFactory(CachedNetworkModule module, Provider<Interceptor> intercept1, Provider<Interceptor> intercept2)
    {
        this.module = module;

        this.firstInterceptorProvider = intercept1;
        this.secondInterceptorProvider = intercept2;
    }

    @Override
    public OkHttpClient get()
    {
        // Interceptors go to the module as first then second, in the order they were given to
        // create().
        return provideOkHttpClient(module, firstInterceptorProvider.get(), secondInterceptorProvider.get());
    }

    public static OkHttpClientFactory create( CachedNetworkModule module, Provider<Interceptor> intercept1,  Provider<Interceptor> intercept2)
    {
        return new OkHttpClientFactory(module, intercept1, intercept2);
    }

    public static OkHttpClient provideOkHttpClient(CachedNetworkModule module, Interceptor first, Interceptor second) {
        // A null client throws NullPointerException before it is returned.
        return Preconditions.checkNotNullFromProvides(module.provideHttpClient(first, second));
    }
}
