/*
 * Supplies a BroadcastRepository by handing an AppDatabase, a BroadcastsDatabase, a
 * ServiceConnectionWrapper, SharedPreferences and an EventSink to
 * SdkModule.provideDeviceIdServiceHelper. create stores the module and five providers. get reads
 * every provider once per call, in the order the provide parameters list them, then calls the
 * static provide. That method throws NullPointerException when the module returns null, so callers
 * never receive a null repository. Nothing is cached here, so whether results are shared depends
 * on the providers and the module.
 */
package app.di;

import app.binding.BroadcastRepository;
import app.binding.ServiceConnectionWrapper;

import android.content.SharedPreferences;

import com.garsatia.core.repository.broadcastsdb.BroadcastsDatabase;
import com.garsatia.core.repository.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.garsatia.request.EventSink;

public final class BroadcastRepositoryFactory implements Factory<BroadcastRepository> {
  private final Provider<BroadcastsDatabase> broadcastsDatabaseProvider;
  private final Provider<ServiceConnectionWrapper> binderProvider;
  private final Provider<AppDatabase> appDatabaseProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<EventSink> eventSinkProvider;
  private final SdkModule module;

  private BroadcastRepositoryFactory(SdkModule sdkModule, Provider<AppDatabase> appDatabaseProvider, Provider<BroadcastsDatabase> broadcastsDatabaseProvider, Provider<ServiceConnectionWrapper> binderProvider, Provider<SharedPreferences> preferencesProvider, Provider<EventSink> eventSinkProvider) {
    this.module = sdkModule;
    this.appDatabaseProvider = appDatabaseProvider;
    this.broadcastsDatabaseProvider = broadcastsDatabaseProvider;
    this.binderProvider = binderProvider;
    this.preferencesProvider = preferencesProvider;
    this.eventSinkProvider = eventSinkProvider;
  }

  @Override // javax.inject.Provider
  public BroadcastRepository get() {
    // Calling get twice reads each of the five providers twice and calls the module twice.
    return provide(this.module, this.appDatabaseProvider.get(), this.broadcastsDatabaseProvider.get(), this.binderProvider.get(), this.preferencesProvider.get(), this.eventSinkProvider.get());
  }

  public static BroadcastRepositoryFactory create(SdkModule sdkModule, Provider<AppDatabase> appDatabaseProvider, Provider<BroadcastsDatabase> broadcastsDatabaseProvider, Provider<ServiceConnectionWrapper> binderProvider, Provider<SharedPreferences> preferencesProvider, Provider<EventSink> eventSinkProvider) {
    return new BroadcastRepositoryFactory(sdkModule, appDatabaseProvider, broadcastsDatabaseProvider, binderProvider, preferencesProvider, eventSinkProvider);
  }

  public static BroadcastRepository provide(SdkModule sdkModule, AppDatabase appDatabase, BroadcastsDatabase broadcastsDatabase, ServiceConnectionWrapper serviceConnectionWrapper, SharedPreferences sharedPreferences, EventSink eventSink) {
    return Preconditions.checkNotNullFromProvides(sdkModule.provideDeviceIdServiceHelper(appDatabase, broadcastsDatabase, serviceConnectionWrapper, sharedPreferences, eventSink));
  }
}
