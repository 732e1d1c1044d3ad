package app.di;

import android.app.Application;

import app.garsatia.request.EventSink;
import app.garsatia.request.RequestDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Builds the EventSink from a string, the application and two RequestDispatcher instances.
 */
public final class DigestFactory implements Factory<EventSink> {
  private final Provider<Application> applicationProvider;
  private final Provider<RequestDispatcher> configProvider;
  private final SdkModule module;
  private final Provider<RequestDispatcher> settingsProvider;
  private final Provider<String> secretProvider;

  private DigestFactory(SdkModule sdkModule, Provider<String> provider, Provider<Application> provider2, Provider<RequestDispatcher> provider3, Provider<RequestDispatcher> provider4) {
    this.module = sdkModule;
    this.secretProvider = provider;
    this.applicationProvider = provider2;
    this.configProvider = provider3;
    this.settingsProvider = provider4;
  }

  @Override // javax.inject.Provider
  public EventSink get() {
    // The two RequestDispatcher providers share a type, so only argument order decides which one
    // the module gets third and which fourth.
    return provide(this.module, this.secretProvider.get(), this.applicationProvider.get(), this.configProvider.get(), this.settingsProvider.get());
  }

  public static DigestFactory create(SdkModule sdkModule, Provider<String> provider, Provider<Application> provider2, Provider<RequestDispatcher> provider3, Provider<RequestDispatcher> provider4) {
    return new DigestFactory(sdkModule, provider, provider2, provider3, provider4);
  }

  public static EventSink provide(SdkModule sdkModule, String str, Application application, RequestDispatcher requestDispatcher, RequestDispatcher requestDispatcher2) {
    // A null from provideEventTracker fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(sdkModule.provideEventTracker(str, application, requestDispatcher, requestDispatcher2));
  }
}
