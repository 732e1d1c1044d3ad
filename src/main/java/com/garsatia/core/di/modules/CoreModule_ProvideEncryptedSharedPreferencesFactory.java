/*
 * Builds the SharedPreferences binding by passing the Application from contextProvider into
 * CoreModule.provideEncryptedSharedPreferences. The binding carries no qualifier, so an
 * unqualified SharedPreferences request, such as the preferences input of the security manager
 * factory, is keyed the same way as this one.
 */
package com.garsatia.core.di.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvideEncryptedSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final CoreModule module;

  private final Provider<Application> contextProvider;

  public CoreModule_ProvideEncryptedSharedPreferencesFactory(CoreModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Application is fetched on every call and the preferences are not kept here, so each call
    // goes back through the module method.
    return provideEncryptedSharedPreferences(module, contextProvider.get());
  }

  public static CoreModule_ProvideEncryptedSharedPreferencesFactory create(CoreModule module,
      Provider<Application> contextProvider) {
    return new CoreModule_ProvideEncryptedSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideEncryptedSharedPreferences(CoreModule instance,
      Application context) {
    // A null return from the module makes this throw instead of handing out null preferences.
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptedSharedPreferences(context));
  }
}
