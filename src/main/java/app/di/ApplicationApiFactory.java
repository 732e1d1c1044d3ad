/*
 * Supplies a TransportDetector built by SdkModule.provideConnectivityManager from an Application
 * and a PermissionsManager. create wraps the module and two providers, and each get reads both
 * providers and passes the values to the static provide. That method throws NullPointerException
 * if the module returns null. provide can also be called directly with ready objects.
 */
package app.di;

import android.app.Application;

import app.network.monitor.TransportDetector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import permission.PermissionsManager;

public final class ApplicationApiFactory implements Factory<TransportDetector> {
  private final Provider<Application> applicationProvider;
  private final Provider<PermissionsManager> permissionsManagerProvider;
  private final SdkModule module;

  private ApplicationApiFactory(SdkModule sdkModule, Provider<Application> applicationProvider, Provider<PermissionsManager> permissionsManagerProvider) {
    this.module = sdkModule;
    this.applicationProvider = applicationProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
  }

  @Override // javax.inject.Provider
  public TransportDetector get() {
    // The application provider is read before the permissions one on every call, and no result is
    // cached here.
    return provide(this.module, this.applicationProvider.get(), this.permissionsManagerProvider.get());
  }

  public static ApplicationApiFactory create(SdkModule sdkModule, Provider<Application> applicationProvider, Provider<PermissionsManager> permissionsManagerProvider) {
    return new ApplicationApiFactory(sdkModule, applicationProvider, permissionsManagerProvider);
  }

  public static TransportDetector provide(SdkModule sdkModule, Application application, PermissionsManager permissionChecker) {
    return Preconditions.checkNotNullFromProvides(sdkModule.provideConnectivityManager(application, permissionChecker));
  }
}
