/*
 * Supplies a BroadcastsDatabase by passing the Application from applicationProvider to the
 * module's provideBroadcastsDatabase. The factory holds no instance of its own. Each get()
 * resolves the Application and asks the module again, so whether callers share one database
 * depends on the module or on a scoping wrapper around this factory.
 */
package app.di;

import android.app.Application;

import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BroadcastsDatabaseFactory implements Factory<BroadcastsDatabase>
{
    private final BroadcastsDatabaseModule module;
    private final Provider<Application> applicationProvider;

    private BroadcastsDatabaseFactory(BroadcastsDatabaseModule module, Provider<Application> app)
    {
        this.module = module;
        this.applicationProvider = app;
    }

    @Override
    public BroadcastsDatabase get()
    {
        return provideBroadcastsDatabase(module, applicationProvider.get());
    }

    public static BroadcastsDatabaseFactory create(BroadcastsDatabaseModule module, Provider<Application> app)
    {
        return new BroadcastsDatabaseFactory(module, app);
    }

    public static BroadcastsDatabase provideBroadcastsDatabase(BroadcastsDatabaseModule module, Application application)
    {
        BroadcastsDatabase database = module.provideBroadcastsDatabase(application);
        // Rejects a null result with a NullPointerException, so get() never returns null.
        return Preconditions.checkNotNullFromProvides(database);
    }
}
