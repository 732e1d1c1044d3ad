/*
 * Supplies an Interceptor from the CachedNetworkModule's provideCachedInterceptor, with no inputs
 * beyond the module itself. get() and the static provideCachedInterceptor do the same work; get()
 * only supplies the stored module.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class CachedInterceptorFactory implements Factory<Interceptor>
{
    private final CachedNetworkModule module;

    private CachedInterceptorFactory(CachedNetworkModule module)
    {
        this.module = module;
    }

    public static Interceptor provideCachedInterceptor(CachedNetworkModule module)
    {
        Interceptor cachedInterceptor = module.provideCachedInterceptor();
        // A null interceptor throws a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(cachedInterceptor);
    }

    @Override
    public Interceptor get()
    {
        return provideCachedInterceptor(module);
    }

    public static CachedInterceptorFactory create(CachedNetworkModule module) {
        return new CachedInterceptorFactory(module);
    }
}
