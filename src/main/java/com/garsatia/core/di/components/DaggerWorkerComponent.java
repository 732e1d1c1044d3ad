/*
 * Builds a small graph from an API key alone and injects its endpoint client and coroutine context
 * into GarsatiaWorker. create checks the key, makes a new WorkerModule and passes both to
 * WorkerComponentImpl, whose initialize wires the providers. Every provider except the key's is
 * cached. Objects are therefore built on the first inject and reused by later injections through
 * the same component.
 */
package com.garsatia.core.di.components;

import com.garsatia.core.di.modules.WorkerModule;
import com.garsatia.core.di.modules.WorkerModule_ProvideEndpointClientFactory;
import com.garsatia.core.di.modules.WorkerModule_ProvidesContextCoroutineProviderFactory;
import com.garsatia.core.di.modules.WorkerModule_ProvidesHandshakeInterceptorFactory;
import com.garsatia.core.di.modules.WorkerModule_ProvidesHeaderInterceptorFactory;
import com.garsatia.core.di.modules.WorkerModule_ProvidesKotlinOkHttpClientFactory;
import com.garsatia.core.di.modules.WorkerModule_ProvidesKotlinRetrofitFactory;
import com.garsatia.core.repository.GarsatiaWorker;
import com.garsatia.core.repository.GarsatiaWorker_MembersInjector;
import com.garsatia.core.repository.remote.EndpointService;
import com.garsatia.core.util.coroutines.BaseCoroutineContext;
import com.garsatia.core.util.retrofit.RetrofitContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * A separate graph for GarsatiaWorker that takes only an API key. Its OkHttp client, Retrofit and
 * EndpointService are distinct from those held by CoreComponentImpl.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerWorkerComponent {
  private DaggerWorkerComponent() {
  }

  public static WorkerComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements WorkerComponent.Factory {
    private Factory() {
    }

    @Override
    public WorkerComponent create(String apiKey) {
      // A null key fails here with a NullPointerException before any provider is wired.
      Preconditions.checkNotNull(apiKey);
      return new WorkerComponentImpl(new WorkerModule(), apiKey);
    }
  }

  // Caches one network stack per instance; each component returned by create starts with fresh,
  // unbuilt objects.
  public static final class WorkerComponentImpl implements WorkerComponent {
    private final WorkerComponentImpl workerComponentImpl = this;

    private Provider<Interceptor> providesHeaderInterceptorProvider;

    private Provider<Interceptor> providesHandshakeInterceptorProvider;

    private Provider<OkHttpClient> providesKotlinOkHttpClientProvider;

    private Provider<String> apiKeyProvider;

    private Provider<RetrofitContract> providesKotlinRetrofitProvider;

    private Provider<EndpointService> provideEndpointClientProvider;

    private Provider<BaseCoroutineContext> providesContextCoroutineProvider;

    private WorkerComponentImpl(WorkerModule workerModuleParam, String apiKeyParam) {
      initialize(workerModuleParam, apiKeyParam);

    }

    private void initialize(final WorkerModule workerModuleParam, final String apiKeyParam) {
      // Order matters here as in the core graph: the interceptors come before the client that
      // captures them, and the client and key come before Retrofit. Unlike the core client, this
      // one is given no Application or cache provider.
      this.providesHeaderInterceptorProvider = DoubleCheck.provider(WorkerModule_ProvidesHeaderInterceptorFactory.create(workerModuleParam));
      this.providesHandshakeInterceptorProvider = DoubleCheck.provider(WorkerModule_ProvidesHandshakeInterceptorFactory.create(workerModuleParam));
      this.providesKotlinOkHttpClientProvider = DoubleCheck.provider(WorkerModule_ProvidesKotlinOkHttpClientFactory.create(workerModuleParam, providesHeaderInterceptorProvider, providesHandshakeInterceptorProvider));
      this.apiKeyProvider = InstanceFactory.create(apiKeyParam);
      this.providesKotlinRetrofitProvider = DoubleCheck.provider(WorkerModule_ProvidesKotlinRetrofitFactory.create(workerModuleParam, providesKotlinOkHttpClientProvider, apiKeyProvider));
      this.provideEndpointClientProvider = DoubleCheck.provider(WorkerModule_ProvideEndpointClientFactory.create(workerModuleParam, providesKotlinRetrofitProvider));
      // The coroutine context depends on none of the network providers, so its place only has to
      // precede any inject call.
      this.providesContextCoroutineProvider = DoubleCheck.provider(WorkerModule_ProvidesContextCoroutineProviderFactory.create(workerModuleParam));
    }

    @Override
    public void inject(GarsatiaWorker garsatiaWorker) {
      injectGarsatiaWorker(garsatiaWorker);
    }

    /**
     * The first injection builds the interceptors, client, Retrofit and endpoint client along
     * their dependency chain; later injections through this component reuse them.
     */
    private GarsatiaWorker injectGarsatiaWorker(GarsatiaWorker instance) {
      GarsatiaWorker_MembersInjector.injectEndpointClient(instance, provideEndpointClientProvider.get());
      GarsatiaWorker_MembersInjector.injectCoroutineContextProvider(instance, providesContextCoroutineProvider.get());
      return instance;
    }
  }
}
