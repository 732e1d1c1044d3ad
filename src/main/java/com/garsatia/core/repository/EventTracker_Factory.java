package com.garsatia.core.repository;

import android.content.Context;

import com.garsatia.core.util.deviceid.DeviceIdFacadeContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventTracker_Factory implements Factory<EventTracker> {
  // apiKey and customerId share the type String and differ only by their @Named qualifier, so
  // swapping them in any call below still compiles.
  private final Provider<String> apiKeyProvider;

  private final Provider<String> customerIdProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceIdFacadeContract> deviceIdWrapperProvider;

  private final Provider<RequestContract> garsatiaRequestProvider;

  public EventTracker_Factory(Provider<String> apiKeyProvider,
                              Provider<String> customerIdProvider, Provider<Context> contextProvider,
                              Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
                              Provider<RequestContract> garsatiaRequestProvider) {
    this.apiKeyProvider = apiKeyProvider;
    this.customerIdProvider = customerIdProvider;
    this.contextProvider = contextProvider;
    this.deviceIdWrapperProvider = deviceIdWrapperProvider;
    this.garsatiaRequestProvider = garsatiaRequestProvider;
  }

  @Override
  public EventTracker get() {
    // Every provider is queried on each call, so each get() yields a new EventTracker built from
    // the providers' current values.
    return newInstance(apiKeyProvider.get(), customerIdProvider.get(), contextProvider.get(), deviceIdWrapperProvider.get(), garsatiaRequestProvider.get());
  }

  public static EventTracker_Factory create(Provider<String> apiKeyProvider,
      Provider<String> customerIdProvider, Provider<Context> contextProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<RequestContract> garsatiaRequestProvider) {
    return new EventTracker_Factory(apiKeyProvider, customerIdProvider, contextProvider, deviceIdWrapperProvider, garsatiaRequestProvider);
  }

  // Argument order must match the EventTracker constructor exactly; the two Strings give no type
  // check against a mix-up.
  public static EventTracker newInstance(String apiKey, String customerId, Context context,
      DeviceIdFacadeContract deviceIdWrapper, RequestContract garsatiaRequest) {
    return new EventTracker(apiKey, customerId, context, deviceIdWrapper, garsatiaRequest);
  }
}
