/*
 * Supplies a RequestDispatcher from SdkModule.providePackagesRequest, given the Application, an
 * API key string and a FingerprintService. get reads the three providers in that order on every
 * call and passes the values with the module to the static provide. provide throws
 * NullPointerException if the module returns null.
 */
package app.di;

import app.fingerprint.api.FingerprintService;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.garsatia.request.RequestDispatcher;

public final class ConfigFactory implements Factory<RequestDispatcher> {
  private final Provider<Application> applicationProvider;
  private final Provider<FingerprintService> fingerprintServiceProvider;
  private final SdkModule module;
  private final Provider<String> apiKeyProvider;

  private ConfigFactory(SdkModule sdkModule, Provider<Application> applicationProvider, Provider<String> apiKeyProvider, Provider<FingerprintService> fingerprintServiceProvider) {
    this.module = sdkModule;
    this.applicationProvider = applicationProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.fingerprintServiceProvider = fingerprintServiceProvider;
  }

  @Override // javax.inject.Provider
  public RequestDispatcher get() {
    // A new dispatcher is requested from the module on every call, unless the module itself hands
    // back the same one.
    return provide(this.module, this.applicationProvider.get(), this.apiKeyProvider.get(), this.fingerprintServiceProvider.get());
  }

  public static ConfigFactory create(SdkModule sdkModule, Provider<Application> applicationProvider, Provider<String> apiKeyProvider, Provider<FingerprintService> fingerprintServiceProvider) {
    return new ConfigFactory(sdkModule, applicationProvider, apiKeyProvider, fingerprintServiceProvider);
  }

  public static RequestDispatcher provide(SdkModule sdkModule, Application application, String apiKey, FingerprintService fingerprintService) {
    return Preconditions.checkNotNullFromProvides(sdkModule.providePackagesRequest(application, apiKey, fingerprintService));
  }
}
