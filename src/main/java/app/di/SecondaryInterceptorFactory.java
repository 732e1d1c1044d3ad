/*
 * Supplies an Interceptor from the CachedNetworkModule with no other inputs. get() passes the
 * stored module to the static provideSecondaryInterceptor, and nothing is cached between calls.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Draws on provideSecondaryInterceptor. CachedInterceptorFactory draws on a different method of the
 * same module.
 */
public final class SecondaryInterceptorFactory implements Factory<Interceptor>
{
    private final CachedNetworkModule module;

    private SecondaryInterceptorFactory(CachedNetworkModule module)
    {
        this.module = module;
    }

    public static Interceptor provideSecondaryInterceptor(CachedNetworkModule module)
    {
        Interceptor secondaryInterceptor = module.provideSecondaryInterceptor();
        // A null interceptor throws a NullPointerException here, so callers of get() never receive
        // null.
        return Preconditions.checkNotNullFromProvides(secondaryInterceptor);
    }

    @Override
    public Interceptor get()
    {
        return provideSecondaryInterceptor(module);
    }

    public static SecondaryInterceptorFactory create(CachedNetworkModule module) {
        return new SecondaryInterceptorFactory(module);
    }
}
