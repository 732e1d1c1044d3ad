/*
 * Fills the dependency fields of an already constructed GarsatiaSDK object from seven providers
 * that are handed in once when the injector is built. Calling injectMembers asks each provider for
 * a value, in a fixed order, and passes it to a static helper that writes one field directly.
 * Because the helpers assign fields straight on the instance, those fields must be visible from
 * this package. The helpers are public and static, so other code can set a single field without
 * building an injector.
 */
package com.garsatia.core;

import com.garsatia.core.repository.EventTrackerContract;
import com.garsatia.core.repository.RequestContract;
import com.garsatia.core.util.coroutines.BaseCoroutineContext;
import com.garsatia.core.util.deviceid.DeviceIdFacadeContract;
import com.garsatia.core.util.fingerprint.FingerprintFactoryContract;
import com.garsatia.core.util.payload.PayloadFactoryContract;
import com.garsatia.core.util.rng.RandomNumbersGeneratorContract;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Named;
import javax.inject.Provider;

/**
 * Records that a javax.inject.Named qualifier is used by at least one injected member; here that
 * is the fingerprint request.
 */
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GarsatiaSDK_MembersInjector implements MembersInjector<GarsatiaSDK> {
  // Each provider is kept unresolved and only asked for a value inside injectMembers. Whether
  // repeated injections get the same object or a fresh one depends on how the provider is bound.
  private final Provider<BaseCoroutineContext> coroutineContextProvider;

  private final Provider<EventTrackerContract> eventTrackerProvider;

  private final Provider<FingerprintFactoryContract> fingerprintGeneratorProvider;

  private final Provider<PayloadFactoryContract> payloadGeneratorProvider;

  private final Provider<DeviceIdFacadeContract> deviceIdWrapperProvider;

  private final Provider<RandomNumbersGeneratorContract> randomNumbersGeneratorProvider;

  private final Provider<RequestContract> fingerprintRequestProvider;

  // The instance must already exist, because this only assigns fields and does not construct
  // anything. A provider that throws stops injection partway, leaving earlier fields set and later
  // ones untouched.
  @Override
  public void injectMembers(GarsatiaSDK instance) {
    // The order here is simply the order of assignment. None of the helpers reads another field,
    // so reordering changes nothing except which field is set first if a provider fails.
    injectCoroutineContextProvider(instance, coroutineContextProvider.get());
    injectEventTracker(instance, eventTrackerProvider.get());
    injectFingerprintGenerator(instance, fingerprintGeneratorProvider.get());
    injectPayloadGenerator(instance, payloadGeneratorProvider.get());
    injectDeviceIdWrapper(instance, deviceIdWrapperProvider.get());
    injectRandomNumbersGenerator(instance, randomNumbersGeneratorProvider.get());
    injectFingerprintRequest(instance, fingerprintRequestProvider.get());
  }

  // Only stores the providers and calls none of them, so building an injector has no side effects.
  public GarsatiaSDK_MembersInjector(Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<EventTrackerContract> eventTrackerProvider,
      Provider<FingerprintFactoryContract> fingerprintGeneratorProvider,
      Provider<PayloadFactoryContract> payloadGeneratorProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<RandomNumbersGeneratorContract> randomNumbersGeneratorProvider,
      Provider<RequestContract> fingerprintRequestProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.fingerprintGeneratorProvider = fingerprintGeneratorProvider;
    this.payloadGeneratorProvider = payloadGeneratorProvider;
    this.deviceIdWrapperProvider = deviceIdWrapperProvider;
    this.randomNumbersGeneratorProvider = randomNumbersGeneratorProvider;
    this.fingerprintRequestProvider = fingerprintRequestProvider;
  }

  // Static entry point that returns the same object the constructor would build.
  public static MembersInjector<GarsatiaSDK> create(
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<EventTrackerContract> eventTrackerProvider,
      Provider<FingerprintFactoryContract> fingerprintGeneratorProvider,
      Provider<PayloadFactoryContract> payloadGeneratorProvider,
      Provider<DeviceIdFacadeContract> deviceIdWrapperProvider,
      Provider<RandomNumbersGeneratorContract> randomNumbersGeneratorProvider,
      Provider<RequestContract> fingerprintRequestProvider) {
    return new GarsatiaSDK_MembersInjector(coroutineContextProvider, eventTrackerProvider, fingerprintGeneratorProvider, payloadGeneratorProvider, deviceIdWrapperProvider, randomNumbersGeneratorProvider, fingerprintRequestProvider);
  }

  // The annotation names the exact GarsatiaSDK field this helper writes. It should be kept in step
  // if that field is renamed.
  @InjectedFieldSignature("com.garsatia.core.GarsatiaSDK.coroutineContextProvider")
  public static void injectCoroutineContextProvider(GarsatiaSDK instance,
      BaseCoroutineContext coroutineContextProvider) {
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  @InjectedFieldSignature("com.garsatia.core.GarsatiaSDK.eventTracker")
  public static void injectEventTracker(GarsatiaSDK instance, EventTrackerContract eventTracker) {
    instance.eventTracker = eventTracker;
  }

  @InjectedFieldSignature("com.garsatia.core.GarsatiaSDK.fingerprintGenerator")
  public static void injectFingerprintGenerator(GarsatiaSDK instance,
      FingerprintFactoryContract fingerprintGenerator) {
    instance.fingerprintGenerator = fingerprintGenerator;
  }

  @InjectedFieldSignature("com.garsatia.core.GarsatiaSDK.payloadGenerator")
  public static void injectPayloadGenerator(GarsatiaSDK instance,
      PayloadFactoryContract payloadGenerator) {
    instance.payloadGenerator = payloadGenerator;
  }

  @InjectedFieldSignature("com.garsatia.core.GarsatiaSDK.deviceIdWrapper")
  public static void injectDeviceIdWrapper(GarsatiaSDK instance,
      DeviceIdFacadeContract deviceIdWrapper) {
    instance.deviceIdWrapper = deviceIdWrapper;
  }

  @InjectedFieldSignature("com.garsatia.core.GarsatiaSDK.randomNumbersGenerator")
  public static void injectRandomNumbersGenerator(GarsatiaSDK instance,
      RandomNumbersGeneratorContract randomNumbersGenerator) {
    instance.randomNumbersGenerator = randomNumbersGenerator;
  }

  // The qualifier means the RequestContract bound under this exact name is the one injected. An
  // unqualified RequestContract binding would not satisfy this field.
  @Named("garsatia fingerprint request")
  @InjectedFieldSignature("com.garsatia.core.GarsatiaSDK.fingerprintRequest")
  public static void injectFingerprintRequest(GarsatiaSDK instance,
      RequestContract fingerprintRequest) {
    // Overwrites whatever value the field held, so injecting the same instance twice replaces
    // every field with new provider results.
    instance.fingerprintRequest = fingerprintRequest;
  }
}
