package app.di;

import android.app.Application;

import app.network.monitor.TransportDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import permission.PermissionsManager;

/**
 * Builds the TransportDetector from the application and the permission checker through the module.
 */
public final class ApplicationApiFactory implements Factory<TransportDetector> {
  private final Provider<Application> applicationProvider;
  private final Provider<PermissionsManager> apiProvider;
  private final SdkModule module;

  private ApplicationApiFactory(SdkModule sdkModule, Provider<Application> provider, Provider<PermissionsManager> provider2) {
    this.module = sdkModule;
    this.applicationProvider = provider;
    this.apiProvider = provider2;
  }

  @Override // javax.inject.Provider
  public TransportDetector get() {
    // Both providers are resolved on each get, and the module method runs again every time.
    return provide(this.module, this.applicationProvider.get(), this.apiProvider.get());
  }

  public static ApplicationApiFactory create(SdkModule sdkModule, Provider<Application> provider, Provider<PermissionsManager> provider2) {
    return new ApplicationApiFactory(sdkModule, provider, provider2);
  }

  public static TransportDetector provide(SdkModule sdkModule, Application application, PermissionsManager permissionChecker) {
    // A null from provideConnectivityManager throws NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(sdkModule.provideConnectivityManager(application, permissionChecker));
  }
}
