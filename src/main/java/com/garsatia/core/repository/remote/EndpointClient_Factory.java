/*
 * Builds EndpointClient objects for Dagger. get() pulls a RetrofitContract from the stored
 * provider and passes it to newInstance, which calls the constructor, so every get() returns a new
 * EndpointClient.
 */
package com.garsatia.core.repository.remote;

import com.garsatia.core.util.retrofit.RetrofitContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EndpointClient_Factory implements Factory<EndpointClient> {
  private final Provider<RetrofitContract> retrofitClientProvider;

  public EndpointClient_Factory(Provider<RetrofitContract> retrofitClientProvider) {
    this.retrofitClientProvider = retrofitClientProvider;
  }

  @Override
  public EndpointClient get() {
    // The provider is asked again on each call. Whether it hands back a shared RetrofitContract
    // depends on how that provider was bound, not on this factory.
    return newInstance(retrofitClientProvider.get());
  }

  public static EndpointClient_Factory create(
      Provider<RetrofitContract> retrofitClientProvider) {
    return new EndpointClient_Factory(retrofitClientProvider);
  }

  public static EndpointClient newInstance(RetrofitContract retrofitClient) {
    return new EndpointClient(retrofitClient);
  }
}
