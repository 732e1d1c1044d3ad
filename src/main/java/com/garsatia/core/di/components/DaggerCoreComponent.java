/*
 * Builds the SDK's core object graph from an Application and an API key, and injects it into
 * GarsatiaSDK. factory().create checks both arguments, creates the three modules and hands them to
 * CoreComponentImpl. Its initialize method then wires one Provider per dependency, each after the
 * providers it consumes. Most providers are cached, so each component builds its object once, on
 * the first get(), and reuses it. The request provider and the fingerprint request are the
 * exceptions and build fresh objects. Nothing is constructed until getCoroutineContextProvider,
 * getEndpointService or inject calls get().
 */
package com.garsatia.core.di.components;

import android.app.Application;
import android.content.SharedPreferences;

import com.garsatia.core.GarsatiaSDK;
import com.garsatia.core.GarsatiaSDK_MembersInjector;
import com.garsatia.core.di.modules.CoreModule;
import com.garsatia.core.di.modules.CoreModule_ProvideDeviceIdWrapperFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideEncryptedSharedPreferencesFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideEndpointClientFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideEventTrackerFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideFingerprintGeneratorFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideLocationManagerFactory;
import com.garsatia.core.di.modules.CoreModule_ProvidePayloadGeneratorFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideGarsatiaFingerprintRequestFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideGarsatiaRequestFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideRootCheckerFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideRootCheckerNativeFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideSecurityManagerFactory;
import com.garsatia.core.di.modules.CoreModule_ProvideSessionGeneratorFactory;
import com.garsatia.core.di.modules.CoreModule_ProvidesContextCoroutineProviderFactory;
import com.garsatia.core.di.modules.CoreModule_ProvidesRandomNumbersGeneratorFactory;
import com.garsatia.core.di.modules.DatabaseModule;
import com.garsatia.core.di.modules.DatabaseModule_ProvideRoomDatabaseFactory;
import com.garsatia.core.di.modules.NetworkModule;
import com.garsatia.core.di.modules.NetworkModule_ProvidesHandshakeInterceptorFactory;
import com.garsatia.core.di.modules.NetworkModule_ProvidesHeaderInterceptorFactory;
import com.garsatia.core.di.modules.NetworkModule_ProvidesKotlinOkHttpCacheFactory;
import com.garsatia.core.di.modules.NetworkModule_ProvidesKotlinOkHttpClientFactory;
import com.garsatia.core.di.modules.NetworkModule_ProvidesKotlinRetrofitFactory;
import com.garsatia.core.location.LocationsContract;
import com.garsatia.core.repository.EventTrackerContract;
import com.garsatia.core.repository.RequestContract;
import com.garsatia.core.repository.db.AppDatabase;
import com.garsatia.core.repository.remote.EndpointService;
import com.garsatia.core.util.coroutines.BaseCoroutineContext;
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract;
import com.garsatia.core.util.fingerprint.FingerprintFactoryContract;
import com.garsatia.core.util.payload.PayloadFactoryContract;
import com.garsatia.core.util.retrofit.RetrofitContract;
import com.garsatia.core.util.rng.RandomNumbersGeneratorContract;
import com.garsatia.core.util.security.RootCheckerNativeContract;
import com.garsatia.core.util.security.SecurityManagerContract;
import com.garsatia.core.util.session.SessionFactoryContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCoreComponent {
  private DaggerCoreComponent() {
  }

  // Each call returns a new Factory that holds no state, so it can create any number of
  // components, each with its own set of cached objects.
  public static CoreComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements CoreComponent.Factory {
    private Factory() {
    }

    @Override
    public CoreComponent create(Application application, String apiKey) {
      // Both arguments are checked up front, so a null Application or key fails here with a
      // NullPointerException rather than later inside some provider's get().
      Preconditions.checkNotNull(application);
      Preconditions.checkNotNull(apiKey);
      // Fresh modules are created for each component, so two components never share module
      // instances or the objects their cached providers hold.
      return new CoreComponentImpl(new CoreModule(), new NetworkModule(), new DatabaseModule(), application, apiKey);
    }
  }

  // Holds the wired providers for one Application and API key pair; every cached object lives
  // exactly as long as this instance.
  public static final class CoreComponentImpl implements CoreComponent {
    /**
     * Kept, along with application and apiKey, because namedRequestContract calls the module's
     * provide method directly instead of going through a Provider.
     */
    private final CoreModule coreModule;

    private final CoreComponentImpl coreComponentImpl = this;

    private final Application application;

    private final String apiKey;

    /**
     * These Provider fields are assigned only in initialize, which the constructor runs, so they
     * are all set before any public method can be called.
     */
    private Provider<BaseCoroutineContext> providesContextCoroutineProvider;

    private Provider<String> apiKeyProvider;

    private Provider<Application> applicationProvider;

    private Provider<AppDatabase> provideRoomDatabaseProvider;

    private Provider<DeviceIdFacadeContract> provideDeviceIdWrapperProvider;

    private Provider<Cache> providesKotlinOkHttpCacheProvider;

    private Provider<Interceptor> providesHeaderInterceptorProvider;

    private Provider<Interceptor> providesHandshakeInterceptorProvider;

    private Provider<OkHttpClient> providesKotlinOkHttpClientProvider;

    private Provider<RetrofitContract> providesKotlinRetrofitProvider;

    private Provider<EndpointService> provideEndpointClientProvider;

    /**
     * Unlike its neighbours, this provider is not wrapped in DoubleCheck, so each get() builds a
     * new RequestContract.
     */
    private Provider<RequestContract> provideGarsatiaRequestProvider;

    private Provider<EventTrackerContract> provideEventTrackerProvider;

    private Provider<RootCheckerNativeContract> provideRootCheckerNativeProvider;

    private Provider<RootCheckerContract> provideRootCheckerProvider;

    private Provider<SharedPreferences> provideEncryptedSharedPreferencesProvider;

    private Provider<SecurityManagerContract> provideSecurityManagerProvider;

    private Provider<LocationsContract> provideLocationManagerProvider;

    private Provider<FingerprintFactoryContract> provideFingerprintGeneratorProvider;

    private Provider<SessionFactoryContract> provideSessionGeneratorProvider;

    private Provider<RandomNumbersGeneratorContract> providesRandomNumbersGeneratorProvider;

    private Provider<PayloadFactoryContract> providePayloadGeneratorProvider;

    private CoreComponentImpl(CoreModule coreModuleParam, NetworkModule networkModuleParam,
        DatabaseModule databaseModuleParam, Application applicationParam, String apiKeyParam) {
      this.coreModule = coreModuleParam;
      this.application = applicationParam;
      this.apiKey = apiKeyParam;
      // The providers capture the parameters passed here, while namedRequestContract later reads
      // the fields; both refer to the same objects.
      initialize(coreModuleParam, networkModuleParam, databaseModuleParam, applicationParam, apiKeyParam);

    }

    private void initialize(final CoreModule coreModuleParam, final NetworkModule networkModuleParam,
        final DatabaseModule databaseModuleParam, final Application applicationParam,
        final String apiKeyParam) {
      // Each factory captures the Provider objects it depends on at the moment it is created, so
      // this order matters. A provider must be assigned before any line that passes it in, or the
      // dependent factory would hold null. For example, the Room database provider is set before
      // the device id provider that takes it.
      this.providesContextCoroutineProvider = DoubleCheck.provider(CoreModule_ProvidesContextCoroutineProviderFactory.create(coreModuleParam));
      // The key and the Application are wrapped as fixed-value providers that return the same
      // object on every get() and need no caching.
      this.apiKeyProvider = InstanceFactory.create(apiKeyParam);
      this.applicationProvider = InstanceFactory.create(applicationParam);
      this.provideRoomDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideRoomDatabaseFactory.create(databaseModuleParam, applicationProvider));
      this.provideDeviceIdWrapperProvider = DoubleCheck.provider(CoreModule_ProvideDeviceIdWrapperFactory.create(coreModuleParam, provideRoomDatabaseProvider));
      this.providesKotlinOkHttpCacheProvider = DoubleCheck.provider(NetworkModule_ProvidesKotlinOkHttpCacheFactory.create(networkModuleParam, applicationProvider));
      this.providesHeaderInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvidesHeaderInterceptorFactory.create(networkModuleParam));
      this.providesHandshakeInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvidesHandshakeInterceptorFactory.create(networkModuleParam));
      // The OkHttp client is built from the Application, the disk cache and the header then
      // handshake interceptors. Retrofit, on the next line, combines this client with the API key,
      // and the endpoint client is created from that Retrofit.
      this.providesKotlinOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvidesKotlinOkHttpClientFactory.create(networkModuleParam, applicationProvider, providesKotlinOkHttpCacheProvider, providesHeaderInterceptorProvider, providesHandshakeInterceptorProvider));
      this.providesKotlinRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvidesKotlinRetrofitFactory.create(networkModuleParam, providesKotlinOkHttpClientProvider, apiKeyProvider));
      this.provideEndpointClientProvider = DoubleCheck.provider(CoreModule_ProvideEndpointClientFactory.create(coreModuleParam, providesKotlinRetrofitProvider));
      // Left unscoped; its only consumer here is the event tracker factory, and that factory's
      // DoubleCheck wrapper means this get() happens once, when the event tracker is first built.
      this.provideGarsatiaRequestProvider = CoreModule_ProvideGarsatiaRequestFactory.create(coreModuleParam, applicationProvider, apiKeyProvider, provideDeviceIdWrapperProvider, provideEndpointClientProvider);
      this.provideEventTrackerProvider = DoubleCheck.provider(CoreModule_ProvideEventTrackerFactory.create(coreModuleParam, apiKeyProvider, applicationProvider, provideDeviceIdWrapperProvider, provideGarsatiaRequestProvider));
      this.provideRootCheckerNativeProvider = DoubleCheck.provider(CoreModule_ProvideRootCheckerNativeFactory.create(coreModuleParam));
      this.provideRootCheckerProvider = DoubleCheck.provider(CoreModule_ProvideRootCheckerFactory.create(coreModuleParam, applicationProvider, provideRootCheckerNativeProvider));
      this.provideEncryptedSharedPreferencesProvider = DoubleCheck.provider(CoreModule_ProvideEncryptedSharedPreferencesFactory.create(coreModuleParam, applicationProvider));
      // The security manager depends on the root checker, which itself depends on the native root
      // checker, and on encrypted shared preferences built from the Application.
      this.provideSecurityManagerProvider = DoubleCheck.provider(CoreModule_ProvideSecurityManagerFactory.create(coreModuleParam, provideRootCheckerProvider, provideEncryptedSharedPreferencesProvider));
      this.provideLocationManagerProvider = DoubleCheck.provider(CoreModule_ProvideLocationManagerFactory.create(coreModuleParam, applicationProvider));
      // The fingerprint generator is the widest node. Its first get() pulls in the event tracker,
      // security manager, device id wrapper and location manager, and through them the database,
      // the network stack and a request object.
      this.provideFingerprintGeneratorProvider = DoubleCheck.provider(CoreModule_ProvideFingerprintGeneratorFactory.create(coreModuleParam, applicationProvider, provideEventTrackerProvider, provideSecurityManagerProvider, provideDeviceIdWrapperProvider, provideLocationManagerProvider));
      this.providesRandomNumbersGeneratorProvider = DoubleCheck.provider(CoreModule_ProvidesRandomNumbersGeneratorFactory.create(coreModuleParam));
      // The session generator receives the same scoped random numbers generator that is injected
      // into GarsatiaSDK.
      this.provideSessionGeneratorProvider = DoubleCheck.provider(CoreModule_ProvideSessionGeneratorFactory.create(coreModuleParam, providesRandomNumbersGeneratorProvider));
      // The payload generator is built on the cached session generator and is cached itself, so it
      // is constructed once per component.
      this.providePayloadGeneratorProvider = DoubleCheck.provider(CoreModule_ProvidePayloadGeneratorFactory.create(coreModuleParam, provideSessionGeneratorProvider));
    }

    @Override
    public BaseCoroutineContext getCoroutineContextProvider() {
      // Returns the same cached context that inject places into GarsatiaSDK.
      return providesContextCoroutineProvider.get();
    }

    @Override
    public EndpointService getEndpointService() {
      // The same cached EndpointService that the request objects are built with; if nothing has
      // used it yet, this call builds the whole network stack behind it.
      return provideEndpointClientProvider.get();
    }

    @Override
    public void inject(GarsatiaSDK garsatiaSDK) {
      injectGarsatiaSDK(garsatiaSDK);
    }

    /**
     * Sets each field through a static injector method, in a fixed order. Each get() on a cached
     * provider builds its object on first use, so the first inject call constructs most of the
     * graph. A later inject into another GarsatiaSDK receives the same cached objects, except for
     * the fingerprint request.
     */
    private GarsatiaSDK injectGarsatiaSDK(GarsatiaSDK instance) {
      GarsatiaSDK_MembersInjector.injectCoroutineContextProvider(instance, providesContextCoroutineProvider.get());
      GarsatiaSDK_MembersInjector.injectEventTracker(instance, provideEventTrackerProvider.get());
      GarsatiaSDK_MembersInjector.injectFingerprintGenerator(instance, provideFingerprintGeneratorProvider.get());
      GarsatiaSDK_MembersInjector.injectPayloadGenerator(instance, providePayloadGeneratorProvider.get());
      GarsatiaSDK_MembersInjector.injectDeviceIdWrapper(instance, provideDeviceIdWrapperProvider.get());
      GarsatiaSDK_MembersInjector.injectRandomNumbersGenerator(instance, providesRandomNumbersGeneratorProvider.get());
      // This is unscoped, so every injection receives a new RequestContract, separate from any
      // produced by provideGarsatiaRequestProvider.
      GarsatiaSDK_MembersInjector.injectFingerprintRequest(instance, namedRequestContract());
      return instance;
    }

    private RequestContract namedRequestContract() {
      // Calls the module method directly with the stored module, Application and key, plus the
      // cached device id wrapper and endpoint client. The result is new on each call, while its
      // collaborators are shared.
      return CoreModule_ProvideGarsatiaFingerprintRequestFactory.provideGarsatiaFingerprintRequest(coreModule, application, apiKey, provideDeviceIdWrapperProvider.get(), provideEndpointClientProvider.get());
    }
  }
}
