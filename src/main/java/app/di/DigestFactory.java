/*
 * Supplies an EventSink from SdkModule.provideEventTracker, using an API key, the Application and
 * two RequestDispatcher values. get reads the key, application, request and packagesSharingRequest
 * providers in that order. It forwards them to the static provide, which throws
 * NullPointerException on a null result.
 */
package app.di;

import android.app.Application;

import app.garsatia.request.EventSink;
import app.garsatia.request.RequestDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DigestFactory implements Factory<EventSink> {
  private final Provider<Application> applicationProvider;
  private final Provider<RequestDispatcher> requestProvider;
  private final SdkModule module;
  private final Provider<RequestDispatcher> packagesSharingRequestProvider;
  private final Provider<String> apiKeyProvider;

  /**
   * Both dispatcher providers have the same type, so only position tells them apart.
   * requestProvider is fourth and packagesSharingRequestProvider fifth in create, this constructor
   * and provide, and swapping them still compiles but passes the wrong dispatcher.
   */
  private DigestFactory(SdkModule sdkModule, Provider<String> apiKeyProvider, Provider<Application> applicationProvider, Provider<RequestDispatcher> requestProvider, Provider<RequestDispatcher> packagesSharingRequestProvider) {
    this.module = sdkModule;
    this.apiKeyProvider = apiKeyProvider;
    this.applicationProvider = applicationProvider;
    this.requestProvider = requestProvider;
    this.packagesSharingRequestProvider = packagesSharingRequestProvider;
  }

  @Override // javax.inject.Provider
  public EventSink get() {
    return provide(this.module, this.apiKeyProvider.get(), this.applicationProvider.get(), this.requestProvider.get(), this.packagesSharingRequestProvider.get());
  }

  public static DigestFactory create(SdkModule sdkModule, Provider<String> apiKeyProvider, Provider<Application> applicationProvider, Provider<RequestDispatcher> requestProvider, Provider<RequestDispatcher> packagesSharingRequestProvider) {
    return new DigestFactory(sdkModule, apiKeyProvider, applicationProvider, requestProvider, packagesSharingRequestProvider);
  }

  public static EventSink provide(SdkModule sdkModule, String apiKey, Application application, RequestDispatcher request, RequestDispatcher packagesSharingRequest) {
    return Preconditions.checkNotNullFromProvides(sdkModule.provideEventTracker(apiKey, application, request, packagesSharingRequest));
  }
}
