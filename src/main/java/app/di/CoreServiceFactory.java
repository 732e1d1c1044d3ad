/*
 * Supplies a CoroutineContextProvider from the SdkModule's provideCoroutineContextProvider, taking
 * no other inputs. Each get() calls the module again through the static provideCoreService, so no
 * value is cached here.
 */
package app.di;

import app.dispatch.CoroutineContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServiceFactory implements Factory<CoroutineContextProvider>
{
    private final SdkModule module;

    private CoreServiceFactory(SdkModule module)
    {
        this.module = module;
    }

    public static CoroutineContextProvider provideCoreService(SdkModule module)
    {
        CoroutineContextProvider coroutineContextProvider = module.provideCoroutineContextProvider();
        // A null from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(coroutineContextProvider);
    }

    @Override
    public CoroutineContextProvider get()
    {
        return provideCoreService(module);
    }

    public static CoreServiceFactory create(SdkModule module)
    {
        return new CoreServiceFactory(module);
    }
}
