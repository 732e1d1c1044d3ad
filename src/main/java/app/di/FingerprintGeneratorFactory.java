package app.di;

import app.async.FingerprintGenerator;

import permission.PermissionsManager;

import garsatia.GarsatiaSessionApi;

import android.app.Application;

import device.check.PackageInfoProvider;

import app.garsatia.request.EventSink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import async.flow.AsyncValueSource;
import app.network.monitor.TransportDetector;
import app.biometric.FeatureFlags;
import device.settings.StatusProbe;

/**
 * Gathers nine dependencies and hands them to provideDeviceInfoCollector to build the
 * FingerprintGenerator.
 */
public final class FingerprintGeneratorFactory implements Factory<FingerprintGenerator> {
  private final Provider<Application> applicationProvider;
  private final Provider<EventSink> eventSinkProvider;
  private final Provider<PackageInfoProvider> packageInfoProvider;
  private final Provider<GarsatiaSessionApi> sessionApiProvider;
  private final Provider<PermissionsManager> permissionCheckerProvider;
  private final Provider<AsyncValueSource> valueSourceProvider;
  private final Provider<TransportDetector> transportDetectorProvider;
  private final Provider<FeatureFlags> featureFlagsProvider;
  private final SdkModule module;
  private final Provider<StatusProbe> statusProbeProvider;

  private FingerprintGeneratorFactory(SdkModule sdkModule, Provider<Application> provider, Provider<EventSink> provider2, Provider<PackageInfoProvider> provider3, Provider<GarsatiaSessionApi> provider4, Provider<PermissionsManager> provider5, Provider<AsyncValueSource> provider6, Provider<TransportDetector> provider7, Provider<FeatureFlags> provider8, Provider<StatusProbe> provider9) {
    this.module = sdkModule;
    this.applicationProvider = provider;
    this.eventSinkProvider = provider2;
    this.packageInfoProvider = provider3;
    this.sessionApiProvider = provider4;
    this.permissionCheckerProvider = provider5;
    this.valueSourceProvider = provider6;
    this.transportDetectorProvider = provider7;
    this.featureFlagsProvider = provider8;
    this.statusProbeProvider = provider9;
  }

  @Override // javax.inject.Provider
  public FingerprintGenerator get() {
    // All nine providers are resolved on each get, in the order provide declares; their types all
    // differ, so a swap would not compile.
    return provide(this.module, this.applicationProvider.get(), this.eventSinkProvider.get(), this.packageInfoProvider.get(), this.sessionApiProvider.get(), this.permissionCheckerProvider.get(), this.valueSourceProvider.get(), this.transportDetectorProvider.get(), this.featureFlagsProvider.get(), this.statusProbeProvider.get());
  }

  public static FingerprintGeneratorFactory create(SdkModule sdkModule, Provider<Application> provider, Provider<EventSink> provider2, Provider<PackageInfoProvider> provider3, Provider<GarsatiaSessionApi> provider4, Provider<PermissionsManager> provider5, Provider<AsyncValueSource> provider6, Provider<TransportDetector> provider7, Provider<FeatureFlags> provider8, Provider<StatusProbe> provider9) {
    // The constructor is private, so create is the only way to build this factory.
    return new FingerprintGeneratorFactory(sdkModule, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
  }

  public static FingerprintGenerator provide(SdkModule sdkModule, Application application, EventSink eventSink, PackageInfoProvider packageInfoProvider, GarsatiaSessionApi sessionApi, PermissionsManager permissionChecker2, AsyncValueSource asyncValueSource, TransportDetector transportDetector, FeatureFlags featureFlags, StatusProbe statusProbe) {
    // A null collector throws NullPointerException here rather than later.
    return Preconditions.checkNotNullFromProvides(sdkModule.provideDeviceInfoCollector(application, eventSink, packageInfoProvider, sessionApi, permissionChecker2, asyncValueSource, transportDetector, featureFlags, statusProbe));
  }
}
