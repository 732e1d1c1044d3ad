/*
 * Builds EventTracker objects for Dagger from four providers held since construction or create().
 * Each get() reads every provider once and hands the four values to newInstance, which passes them
 * straight to the EventTracker constructor. The factory keeps no state beyond the providers, so
 * how often a new tracker or new dependency appears depends entirely on how the component scopes
 * those providers.
 */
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
  // Per the class's qualifier metadata, this String binding is requested under a
  // javax.inject.Named qualifier; it is the only qualified dependency, so an unqualified String
  // binding does not satisfy it.
  private final Provider<String> apiKeyProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceIdFacadeContract> deviceIdWrapperProvider;

  private final Provider<RequestContract> garsatiaRequestProvider;

  public EventTracker_Factory(Provider<String> apiKeyProvider,
                              Provider<Context> contextProvider,
                              Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
                              Provider<RequestContract> garsatiaRequestProvider) {
    this.apiKeyProvider = apiKeyProvider;
    this.contextProvider = contextProvider;
    this.deviceIdWrapperProvider = deviceIdWrapperProvider;
    this.garsatiaRequestProvider = garsatiaRequestProvider;
  }

  @Override
  public EventTracker get() {
    // All four parameter types differ, so a provider passed in the wrong position fails to compile
    // instead of silently swapping values.
    return newInstance(apiKeyProvider.get(), contextProvider.get(), deviceIdWrapperProvider.get(), garsatiaRequestProvider.get());
  }

  // Static entry point equivalent to the public constructor; both keep the providers unread until
  // get() is called.
  public static EventTracker_Factory create(Provider<String> apiKeyProvider,
      Provider<Context> contextProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<RequestContract> garsatiaRequestProvider) {
    return new EventTracker_Factory(apiKeyProvider, contextProvider, deviceIdWrapperProvider, garsatiaRequestProvider);
  }

  // Argument order must match the EventTracker constructor exactly.
  public static EventTracker newInstance(String apiKey, Context context,
      DeviceIdFacadeContract deviceIdWrapper, RequestContract garsatiaRequest) {
    return new EventTracker(apiKey, context, deviceIdWrapper, garsatiaRequest);
  }
}
