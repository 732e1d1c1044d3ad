/*
 * Builds the SecurityManagerContract binding from a RootCheckerContract and a SharedPreferences
 * through CoreModule.provideSecurityManager. The root checker is the type the root checker factory
 * produces. The preferences are requested unqualified, the same key the encrypted preferences
 * factory supplies. The security manager is in turn one input of the fingerprint generator
 * factory.
 */
package com.garsatia.core.di.modules;

import android.content.SharedPreferences;

import com.garsatia.core.util.security.SecurityManagerContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvideSecurityManagerFactory implements Factory<SecurityManagerContract> {
  private final CoreModule module;

  private final Provider<RootCheckerContract> rootCheckerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public CoreModule_ProvideSecurityManagerFactory(CoreModule module,
      Provider<RootCheckerContract> rootCheckerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.rootCheckerProvider = rootCheckerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SecurityManagerContract get() {
    // The root checker is resolved before the preferences; if it throws, the preferences are never
    // requested.
    return provideSecurityManager(module, rootCheckerProvider.get(), preferencesProvider.get());
  }

  public static CoreModule_ProvideSecurityManagerFactory create(CoreModule module,
      Provider<RootCheckerContract> rootCheckerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new CoreModule_ProvideSecurityManagerFactory(module, rootCheckerProvider, preferencesProvider);
  }

  /**
   * Lets callers with already-built inputs reach the module method directly, keeping the same
   * non-null check as get().
   */
  public static SecurityManagerContract provideSecurityManager(CoreModule instance,
      RootCheckerContract rootChecker, SharedPreferences preferences) {
    // A null security manager from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSecurityManager(rootChecker, preferences));
  }
}
