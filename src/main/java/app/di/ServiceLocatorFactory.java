/*
 * Supplies a FeatureFlags by passing the Application from applicationProvider to the SdkModule's
 * provideBiometricSupport. get() resolves the Application on each call and delegates to the static
 * provideServiceLocator.
 */
package app.di;

import app.biometric.FeatureFlags;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServiceLocatorFactory implements Factory<FeatureFlags>
{
    private final SdkModule     module;
    /**
     * Asked once per get(), before the module is called.
     */
    private final Provider<Application> applicationProvider;

    private ServiceLocatorFactory(SdkModule module_, Provider<Application> app)
    {
        this.module = module_;
        this.applicationProvider = app;
    }

    @Override
    public FeatureFlags get()
    {
        return provideServiceLocator(module, applicationProvider.get());
    }

    public static ServiceLocatorFactory create(SdkModule module_, Provider<Application> app)
    {
        return new ServiceLocatorFactory(module_, app);
    }

    public static FeatureFlags provideServiceLocator(SdkModule module_, Application application)
    {
        FeatureFlags biometricSupport = module_.provideBiometricSupport(application);
        // A null result throws a NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(biometricSupport);
    }
}
