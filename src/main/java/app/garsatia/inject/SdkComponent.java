/*
 * Builds the SDK's dependency graph in the constructor and pushes the resulting objects into a
 * GarsatiaSDK in initialize. The constructor assigns providers in dependency order. The cache and
 * two interceptors feed the HTTP client, which feeds the API client, which feeds the fingerprint
 * service. The request factories and the event sink are built on that service, and repositories,
 * probes and generators are layered on top. A DoubleCheck wrapper creates its object on the first
 * get and returns that same object afterwards, so all consumers share one instance.
 * InstanceFactory just returns the given application or API key.
 */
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

  /**
   * Kept alongside the providers because initialize passes module, application and apiKey straight
   * to ConfiguredSessionFactory.
   */
  public final Application application;
  public final SdkModule module;
  public final String apiKey;

  /**
   * Every Provider field here holds a DoubleCheck wrapper, so its first get builds the object and
   * later gets return that same one.
   */
  public final Provider contextProvider;
  public final Provider fingerprintServiceProvider;
  public final Provider flagCheckerProvider;
  public final Provider packageInfoProvider;
  public final Provider customInterceptorProvider;
  public final Provider broadcastRepositoryProvider;
  public final Provider permissionsManagerProvider;
  public final Provider preferencesProvider;
  public final Provider digestProvider;
  public final Provider actionRegistryProvider;
  public final Provider fingerprintGeneratorProvider;
  public final Provider statusProbeProvider;
  public final Provider eventSinkProvider;
  public final Provider locationSourceProvider;
  public final Provider transportDetectorProvider;
  public final Provider featureFlagsProvider;
  public final Provider okHttpClientProvider;
  public final BroadcastsDatabaseFactory broadcastsDatabaseFactory;
  public final DeviceDatabaseFactory deviceDatabaseFactory;
  public final Provider payloadGeneratorProvider;
  public final Provider coreInterceptorProvider;
  public final Provider retrofitClientProvider;
  public final Provider flagHolderProvider;
  public final Provider serviceBinderProvider;
  public final Provider randomNumbersGeneratorProvider;
  public final Factory applicationFactory;
  public final Provider cacheProvider;
  public final Provider sessionApiProvider;
  public final ConfigFactory packagesRequestFactory;
  public final Factory apiKeyFactory;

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

    // Also feeds actionRegistryProvider; initialize casts its value to CoroutineContextProvider.
    this.contextProvider = DoubleCheck.provider(CoreServiceFactory.create(module));
    // Must come before every create call that takes applicationFactory or apiKeyFactory, because
    // each such call reads the field at that moment and would capture null if it were still unset.
    this.applicationFactory = InstanceFactory.create(application);
    this.apiKeyFactory = InstanceFactory.create(apiKey);
    // The cache needs the application, so it follows applicationFactory.
    this.cacheProvider =
        DoubleCheck.provider(CacheFactory.create(networkModule, applicationFactory));
    this.customInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(networkModule));
    this.coreInterceptorProvider =
        DoubleCheck.provider(AuthInterceptorFactory.create(networkModule));
    // Needs cacheProvider, customInterceptorProvider and coreInterceptorProvider, so those three
    // must stay above this line.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            HttpClientFactory.create(networkModule, applicationFactory, cacheProvider, customInterceptorProvider, coreInterceptorProvider));
    // The chain runs HTTP client, then API client with the key, then fingerprint service;
    // reordering these assignments would pass a null provider down the chain.
    this.retrofitClientProvider =
        DoubleCheck.provider(ApiClientFactory.create(networkModule, okHttpClientProvider, apiKeyFactory));
    this.fingerprintServiceProvider =
        DoubleCheck.provider(ServiceApiFactory.create(module, retrofitClientProvider));

    this.packagesRequestFactory = ConfigFactory.create(module, applicationFactory, apiKeyFactory, fingerprintServiceProvider);
    // Only DigestFactory uses this factory, so it stays a local.
    Factory apiRequestFactory = SdkSessionFactory.create(module, applicationFactory, apiKeyFactory, fingerprintServiceProvider);
    // Scoped so that broadcastRepositoryProvider, sessionApiProvider, fingerprintGeneratorProvider
    // and initialize all share one instance.
    this.eventSinkProvider =
        DoubleCheck.provider(
            DigestFactory.create(module, apiKeyFactory, applicationFactory, apiRequestFactory, packagesRequestFactory));

    // The chain runs flag holder, then flag checker, then the package-info store, which also needs
    // preferences; each step needs the one before it already assigned.
    this.flagHolderProvider = DoubleCheck.provider(DefaultConfigFactory.create(module));
    this.flagCheckerProvider =
        DoubleCheck.provider(LazyCoreServiceFactory.create(module, applicationFactory, flagHolderProvider));
    this.preferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(module, applicationFactory));
    this.packageInfoProvider = DoubleCheck.provider(CacheStoreFactory
        .create(
            module,
            flagCheckerProvider, preferencesProvider));
    // Neither database factory is wrapped in DoubleCheck, so no caching is added here.
    this.deviceDatabaseFactory = DeviceDatabaseFactory.create(deviceDatabaseModule, applicationFactory);
    this.broadcastsDatabaseFactory = BroadcastsDatabaseFactory.create(broadcastsDatabaseModule, applicationFactory);
    this.serviceBinderProvider = DoubleCheck.provider(ServiceBinderFactory.create(module));
    // Needs eventSinkProvider and both database factories assigned above, and must itself come
    // before sessionApiProvider, which takes it.
    this.broadcastRepositoryProvider = DoubleCheck.provider(BroadcastRepositoryFactory.create(module,
        this.deviceDatabaseFactory, broadcastsDatabaseFactory, serviceBinderProvider, preferencesProvider, eventSinkProvider));
    this.sessionApiProvider = DoubleCheck.provider(DataRepositoryFactory.create(module, this.deviceDatabaseFactory, eventSinkProvider, broadcastRepositoryProvider, preferencesProvider));

    // Assigned before transportDetectorProvider, which takes it.
    this.permissionsManagerProvider = DoubleCheck.provider(ModuleFactory.create(module));
    this.locationSourceProvider = DoubleCheck.provider(AnalyticsFactory.create(module, applicationFactory));
    this.transportDetectorProvider = DoubleCheck.provider(ApplicationApiFactory.create(module, applicationFactory, permissionsManagerProvider));
    this.featureFlagsProvider = DoubleCheck.provider(ServiceLocatorFactory.create(module, applicationFactory));

    this.statusProbeProvider = DoubleCheck.provider(ApplicationFactory.create(module, applicationFactory));
    // Takes the eight providers passed here, so it follows all of them; its first get builds any
    // of those not yet created, plus their own dependencies.
    this.fingerprintGeneratorProvider = DoubleCheck.provider(FingerprintGeneratorFactory.create(module, applicationFactory, eventSinkProvider, packageInfoProvider, sessionApiProvider, permissionsManagerProvider, locationSourceProvider, transportDetectorProvider, featureFlagsProvider, statusProbeProvider));

    // The chain runs random number generator, then the store built from it, then the payload
    // generator built from that store.
    this.randomNumbersGeneratorProvider = DoubleCheck.provider(SecondaryConfigFactory.create(module));
    this.digestProvider = DoubleCheck.provider(EventStoreFactory.create(module, randomNumbersGeneratorProvider));
    this.payloadGeneratorProvider = DoubleCheck.provider(PayloadGeneratorFactory.create(module, digestProvider));
    this.actionRegistryProvider = DoubleCheck.provider(RepositoryFactory.create(module, contextProvider));
  }

  @Override
  public void initialize(GarsatiaSDK garsatiaSDK) {
    // Each get builds its object on first use. For example, the fingerprint generator get creates
    // the event sink, broadcast repository and session API among others, so the later
    // sessionApiProvider.get and eventSinkProvider.get return those same objects. Each cast throws
    // ClassCastException if a factory yields another type.
    SdkInjector.setCoroutineContextProvider(garsatiaSDK, (CoroutineContextProvider) contextProvider.get());
    SdkInjector.setFingerprintGenerator(garsatiaSDK, (FingerprintGenerator) fingerprintGeneratorProvider.get());
    SdkInjector.setPayloadGenerator(garsatiaSDK, (PayloadGenerator) payloadGeneratorProvider.get());
    SdkInjector.setDeviceIdWrapper(garsatiaSDK, (GarsatiaSessionApi) sessionApiProvider.get());
    SdkInjector.setRandomNumbersGenerator(garsatiaSDK, (RandomNumbersGenerator) randomNumbersGeneratorProvider.get());
    SdkInjector.setPermissionsManager(garsatiaSDK, (PermissionsManager) permissionsManagerProvider.get());
    SdkInjector.setRateLimit(garsatiaSDK, (ActionRegistry) actionRegistryProvider.get());

    // The same scoped instance that packagesRequestFactory and apiRequestFactory were given.
    FingerprintService sessionService = (FingerprintService) fingerprintServiceProvider.get();

    // Unlike the other setters, this value comes from a direct factory call rather than a
    // provider, so each initialize call runs provideConfiguredSession again.
    SdkInjector.setFingerprintRequest(garsatiaSDK, ConfiguredSessionFactory.provideConfiguredSession(this.module, this.application, this.apiKey, sessionService));
    SdkInjector.setEventTracker(garsatiaSDK, (EventSink) eventSinkProvider.get());
  }
}
