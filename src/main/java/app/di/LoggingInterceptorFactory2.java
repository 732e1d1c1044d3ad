package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Draws on provideSecondaryInterceptor. AuthInterceptorFactory2 draws on a different method of the
 * same module.
 */
public final class LoggingInterceptorFactory2 implements Factory<Interceptor>
{
    private final CachedNetworkModule module;

    private LoggingInterceptorFactory2(CachedNetworkModule module)
    {
        this.module = module;
    }

    public static Interceptor provideLoggingInterceptor(CachedNetworkModule module)
    {
        Interceptor secondaryInterceptor = module.provideSecondaryInterceptor();
        // If the module returns null, this throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(secondaryInterceptor);
    }

    @Override
    public Interceptor get()
    {
        return provideLoggingInterceptor(module);
    }

    public static LoggingInterceptorFactory2 create(CachedNetworkModule module) {
        return new LoggingInterceptorFactory2(module);
    }
}
