/*
 * Supplies SharedPreferences by passing the Application from applicationProvider to the
 * SdkModule's providePreferences. Each get() resolves the Application and asks the module again
 * through the static provideSharedPreferences.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedPreferencesFactory implements Factory<SharedPreferences>
{
    private final SdkModule module;
    /**
     * Asked on every get(); the Application it returns is the only input the module receives.
     */
    private final Provider<Application> applicationProvider;

    private SharedPreferencesFactory(SdkModule module, Provider<Application> app)
    {
        this.module = module;
        this.applicationProvider = app;
    }

    @Override
    public SharedPreferences get()
    {
        return provideSharedPreferences(module, applicationProvider.get());
    }

    public static SharedPreferencesFactory create(SdkModule module, Provider<Application> app)
    {
        return new SharedPreferencesFactory(module, app);
    }

    public static SharedPreferences provideSharedPreferences(SdkModule module, Application application)
    {
        SharedPreferences preferences = module.providePreferences(application);
        // Null preferences throw a NullPointerException.
        return Preconditions.checkNotNullFromProvides(preferences);
    }
}
