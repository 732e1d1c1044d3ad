/*
 * Supplies a FingerprintGenerator from SdkModule.provideDeviceInfoCollector, which takes nine
 * inputs. These are the Application, EventSink, PackageInfoProvider, GarsatiaSessionApi,
 * PermissionsManager, AsyncValueSource, TransportDetector, FeatureFlags and StatusProbe. create
 * stores the module and one provider for each input. get reads each provider once, in the same
 * order as the provide parameters, and hands the values to the static provide. That method throws
 * NullPointerException if the module returns null, and since nothing is cached, each get gathers
 * its inputs and asks the module again.
 */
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

public final class FingerprintGeneratorFactory implements Factory<FingerprintGenerator> {
  private final Provider<Application> applicationProvider;
  private final Provider<EventSink> eventSinkProvider;
  private final Provider<PackageInfoProvider> packageInfoProvider;
  private final Provider<GarsatiaSessionApi> sessionApiProvider;
  private final Provider<PermissionsManager> permissionsManagerProvider;
  private final Provider<AsyncValueSource> valueSourceProvider;
  private final Provider<TransportDetector> transportDetectorProvider;
  private final Provider<FeatureFlags> featureFlagsProvider;
  private final SdkModule module;
  private final Provider<StatusProbe> statusProbeProvider;

  /**
   * All nine providers have distinct types, so the compiler checks the argument order in create,
   * this constructor and provide. Adding a second provider of an existing type would lose that
   * check, as happens with the two dispatchers in DigestFactory.
   */
  private FingerprintGeneratorFactory(SdkModule sdkModule, Provider<Application> applicationProvider, Provider<EventSink> eventSinkProvider, Provider<PackageInfoProvider> packageInfoProvider, Provider<GarsatiaSessionApi> sessionApiProvider, Provider<PermissionsManager> permissionsManagerProvider, Provider<AsyncValueSource> valueSourceProvider, Provider<TransportDetector> transportDetectorProvider, Provider<FeatureFlags> featureFlagsProvider, Provider<StatusProbe> statusProbeProvider) {
    this.module = sdkModule;
    this.applicationProvider = applicationProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.packageInfoProvider = packageInfoProvider;
    this.sessionApiProvider = sessionApiProvider;
    this.permissionsManagerProvider = permissionsManagerProvider;
    this.valueSourceProvider = valueSourceProvider;
    this.transportDetectorProvider = transportDetectorProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.statusProbeProvider = statusProbeProvider;
  }

  @Override // javax.inject.Provider
  public FingerprintGenerator get() {
    // Every provider is read before provide runs, so an exception from any of them stops the call
    // before the module is reached.
    return provide(this.module, this.applicationProvider.get(), this.eventSinkProvider.get(), this.packageInfoProvider.get(), this.sessionApiProvider.get(), this.permissionsManagerProvider.get(), this.valueSourceProvider.get(), this.transportDetectorProvider.get(), this.featureFlagsProvider.get(), this.statusProbeProvider.get());
  }

  public static FingerprintGeneratorFactory create(SdkModule sdkModule, Provider<Application> applicationProvider, Provider<EventSink> eventSinkProvider, Provider<PackageInfoProvider> packageInfoProvider, Provider<GarsatiaSessionApi> sessionApiProvider, Provider<PermissionsManager> permissionsManagerProvider, Provider<AsyncValueSource> valueSourceProvider, Provider<TransportDetector> transportDetectorProvider, Provider<FeatureFlags> featureFlagsProvider, Provider<StatusProbe> statusProbeProvider) {
    return new FingerprintGeneratorFactory(sdkModule, applicationProvider, eventSinkProvider, packageInfoProvider, sessionApiProvider, permissionsManagerProvider, valueSourceProvider, transportDetectorProvider, featureFlagsProvider, statusProbeProvider);
  }

  /**
   * Arguments pass straight through, and this method adds only the null check on the result.
   */
  public static FingerprintGenerator provide(SdkModule sdkModule, Application application, EventSink eventSink, PackageInfoProvider packageInfoProvider, GarsatiaSessionApi sessionApi, PermissionsManager permissionsManager, AsyncValueSource asyncValueSource, TransportDetector transportDetector, FeatureFlags featureFlags, StatusProbe statusProbe) {
    return Preconditions.checkNotNullFromProvides(sdkModule.provideDeviceInfoCollector(application, eventSink, packageInfoProvider, sessionApi, permissionsManager, asyncValueSource, transportDetector, featureFlags, statusProbe));
  }
}
