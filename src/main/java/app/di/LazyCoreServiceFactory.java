/*
 * Supplies a FlagChecker from the SdkModule's provideRootChecker, given the Application and a Lazy
 * over rootCheckerNativeProvider. get() resolves the Application at once but only wraps the other
 * provider. Its value is produced when something first asks the Lazy for it.
 */
package app.di;

import android.app.Application;

import device.check.FlagChecker;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LazyCoreServiceFactory implements Factory<FlagChecker>
{
    private final SdkModule module;
    private final Provider<Application> applicationProvider;
    /**
     * Never asked directly in this class; it is only wrapped in a Lazy.
     */
    private final Provider rootCheckerNativeProvider;

    private LazyCoreServiceFactory(SdkModule module, Provider<Application> app, Provider rootCheckerNativeProvider)
    {
        this.module = module;
        this.applicationProvider = app;
        this.rootCheckerNativeProvider = rootCheckerNativeProvider;
    }

    @Override
    public FlagChecker get()
    {
        // DoubleCheck.lazy gives a Lazy that calls the provider at most once and reuses the
        // result. A new Lazy is made on each get(), so that reuse spans one FlagChecker only.
        return provideLazyCoreService(module, applicationProvider.get(), DoubleCheck.lazy(rootCheckerNativeProvider));
    }

    public static LazyCoreServiceFactory create(SdkModule module, Provider<Application> app, Provider rootCheckerNativeProvider)
    {
        return new LazyCoreServiceFactory(module, app, rootCheckerNativeProvider);
    }

    public static FlagChecker provideLazyCoreService(SdkModule module, Application application, Lazy rootCheckerNative) {
        FlagChecker flagChecker = module.provideRootChecker(application, rootCheckerNative);
        return Preconditions.checkNotNullFromProvides(flagChecker);
    }
}
