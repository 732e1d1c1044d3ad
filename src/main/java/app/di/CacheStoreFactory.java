package app.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import device.check.FlagChecker;
import device.check.PackageInfoProvider;

/**
 * Builds the device's security manager from the root checker and the preferences it keeps its
 * integrity baseline in.
 */
public final class CacheStoreFactory implements Factory<PackageInfoProvider>
{
    private final SdkModule module;
    private final Provider<FlagChecker> rootCheckerProvider;
    private final Provider<SharedPreferences> preferencesProvider;

    private CacheStoreFactory(SdkModule module, Provider<FlagChecker> rootChecker, Provider<SharedPreferences> preferences)
    {
        this.module = module;
        this.rootCheckerProvider = rootChecker;
        this.preferencesProvider = preferences;
    }

    @Override
    public PackageInfoProvider get()
    {
        return provideCacheStore(module, rootCheckerProvider.get(), preferencesProvider.get());
    }

    public static CacheStoreFactory create(SdkModule module, Provider<FlagChecker> rootChecker, Provider<SharedPreferences> preferences)
    {
        return new CacheStoreFactory(module, rootChecker, preferences);
    }

    public static PackageInfoProvider provideCacheStore(SdkModule module, FlagChecker rootChecker, SharedPreferences preferences)
    {
        return Preconditions.checkNotNullFromProvides(module.provideSecurityManager(rootChecker, preferences));
    }
}
