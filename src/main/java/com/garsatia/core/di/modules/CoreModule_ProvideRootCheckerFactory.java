/*
 * Builds the RootCheckerContract binding from the Application and a deferred
 * RootCheckerNativeContract. get() resolves the Application at once but wraps
 * rootCheckerNativeProvider with DoubleCheck.lazy. The native checker is therefore not created
 * when the root checker is, only on the first Lazy.get(), and it is then memoized inside that
 * Lazy. The resulting checker is one input of the security manager factory.
 */
package com.garsatia.core.di.modules;

import android.app.Application;

import com.garsatia.core.util.security.RootCheckerNativeContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvideRootCheckerFactory implements Factory<RootCheckerContract> {
  private final CoreModule module;

  private final Provider<Application> appProvider;

  private final Provider<RootCheckerNativeContract> rootCheckerNativeProvider;

  public CoreModule_ProvideRootCheckerFactory(CoreModule module,
      Provider<Application> appProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.rootCheckerNativeProvider = rootCheckerNativeProvider;
  }

  @Override
  public RootCheckerContract get() {
    // A new Lazy is made on each get(), so two root checkers built from this factory would not
    // share one memoized native instance through the Lazy.
    return provideRootChecker(module, appProvider.get(), DoubleCheck.lazy(rootCheckerNativeProvider));
  }

  public static CoreModule_ProvideRootCheckerFactory create(CoreModule module,
      Provider<Application> appProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider) {
    return new CoreModule_ProvideRootCheckerFactory(module, appProvider, rootCheckerNativeProvider);
  }

  public static RootCheckerContract provideRootChecker(CoreModule instance, Application app,
      Lazy<RootCheckerNativeContract> rootCheckerNative) {
    // Takes an already-built Lazy, so direct callers choose how the native checker is deferred. A
    // null root checker from the module throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideRootChecker(app, rootCheckerNative));
  }
}
