/*
 * Supplies a StatusProbe from SdkModule.provideSystemSettingsProvider. get reads the Application
 * from its provider, and provide fails with NullPointerException if the module returns null.
 */
package app.di;

import android.app.Application;

import device.settings.StatusProbe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationFactory implements Factory<StatusProbe> {
  private final SdkModule module;
  private final Provider<Application> applicationProvider;

  private ApplicationFactory(SdkModule sdkModule, Provider<Application> provider) {
    this.module = sdkModule;
    this.applicationProvider = provider;
  }

  @Override // javax.inject.Provider
  public StatusProbe get() {
    // Nothing is cached, so each call asks the module again.
    return provide(this.module, this.applicationProvider.get());
  }

  public static ApplicationFactory create(SdkModule sdkModule, Provider<Application> provider) {
    return new ApplicationFactory(sdkModule, provider);
  }

  public static StatusProbe provide(SdkModule sdkModule, Application application) {
    return Preconditions.checkNotNullFromProvides(sdkModule.provideSystemSettingsProvider(application));
  }
}
