/*
 * Supplies SecurityManager objects to Dagger. get() resolves a root checker and then a
 * SharedPreferences from their providers, and newInstance passes both to the SecurityManager
 * constructor, so every get() returns a new manager.
 */
package com.garsatia.core.util.security;

import android.content.SharedPreferences;

import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;

import dagger.internal.DaggerGenerated;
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
public final class SecurityManager_Factory implements Factory<SecurityManager> {
  // The field is typed to the RootCheckerContract interface from the threeDS2 utils package rather
  // than to a concrete class, so the manager depends only on that contract.
  private final Provider<RootCheckerContract> rootCheckerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SecurityManager_Factory(Provider<RootCheckerContract> rootCheckerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.rootCheckerProvider = rootCheckerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SecurityManager get() {
    return newInstance(rootCheckerProvider.get(), preferencesProvider.get());
  }

  public static SecurityManager_Factory create(Provider<RootCheckerContract> rootCheckerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new SecurityManager_Factory(rootCheckerProvider, preferencesProvider);
  }

  public static SecurityManager newInstance(RootCheckerContract rootChecker,
      SharedPreferences preferences) {
    // The arguments follow the constructor's order: root checker first, preferences second.
    return new SecurityManager(rootChecker, preferences);
  }
}
