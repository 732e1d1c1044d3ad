package app.di;

import app.fingerprint.api.FingerprintService;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.garsatia.request.RequestDispatcher;

/**
 * Builds a RequestDispatcher from the application, a string and the FingerprintService.
 */
public final class ConfigFactory implements Factory<RequestDispatcher> {
  private final Provider<Application> applicationProvider;
  private final Provider<FingerprintService> apiProvider;
  private final SdkModule module;
  private final Provider<String> nameProvider;

  /**
   * The constructor, create and provide all take application, string and service in this same
   * order.
   */
  private ConfigFactory(SdkModule sdkModule, Provider<Application> provider, Provider<String> provider2, Provider<FingerprintService> provider3) {
    this.module = sdkModule;
    this.applicationProvider = provider;
    this.nameProvider = provider2;
    this.apiProvider = provider3;
  }

  @Override // javax.inject.Provider
  public RequestDispatcher get() {
    return provide(this.module, this.applicationProvider.get(), this.nameProvider.get(), this.apiProvider.get());
  }

  public static ConfigFactory create(SdkModule sdkModule, Provider<Application> provider, Provider<String> provider2, Provider<FingerprintService> provider3) {
    return new ConfigFactory(sdkModule, provider, provider2, provider3);
  }

  public static RequestDispatcher provide(SdkModule sdkModule, Application application, String str, FingerprintService fingerprintService) {
    // A null dispatcher from providePackagesRequest throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(sdkModule.providePackagesRequest(application, str, fingerprintService));
  }
}
