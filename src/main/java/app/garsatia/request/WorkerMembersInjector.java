package app.garsatia.request;

import app.dispatch.CoroutineContextProvider;

import app.fingerprint.api.FingerprintService;

import com.garsatia.core.repository.GarsatiaWorker;

import dagger.MembersInjector;

/**
 * These helpers assign GarsatiaWorker fields directly, so both fields must stay visible to this
 * package.
 */
public abstract class WorkerMembersInjector implements MembersInjector<GarsatiaWorker> {
  public static void injectTransportProvider(GarsatiaWorker instance,
      FingerprintService transportProvider) {
    // The field named transportProvider receives a FingerprintService.
    instance.transportProvider = transportProvider;
  }

  public static void injectSessionProvider(GarsatiaWorker instance,
      CoroutineContextProvider sessionProvider) {
    instance.sessionProvider = sessionProvider;
  }
}
