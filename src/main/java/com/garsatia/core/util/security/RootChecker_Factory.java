/*
 * Builds RootChecker objects for Dagger from the Application and a native root-check contract.
 * get() resolves the Application at once but wraps the native provider with DoubleCheck.lazy. The
 * native dependency is therefore only obtained when RootChecker first calls get() on the Lazy.
 */
package com.garsatia.core.util.security;

import android.app.Application;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RootChecker_Factory implements Factory<RootChecker> {
  private final Provider<Application> appProvider;

  private final Provider<RootCheckerNativeContract> rootCheckerNativeProvider;

  public RootChecker_Factory(Provider<Application> appProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider) {
    this.appProvider = appProvider;
    this.rootCheckerNativeProvider = rootCheckerNativeProvider;
  }

  @Override
  public RootChecker get() {
    // A new Lazy is made on every factory get(). Each RootChecker caches its own native instance
    // after first use, and its later Lazy.get() calls return that same object.
    return newInstance(appProvider.get(), DoubleCheck.lazy(rootCheckerNativeProvider));
  }

  public static RootChecker_Factory create(Provider<Application> appProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider) {
    return new RootChecker_Factory(appProvider, rootCheckerNativeProvider);
  }

  public static RootChecker newInstance(Application app,
      Lazy<RootCheckerNativeContract> rootCheckerNative) {
    return new RootChecker(app, rootCheckerNative);
  }
}
