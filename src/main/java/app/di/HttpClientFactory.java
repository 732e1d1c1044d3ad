/*
 * Builds an OkHttpClient through the NetworkModule's provideOkHttpClient from an Application, a
 * Cache and two Interceptors. get() resolves the four providers in that order and hands the
 * results to the static provideHttpClient, which can also be called directly. Nothing is cached,
 * so each get() repeats all four lookups and the module call.
 */
package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Factory<OkHttpClient>
{
    private final NetworkModule module;
    private final Provider<Application> applicationProvider;
    private final Provider<Cache> cacheProvider;
    /**
     * The two interceptor providers are kept apart and passed in fixed positions. Swapping them in
     * create() swaps the module's first and second interceptor arguments.
     */
    private final Provider<Interceptor> firstInterceptorProvider;
    private final Provider<Interceptor> secondInterceptorProvider;

    private HttpClientFactory(NetworkModule module, Provider<Application> app, Provider<Cache> cache, Provider<Interceptor> firstInterceptor, Provider<Interceptor> secondInterceptor)
    {
        this.module = module;
        this.applicationProvider = app;
        this.cacheProvider = cache;
        this.firstInterceptorProvider = firstInterceptor;
        this.secondInterceptorProvider = secondInterceptor;
    }

    @Override
    public OkHttpClient get()
    {
        return provideHttpClient(module, applicationProvider.get(), cacheProvider.get(), firstInterceptorProvider.get(), secondInterceptorProvider.get());
    }

    public static HttpClientFactory create(NetworkModule module, Provider<Application> app, Provider<Cache> cache, Provider<Interceptor> first,  Provider<Interceptor> second)
    {
        return new HttpClientFactory(module, app, cache, first, second);
    }

    public static OkHttpClient provideHttpClient(NetworkModule module, Application application, Cache cache, Interceptor first,
                                                 Interceptor second)
    {
        OkHttpClient client = module.provideOkHttpClient(application, cache, first, second);
        // A null client throws a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(client);
    }
}
