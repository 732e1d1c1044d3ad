/*
 * Supplies an AsyncValueSource by handing the Application taken from applicationProvider to the
 * SdkModule's provideLocationManager. get() resolves the Application anew on each call and
 * delegates to the static provideAnalytics, which callers can also use directly with an
 * Application already in hand.
 */
package app.di;

import android.app.Application;

import async.flow.AsyncValueSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AnalyticsFactory implements Factory<AsyncValueSource>
{
    private final SdkModule module;
    private final Provider<Application> applicationProvider;

    private AnalyticsFactory(SdkModule module, Provider<Application> app)
    {
        this.module = module;
        this.applicationProvider = app;
    }

    @Override
    public AsyncValueSource get()
    {
        return provideAnalytics(module, applicationProvider.get());
    }

    public static AnalyticsFactory create(SdkModule module, Provider<Application> app)
    {
        return new AnalyticsFactory(module, app);
    }

    public static AsyncValueSource provideAnalytics(SdkModule module, Application application)
    {
        AsyncValueSource locationManager = module.provideLocationManager(application);
        // A null from the module fails here with a NullPointerException rather than reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(locationManager);
    }
}
