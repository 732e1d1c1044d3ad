package app.di;

import app.binding.ServiceBinder2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceBinderFactory implements Factory<ServiceBinder2> {
  private final SdkModule module;

  private ServiceBinderFactory(SdkModule sdkModule) {
    this.module = sdkModule;
  }

  /**
   * A null binder from provideServiceConnectionWrapper throws NullPointerException.
   */
  public static ServiceBinder2 provide(SdkModule sdkModule) {
    return Preconditions.checkNotNullFromProvides(sdkModule.provideServiceConnectionWrapper());
  }

  @Override // javax.inject.Provider
  public ServiceBinder2 get() {
    // Asks the module again on every get; nothing is cached here.
    return provide(this.module);
  }

  public static ServiceBinderFactory create(SdkModule sdkModule) {
    return new ServiceBinderFactory(sdkModule);
  }
}
