/*
 * Reads a RetrofitContract from its provider on every get and passes it to the static provide.
 * That method throws NullPointerException rather than return a null service, and nothing is cached
 * between calls.
 */
package app.di;

import app.fingerprint.api.FingerprintService;

import com.garsatia.core.util.retrofit.RetrofitContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the FingerprintService through provideEndpointService from an RetrofitContract.
 */
public final class ServiceApiFactory implements Factory<FingerprintService> {
  private final SdkModule module;
  private final Provider<RetrofitContract> retrofitClientProvider;

  private ServiceApiFactory(SdkModule sdkModule, Provider<RetrofitContract> retrofitClientProvider) {
    this.module = sdkModule;
    this.retrofitClientProvider = retrofitClientProvider;
  }

  @Override // javax.inject.Provider
  public FingerprintService get() {
    return provide(this.module, this.retrofitClientProvider.get());
  }

  public static ServiceApiFactory create(SdkModule sdkModule, Provider<RetrofitContract> retrofitClientProvider) {
    return new ServiceApiFactory(sdkModule, retrofitClientProvider);
  }

  /**
   * Takes an already built RetrofitContract, so a caller that holds one can get the service
   * without creating this factory.
   */
  public static FingerprintService provide(SdkModule sdkModule, RetrofitContract apiClient) {
    return Preconditions.checkNotNullFromProvides(sdkModule.provideEndpointService(apiClient));
  }
}
