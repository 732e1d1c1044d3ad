/*
 * Wires four upstream providers into the SdkModule's provideDeviceIdWrapper to produce a
 * GarsatiaSessionApi. create() stores the module and the providers. get() resolves them in
 * argument order (database, event sink, broadcast repository, preferences) and hands the values to
 * the static provideDataRepository, which can also be called directly with values already
 * resolved.
 */
package app.di;

import app.binding.BroadcastRepository;

import app.garsatia.request.EventSink;

import garsatia.GarsatiaSessionApi;

import android.content.SharedPreferences;

import com.garsatia.core.repository.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds a GarsatiaSessionApi from a database, an event sink, a broadcast repository and
 * preferences. All four are resolved on every get(), so four upstream providers run per call
 * unless they are scoped.
 */
public final class DataRepositoryFactory implements Factory<GarsatiaSessionApi>
{
    /**
     * Source of provideDeviceIdWrapper; the same module instance serves every get() of this
     * factory.
     */
    private final SdkModule module;
    private final Provider<AppDatabase> appDatabaseProvider;
    private final Provider<EventSink> eventSinkProvider;
    private final Provider<BroadcastRepository> broadcastRepositoryProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    private DataRepositoryFactory(SdkModule module, Provider<AppDatabase> appDatabase, Provider<EventSink> eventSink, Provider<BroadcastRepository> broadcastRepository, Provider<SharedPreferences> sharedPreferences)
    {
        this.module = module;
        this.appDatabaseProvider = appDatabase;
        this.eventSinkProvider = eventSink;
        this.broadcastRepositoryProvider = broadcastRepository;
        this.sharedPreferencesProvider = sharedPreferences;
    }

    @Override
    public GarsatiaSessionApi get()
    {
        // Arguments are evaluated left to right, so a provider that throws stops the lookup there
        // and the providers after it are never asked.
        return provideDataRepository(module, appDatabaseProvider.get(), eventSinkProvider.get(), broadcastRepositoryProvider.get(), sharedPreferencesProvider.get());
    }

    public static DataRepositoryFactory create(SdkModule module, Provider<AppDatabase> appDatabase, Provider<EventSink> eventSink, Provider<BroadcastRepository> broadcastRepository, Provider<SharedPreferences> sharedPreferences)
    {
        return new DataRepositoryFactory(module, appDatabase, eventSink, broadcastRepository, sharedPreferences);
    }

    public static GarsatiaSessionApi provideDataRepository(SdkModule module, AppDatabase appDatabase, EventSink eventSink, BroadcastRepository broadcastsRepository, SharedPreferences sharedPreferences)
    {
        // The module receives the four values in the order they arrive. A null result throws a
        // NullPointerException instead of being returned.
        GarsatiaSessionApi sessionApi = module.provideDeviceIdWrapper(appDatabase, eventSink, broadcastsRepository, sharedPreferences);
        return Preconditions.checkNotNullFromProvides(sessionApi);
    }
}
