/*
 * Builds a new ComponentHolder for a public API key by wiring providers from one fresh
 * CachedNetworkModule. Each provider is wrapped with DoubleCheck, so its value is created on first
 * request and then reused for the life of that holder; separate create calls share nothing.
 */
package factories;

import app.di.ApiServiceFactory;
import app.di.CachedInterceptorFactory;
import app.di.CachedNetworkModule;
import app.di.SecondaryInterceptorFactory;
import app.di.OkHttpClientFactory;
import app.di.SettingsFactory;
import app.di.TokenStoreFactory;

import dispatch.ComponentHolder;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public final class ApiComponentFactoryImpl implements WorkerInitializer.WorkerInitializerFactory {
  @Override
  public final WorkerInitializer create(String publicApiKey) {
    // A null key throws here, before any module or holder is built.
    Preconditions.checkNotNull(publicApiKey);
    CachedNetworkModule cachedNetworkModule = new CachedNetworkModule();
    ComponentHolder componentHolder = new ComponentHolder();
    componentHolder.loggingInterceptorProvider = DoubleCheck.provider(SecondaryInterceptorFactory.create(cachedNetworkModule));
    Provider authInterceptorProvider = DoubleCheck.provider(CachedInterceptorFactory.create(cachedNetworkModule));
    componentHolder.authInterceptorProvider = authInterceptorProvider;
    // The client provider is built after both interceptor providers because it takes them as
    // inputs; the same ordering applies to the API service, which needs the client and the key,
    // and to the token store, which needs the API service.
    componentHolder.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(cachedNetworkModule, (Provider) componentHolder.loggingInterceptorProvider, authInterceptorProvider));
    Factory publicApiKeyFactory = InstanceFactory.create(publicApiKey);
    componentHolder.publicApiKeyProvider = publicApiKeyFactory;
    Provider apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(cachedNetworkModule, (Provider) componentHolder.okHttpClientProvider, publicApiKeyFactory));
    componentHolder.apiServiceProvider = apiServiceProvider;
    componentHolder.tokenStoreProvider = DoubleCheck.provider(TokenStoreFactory.create(cachedNetworkModule, apiServiceProvider));
    componentHolder.settingsProvider = DoubleCheck.provider(SettingsFactory.create(cachedNetworkModule));
    return componentHolder;
  }
}
