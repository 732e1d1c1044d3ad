package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Draws on provideCachedInterceptor. The module is the only dependency, so get() never resolves
 * other providers.
 */
public final class AuthInterceptorFactory2 implements Factory<Interceptor>
{
    private final CachedNetworkModule module;

    private AuthInterceptorFactory2(CachedNetworkModule module)
    {
        this.module = module;
    }

    public static Interceptor provideAuthInterceptor(CachedNetworkModule module)
    {
        Interceptor cachedInterceptor = module.provideCachedInterceptor();
        // If the module returns null, this throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(cachedInterceptor);
    }

    @Override
    public Interceptor get()
    {
        return provideAuthInterceptor(module);
    }

    public static AuthInterceptorFactory2 create(CachedNetworkModule module) {
        return new AuthInterceptorFactory2(module);
    }
}
