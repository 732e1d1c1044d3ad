/*
 * Builds an OkHttpClient through the CachedNetworkModule's provideHttpClient from two
 * Interceptors. Unlike HttpClientFactory, it takes no Application or Cache. get() resolves the
 * first interceptor, then the second, and passes both to the static provideOkHttpClient.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient>
{
    private final CachedNetworkModule module;
    /**
     * Which interceptor comes first is fixed by the order of create()'s arguments and is carried
     * unchanged into the module call.
     */
    private final Provider<Interceptor> firstInterceptorProvider;
    private final Provider<Interceptor> secondInterceptorProvider;

    private OkHttpClientFactory(CachedNetworkModule module, Provider<Interceptor> firstInterceptorProvider, Provider<Interceptor> secondInterceptorProvider)
    {
        this.module = module;

        this.firstInterceptorProvider = firstInterceptorProvider;
        this.secondInterceptorProvider = secondInterceptorProvider;
    }

    @Override
    public OkHttpClient get()
    {
        return provideOkHttpClient(module, firstInterceptorProvider.get(), secondInterceptorProvider.get());
    }

    public static OkHttpClientFactory create( CachedNetworkModule module, Provider<Interceptor> firstInterceptorProvider,  Provider<Interceptor> secondInterceptorProvider)
    {
        return new OkHttpClientFactory(module, firstInterceptorProvider, secondInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(CachedNetworkModule module, Interceptor first, Interceptor second) {
        // A null client from the module throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideHttpClient(first, second));
    }
}
