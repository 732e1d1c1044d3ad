package dispatch;

import app.dispatch.CoroutineContextProvider;
import app.fingerprint.api.FingerprintService;
import app.garsatia.request.WorkerMembersInjector;

import com.garsatia.core.repository.GarsatiaWorker;

import dagger.internal.Provider;

import factories.WorkerInitializer;

/**
 * The workers' object graph: the providers ApiComponentFactoryImpl builds, and the injection of a
 * worker's endpoint service and coroutine context from them.
 */
public final class ComponentHolder implements WorkerInitializer {
    public Provider loggingInterceptorProvider;
    public Provider authInterceptorProvider;
    public Provider okHttpClientProvider;
    public Provider publicApiKeyProvider;
    public Provider apiServiceProvider;
    public Provider tokenStoreProvider;
    public Provider settingsProvider;

    @Override
    public void initialize(GarsatiaWorker worker) {
        WorkerMembersInjector.injectTransportProvider(worker, (FingerprintService) tokenStoreProvider.get());
        WorkerMembersInjector.injectSessionProvider(worker, (CoroutineContextProvider) settingsProvider.get());
    }
}
