/*
 * Produces the PayloadFactoryContract binding by feeding the SessionFactoryContract from
 * sessionGeneratorProvider into CoreModule.providePayloadGenerator. The session dependency is
 * resolved only when get() runs. The payload generator therefore depends on whatever binding the
 * component supplies for SessionFactoryContract.
 */
package com.garsatia.core.di.modules;

import com.garsatia.core.util.payload.PayloadFactoryContract;
import com.garsatia.core.util.session.SessionFactoryContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class CoreModule_ProvidePayloadGeneratorFactory implements Factory<PayloadFactoryContract> {
  private final CoreModule module;

  private final Provider<SessionFactoryContract> sessionGeneratorProvider;

  public CoreModule_ProvidePayloadGeneratorFactory(CoreModule module,
      Provider<SessionFactoryContract> sessionGeneratorProvider) {
    this.module = module;
    this.sessionGeneratorProvider = sessionGeneratorProvider;
  }

  @Override
  public PayloadFactoryContract get() {
    // The session generator is fetched on every call, and this factory keeps no payload generator
    // between calls.
    return providePayloadGenerator(module, sessionGeneratorProvider.get());
  }

  public static CoreModule_ProvidePayloadGeneratorFactory create(CoreModule module,
      Provider<SessionFactoryContract> sessionGeneratorProvider) {
    return new CoreModule_ProvidePayloadGeneratorFactory(module, sessionGeneratorProvider);
  }

  public static PayloadFactoryContract providePayloadGenerator(CoreModule instance,
      SessionFactoryContract sessionGenerator) {
    // A null payload generator from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePayloadGenerator(sessionGenerator));
  }
}
