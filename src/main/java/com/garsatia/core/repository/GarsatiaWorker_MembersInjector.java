/*
 * Fills the two injectable fields of a GarsatiaWorker that has already been created: injectMembers
 * reads an EndpointService and a BaseCoroutineContext from its providers and writes each through a
 * static inject method. Those static methods can also be called on their own with ready values,
 * for example in tests. Until injectMembers runs, both fields keep whatever value the worker
 * already had, since nothing here checks or constructs the worker.
 */
package com.garsatia.core.repository;

import com.garsatia.core.repository.remote.EndpointService;
import com.garsatia.core.util.coroutines.BaseCoroutineContext;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Sets fields on a GarsatiaWorker that already exists rather than constructing it, so both fields
 * must be reachable from this package.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings("unchecked")
public final class GarsatiaWorker_MembersInjector implements MembersInjector<GarsatiaWorker> {
  /**
   * Read once per injectMembers call, so each injected worker receives whatever that provider
   * returns at that moment.
   */
  private final Provider<EndpointService> endpointClientProvider;

  private final Provider<BaseCoroutineContext> coroutineContextProvider;

  public GarsatiaWorker_MembersInjector(Provider<EndpointService> endpointClientProvider,
                                       Provider<BaseCoroutineContext> coroutineContextProvider) {
    this.endpointClientProvider = endpointClientProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  public static MembersInjector<GarsatiaWorker> create(
      Provider<EndpointService> endpointClientProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider) {
    return new GarsatiaWorker_MembersInjector(endpointClientProvider, coroutineContextProvider);
  }

  @Override
  public void injectMembers(GarsatiaWorker instance) {
    // The endpoint client is written before the coroutine context; neither setter reads the other
    // field, so this order has no effect on the result.
    GarsatiaWorker_MembersInjector.injectEndpointClient(instance, endpointClientProvider.get());
    GarsatiaWorker_MembersInjector.injectCoroutineContextProvider(instance, coroutineContextProvider.get());
  }

  /**
   * The annotation string names the exact field written below; renaming that field in
   * GarsatiaWorker requires changing both the string and the assignment.
   */
  @InjectedFieldSignature("com.garsatia.core.repository.GarsatiaWorker.coroutineContextProvider")
  public static void injectCoroutineContextProvider(GarsatiaWorker instance,
      BaseCoroutineContext coroutineContextProvider) {
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  /**
   * Writes the field directly, so it must stay visible from this package; any value, including
   * null, is stored without checks.
   */
  @InjectedFieldSignature("com.garsatia.core.repository.GarsatiaWorker.endpointClient")
  public static void injectEndpointClient(GarsatiaWorker instance,
      EndpointService endpointClient) {
    instance.endpointClient = endpointClient;
  }
}
