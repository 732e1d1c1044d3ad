/*
 * Supplies the RootCheckerNativeContract binding from CoreModule.provideRootCheckerNative, with no
 * inputs. The root checker factory reaches it only through a Lazy.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.security.RootCheckerNativeContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvideRootCheckerNativeFactory implements Factory<RootCheckerNativeContract> {
  private final CoreModule module;

  public CoreModule_ProvideRootCheckerNativeFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public RootCheckerNativeContract get() {
    // Each call goes back to the module, and only a Lazy wrapper elsewhere memoizes the result.
    return provideRootCheckerNative(module);
  }

  public static CoreModule_ProvideRootCheckerNativeFactory create(CoreModule module) {
    return new CoreModule_ProvideRootCheckerNativeFactory(module);
  }

  public static RootCheckerNativeContract provideRootCheckerNative(CoreModule instance) {
    // Throws if the module returns a null native checker.
    return Preconditions.checkNotNullFromProvides(instance.provideRootCheckerNative());
  }
}
