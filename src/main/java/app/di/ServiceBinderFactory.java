/*
 * Supplies the ServiceConnectionWrapper from SdkModule.provideServiceConnectionWrapper with no
 * further inputs. get delegates to the static provide, which throws NullPointerException on a null
 * result, and nothing is cached here.
 */
package app.di;

import app.binding.ServiceConnectionWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceBinderFactory implements Factory<ServiceConnectionWrapper> {
  private final SdkModule module;

  private ServiceBinderFactory(SdkModule sdkModule) {
    this.module = sdkModule;
  }

  public static ServiceConnectionWrapper provide(SdkModule sdkModule) {
    return Preconditions.checkNotNullFromProvides(sdkModule.provideServiceConnectionWrapper());
  }

  @Override // javax.inject.Provider
  public ServiceConnectionWrapper get() {
    return provide(this.module);
  }

  public static ServiceBinderFactory create(SdkModule sdkModule) {
    return new ServiceBinderFactory(sdkModule);
  }
}
