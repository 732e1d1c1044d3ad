/*
 * Supplies the PermissionsManager from SdkModule.providePermissionsManager, needing no other
 * inputs. get forwards to the static provide, which throws NullPointerException when the module
 * returns null.
 */
package app.di;

import permission.PermissionsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleFactory implements Factory<PermissionsManager> {
  private final SdkModule module;

  private ModuleFactory(SdkModule sdkModule) {
    this.module = sdkModule;
  }

  public static PermissionsManager provide(SdkModule sdkModule) {
    return Preconditions.checkNotNullFromProvides(sdkModule.providePermissionsManager());
  }

  @Override // javax.inject.Provider
  public PermissionsManager get() {
    return provide(this.module);
  }

  public static ModuleFactory create(SdkModule sdkModule) {
    return new ModuleFactory(sdkModule);
  }
}
