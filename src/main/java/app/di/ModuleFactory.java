package app.di;

import permission.PermissionChecker2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleFactory implements Factory<PermissionChecker2> {
  private final SdkModule module;

  private ModuleFactory(SdkModule sdkModule) {
    this.module = sdkModule;
  }

  /**
   * The module takes no inputs; a null result throws NullPointerException.
   */
  public static PermissionChecker2 provide(SdkModule sdkModule) {
    return Preconditions.checkNotNullFromProvides(sdkModule.providePermissionsManager());
  }

  @Override // javax.inject.Provider
  public PermissionChecker2 get() {
    // Asks the module again on every get; nothing is cached here.
    return provide(this.module);
  }

  public static ModuleFactory create(SdkModule sdkModule) {
    return new ModuleFactory(sdkModule);
  }
}
