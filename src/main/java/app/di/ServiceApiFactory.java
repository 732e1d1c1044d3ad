package app.di;

import app.fingerprint.api.FingerprintService;

import client.ApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the FingerprintService through provideEndpointService from an ApiClient.
 */
public final class ServiceApiFactory implements Factory<FingerprintService> {
  private final SdkModule module;
  private final Provider<ApiClient> settingsProvider;

  private ServiceApiFactory(SdkModule sdkModule, Provider<ApiClient> provider) {
    this.module = sdkModule;
    this.settingsProvider = provider;
  }

  @Override // javax.inject.Provider
  public FingerprintService get() {
    return provide(this.module, this.settingsProvider.get());
  }

  public static ServiceApiFactory create(SdkModule sdkModule, Provider<ApiClient> provider) {
    return new ServiceApiFactory(sdkModule, provider);
  }

  /**
   * A null service from the module throws NullPointerException instead of reaching callers.
   */
  public static FingerprintService provide(SdkModule sdkModule, ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(sdkModule.provideEndpointService(apiClient));
  }
}
