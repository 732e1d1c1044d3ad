/*
 * Supplies a PackageInfoProvider from the SdkModule's provideSecurityManager, built on a
 * FlagChecker and SharedPreferences. get() resolves the FlagChecker first, then the preferences,
 * and hands both to the static provideStaticConfig. Both lookups repeat on every call, because
 * nothing is cached here.
 */
package app.di;

import android.content.SharedPreferences;

import device.check.FlagChecker;
import device.check.PackageInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StaticConfigFactory implements Factory<PackageInfoProvider>
{
    private final SdkModule module;
    /**
     * Resolved before sharedPreferencesProvider; if it throws, the preferences are never looked
     * up.
     */
    private final Provider<FlagChecker> flagCheckerProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private StaticConfigFactory(SdkModule module, Provider<FlagChecker> flagCheckerProvider, Provider<SharedPreferences> sharedPreferencesProvider)
    {
        this.module = module;
        this.flagCheckerProvider = flagCheckerProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public PackageInfoProvider get()
    {
        return provideStaticConfig(module, flagCheckerProvider.get(), sharedPreferencesProvider.get());
    }

    public static StaticConfigFactory create(SdkModule module, Provider<FlagChecker> flagCheckerProvider, Provider<SharedPreferences> sharedPreferencesProvider)
    {
        return new StaticConfigFactory(module, flagCheckerProvider, sharedPreferencesProvider);
    }

    public static PackageInfoProvider provideStaticConfig(SdkModule module, FlagChecker flagChecker, SharedPreferences sharedPreferences)
    {
        PackageInfoProvider packageInfoProvider = module.provideSecurityManager(flagChecker, sharedPreferences);
        // A null result throws a NullPointerException instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(packageInfoProvider);
    }
}
