/*
 * Supplies an ActionRegistry by passing a CoroutineContextProvider to
 * SdkModule.provideDispatcherProvider. get reads the provider and delegates to the static provide,
 * which throws NullPointerException if the module returns null.
 */
package app.di;

import app.actions.ActionRegistry;

import app.dispatch.CoroutineContextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepositoryFactory implements Factory<ActionRegistry> {
  private final Provider<CoroutineContextProvider> provider;
  private final SdkModule module;

  private RepositoryFactory(SdkModule sdkModule, Provider<CoroutineContextProvider> provider) {
    this.module = sdkModule;
    this.provider = provider;
  }

  @Override // javax.inject.Provider
  public ActionRegistry get() {
    // Each call reads the provider and asks the module again.
    return provide(this.module, this.provider.get());
  }

  public static RepositoryFactory create(SdkModule sdkModule, Provider<CoroutineContextProvider> provider) {
    return new RepositoryFactory(sdkModule, provider);
  }

  public static ActionRegistry provide(SdkModule sdkModule, CoroutineContextProvider coroutineContextProvider) {
    return Preconditions.checkNotNullFromProvides(sdkModule.provideDispatcherProvider(coroutineContextProvider));
  }
}
