/*
 * Creates GarsatiaRequest objects from a Context, an API key, a device-id facade and an
 * EndpointService, each drawn from its own provider. Callers either construct the factory or use
 * create(), then call get() for each new request object; newInstance can also be called directly
 * with ready values, bypassing the providers. Because the factory holds only providers, whether
 * two requests share the same endpoint client or facade is decided by the providers' scoping, not
 * here.
 */
package com.garsatia.core.repository;

import android.content.Context;

import com.garsatia.core.repository.remote.EndpointService;
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GarsatiaRequest_Factory implements Factory<GarsatiaRequest> {
  // Each get() queries all four providers and constructs a new GarsatiaRequest; the factory caches
  // nothing itself.
  private final Provider<Context> contextProvider;

  // The qualifier metadata on this class is empty, so unlike the API key in EventTracker_Factory
  // this String is requested without a Named qualifier.
  private final Provider<String> apiKeyProvider;

  private final Provider<DeviceIdFacadeContract> deviceIdWrapperProvider;

  private final Provider<EndpointService> endpointClientProvider;

  @Override
  public GarsatiaRequest get() {
    // Providers are read in field order on every call; a provider that yields a fresh object each
    // time gives each GarsatiaRequest its own instance.
    return newInstance(contextProvider.get(), apiKeyProvider.get(), deviceIdWrapperProvider.get(), endpointClientProvider.get());
  }

  public GarsatiaRequest_Factory(Provider<Context> contextProvider,
      Provider<String> apiKeyProvider, Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<EndpointService> endpointClientProvider) {
    this.contextProvider = contextProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.deviceIdWrapperProvider = deviceIdWrapperProvider;
    this.endpointClientProvider = endpointClientProvider;
  }

  // Same result as the public constructor; the providers are stored but none is read until get().
  public static GarsatiaRequest_Factory create(Provider<Context> contextProvider,
      Provider<String> apiKeyProvider, Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<EndpointService> endpointClientProvider) {
    return new GarsatiaRequest_Factory(contextProvider, apiKeyProvider, deviceIdWrapperProvider, endpointClientProvider);
  }

  // Parameters follow the GarsatiaRequest constructor order: context, apiKey, deviceIdWrapper,
  // endpointClient. Keep create(), the constructor and get() in that same order when one of them
  // changes.
  public static GarsatiaRequest newInstance(Context context, String apiKey,
      DeviceIdFacadeContract deviceIdWrapper, EndpointService endpointClient) {
    return new GarsatiaRequest(context, apiKey, deviceIdWrapper, endpointClient);
  }
}
