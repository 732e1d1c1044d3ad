/*
 * Supplies an AppDatabase by passing the Application from applicationProvider to the
 * DeviceDatabaseModule's provideDeviceDatabase. Each get() resolves the Application and calls the
 * module again, so any reuse of one database must come from the module or from scoping outside
 * this class.
 */
package app.di;

import android.app.Application;

import com.garsatia.core.repository.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DeviceDatabaseFactory implements Factory<AppDatabase>
{
    private final DeviceDatabaseModule module;
    private final Provider<Application> applicationProvider;

    private DeviceDatabaseFactory(DeviceDatabaseModule module, Provider<Application> app)
    {
        this.module = module;
        this.applicationProvider = app;
    }

    public static AppDatabase provideDeviceDatabase(DeviceDatabaseModule module, Application application)
    {
        AppDatabase database = module.provideDeviceDatabase(application);
        // A null database throws here instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(database);
    }

    @Override
    public AppDatabase get()
    {
        return provideDeviceDatabase(module, applicationProvider.get());
    }

    public static DeviceDatabaseFactory create(DeviceDatabaseModule module, Provider<Application> app) {
        return new DeviceDatabaseFactory(module, app);
    }
}
