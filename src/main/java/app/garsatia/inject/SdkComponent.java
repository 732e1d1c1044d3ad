package app.garsatia.inject;

import app.actions.ActionRegistry;
import app.async.FingerprintGenerator;
import app.di.ApiClientFactory;
import app.di.ApplicationApiFactory;
import app.di.ApplicationFactory;
import app.di.AnalyticsFactory;
import app.di.DeviceDatabaseFactory;
import app.di.AuthInterceptorFactory;
import app.di.BroadcastRepositoryFactory;
import app.di.BroadcastsDatabaseFactory;
import app.di.BroadcastsDatabaseModule;
import app.di.CacheFactory;
import app.di.CacheStoreFactory;
import app.di.ConfigFactory;
import app.di.ConfiguredSessionFactory;
import app.di.CoreServiceFactory;
import app.di.DataRepositoryFactory;
import app.di.DefaultConfigFactory;
import app.di.DeviceDatabaseModule;
import app.di.DigestFactory;
import app.di.EventStoreFactory;
import app.di.FingerprintGeneratorFactory;
import app.di.HttpClientFactory;
import app.di.LazyCoreServiceFactory;
import app.di.LoggingInterceptorFactory;
import app.di.ModuleFactory;
import app.di.NetworkModule;
import app.di.RepositoryFactory;
import app.di.PayloadGeneratorFactory;
import app.di.SdkModule;
import app.di.SdkSessionFactory;
import app.di.SecondaryConfigFactory;
import app.di.ServiceApiFactory;
import app.di.ServiceBinderFactory;
import app.di.ServiceLocatorFactory;
import app.di.SharedPreferencesFactory;
import app.dispatch.CoroutineContextProvider;
import app.fingerprint.api.FingerprintService;
import app.garsatia.request.EventSink;
import app.security.RandomNumbersGenerator;
import android.app.Application;
import com.garsatia.core.GarsatiaSDK;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import deviceid.SdkInjector;
import factories.SdkInitializer;
import payload.PayloadGenerator;
import permission.PermissionsManager;
import garsatia.GarsatiaSessionApi;

public final class SdkComponent implements SdkInitializer {

  public final Application application;
  public final SdkModule module;
  public final String apiKey;

  public final Provider contextProvider;
  public final Provider sessionProvider;
  public final Provider storeProvider;
  public final Provider cacheProvider;
  public final Provider deviceProvider;
  public final Provider clientProvider;
  public final Provider dispatcherProvider;
  public final Provider executorProvider;
  public final Provider packageProvider;
  public final Provider injectorProvider;
  public final Provider eventProvider;
  public final Provider timerProvider;
  public final Provider sdkProvider;
  public final Provider loggerProvider;
  public final Provider interceptorProvider;
  public final Provider errorProvider;
  public final Provider repositoryProvider;
  public final BroadcastsDatabaseFactory storageModule;
  public final DeviceDatabaseFactory networkModule;
  public final Provider listenerProvider;
  public final Provider infoProvider;
  public final Provider serviceProvider;
  public final Provider clockProvider;
  public final Provider settingsProvider;
  public final Provider pathProvider;
  public final Factory applicationFactory;
  public final Provider httpClientProvider;
  public final Provider uploaderProvider;
  public final ConfigFactory sessionHelper;
  public final Factory apiKeyFactory;

  /**
   * Builds every provider once, in dependency order: each factory receives provider fields by
   * reference, so a provider must be assigned before any line that passes it on.
   */
  public SdkComponent(
      SdkModule module,
      NetworkModule networkModule,
      DeviceDatabaseModule deviceDatabaseModule,
      BroadcastsDatabaseModule broadcastsDatabaseModule,
      Application application,
      String apiKey) {

    this.module = module;
    this.application = application;
    this.apiKey = apiKey;

    // Wrapped in DoubleCheck, like most providers here, so the first get builds the value and
    // later gets return that same instance.
    this.contextProvider = DoubleCheck.provider(CoreServiceFactory.create(module));
    // InstanceFactory wraps a value that already exists so it can be passed wherever a provider is
    // expected; Dagger rejects a null value here.
    this.applicationFactory = InstanceFactory.create(application);
    this.apiKeyFactory = InstanceFactory.create(apiKey);
    this.httpClientProvider =
        DoubleCheck.provider(CacheFactory.create(networkModule, applicationFactory));
    this.deviceProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(networkModule));
    this.infoProvider =
        DoubleCheck.provider(AuthInterceptorFactory.create(networkModule));
    // Needs httpClientProvider, deviceProvider and infoProvider, so those three must stay above
    // this line.
    this.repositoryProvider =
        DoubleCheck.provider(
            HttpClientFactory.create(networkModule, applicationFactory, httpClientProvider, deviceProvider, infoProvider));
    this.serviceProvider =
        DoubleCheck.provider(ApiClientFactory.create(networkModule, repositoryProvider, apiKeyFactory));
    this.sessionProvider =
        DoubleCheck.provider(ServiceApiFactory.create(module, serviceProvider));

    // Left unscoped, so each get on it goes through the factory again; only DigestFactory below
    // receives it.
    this.sessionHelper = ConfigFactory.create(module, applicationFactory, apiKeyFactory, sessionProvider);
    // Also unscoped and kept only as a local, because DigestFactory is its sole consumer.
    Factory sdkSessionProvider = SdkSessionFactory.create(module, applicationFactory, apiKeyFactory, sessionProvider);
    // Scoped so that clientProvider, uploaderProvider, eventProvider and initialize all share one
    // instance.
    this.sdkProvider =
        DoubleCheck.provider(
            DigestFactory.create(module, apiKeyFactory, applicationFactory, sdkSessionProvider, sessionHelper));

    this.clockProvider = DoubleCheck.provider(DefaultConfigFactory.create(module));
    this.storeProvider =
        DoubleCheck.provider(LazyCoreServiceFactory.create(module, applicationFactory, clockProvider));
    this.executorProvider = DoubleCheck.provider(SharedPreferencesFactory.create(module, applicationFactory));
    this.cacheProvider = DoubleCheck.provider(CacheStoreFactory
        .create(
            module,
            storeProvider, executorProvider));
    // The `this.` prefix matters: the constructor parameter networkModule is a NetworkModule and
    // shadows this field. Neither database factory is wrapped in DoubleCheck, so no caching is
    // added here.
    this.networkModule = DeviceDatabaseFactory.create(deviceDatabaseModule, applicationFactory);
    this.storageModule = BroadcastsDatabaseFactory.create(broadcastsDatabaseModule, applicationFactory);
    this.settingsProvider = DoubleCheck.provider(ServiceBinderFactory.create(module));
    // Takes this.networkModule, the database factory field, not the NetworkModule parameter.
    this.clientProvider = DoubleCheck.provider(BroadcastRepositoryFactory.create(module,
        this.networkModule, storageModule, settingsProvider, executorProvider, sdkProvider));
    this.uploaderProvider = DoubleCheck.provider(DataRepositoryFactory.create(module, this.networkModule, sdkProvider, clientProvider, executorProvider));

    this.dispatcherProvider = DoubleCheck.provider(ModuleFactory.create(module));
    this.loggerProvider = DoubleCheck.provider(AnalyticsFactory.create(module, applicationFactory));
    this.interceptorProvider = DoubleCheck.provider(ApplicationApiFactory.create(module, applicationFactory, dispatcherProvider));
    this.errorProvider = DoubleCheck.provider(ServiceLocatorFactory.create(module, applicationFactory));

    this.timerProvider = DoubleCheck.provider(ApplicationFactory.create(module, applicationFactory));
    // Takes ten providers, all of which must already be assigned above.
    this.eventProvider = DoubleCheck.provider(FingerprintGeneratorFactory.create(module, applicationFactory, sdkProvider, cacheProvider, uploaderProvider, dispatcherProvider, loggerProvider, interceptorProvider, errorProvider, timerProvider));

    this.pathProvider = DoubleCheck.provider(SecondaryConfigFactory.create(module));
    this.packageProvider = DoubleCheck.provider(EventStoreFactory.create(module, pathProvider));
    this.listenerProvider = DoubleCheck.provider(PayloadGeneratorFactory.create(module, packageProvider));
    this.injectorProvider = DoubleCheck.provider(RepositoryFactory.create(module, contextProvider));
  }

  @Override
  public void initialize(GarsatiaSDK garsatiaSDK) {
    // Each cast must match what the factory produces, otherwise get fails with ClassCastException.
    SdkInjector.setCoroutineContextProvider(garsatiaSDK, (CoroutineContextProvider) contextProvider.get());
    SdkInjector.setFingerprintGenerator(garsatiaSDK, (FingerprintGenerator) eventProvider.get());
    SdkInjector.setPayloadGenerator(garsatiaSDK, (PayloadGenerator) listenerProvider.get());
    SdkInjector.setDeviceIdWrapper(garsatiaSDK, (GarsatiaSessionApi) uploaderProvider.get());
    SdkInjector.setRandomNumbersGenerator(garsatiaSDK, (RandomNumbersGenerator) pathProvider.get());
    SdkInjector.setPermissionsManager(garsatiaSDK, (PermissionsManager) dispatcherProvider.get());
    SdkInjector.setRateLimit(garsatiaSDK, (ActionRegistry) injectorProvider.get());

    // The same scoped instance that sessionHelper and sdkSessionProvider were given.
    FingerprintService sessionService = (FingerprintService) sessionProvider.get();

    // Built directly rather than through a provider, so it is never cached.
    SdkInjector.setFingerprintRequest(garsatiaSDK, ConfiguredSessionFactory.provideConfiguredSession(this.module, this.application, this.apiKey, sessionService));
    SdkInjector.setEventTracker(garsatiaSDK, (EventSink) sdkProvider.get());
  }
}
