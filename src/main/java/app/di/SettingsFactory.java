/*
 * Supplies a CoroutineContextProvider from the CachedNetworkModule's provideCachedProvider, taking
 * no other inputs. CoreServiceFactory supplies the same type from a different module and method.
 */
package app.di;

import app.dispatch.CoroutineContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<CoroutineContextProvider>
{
    private final CachedNetworkModule module;

    private SettingsFactory(CachedNetworkModule module)
    {
        this.module = module;
    }

    public static CoroutineContextProvider provideSettings(CachedNetworkModule module)
    {
        CoroutineContextProvider coroutineContextProvider = module.provideCachedProvider();
        // A null result throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(coroutineContextProvider);
    }

    @Override
    public CoroutineContextProvider get()
    {
        return provideSettings(module);
    }

    public static SettingsFactory create(CachedNetworkModule module)
    {
        return new SettingsFactory(module);
    }
}
