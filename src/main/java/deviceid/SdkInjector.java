/*
 * Holds static member-injection setters, each assigning one collaborator to a field of the given
 * SDK object. Each setter stores its argument as given, with no null check, and replaces any
 * earlier value. No setter reads another field, so the order of calls does not change the result.
 */
package deviceid;

import garsatia.GarsatiaSessionApi;

import app.actions.ActionRegistry;
import app.async.FingerprintGenerator;
import app.dispatch.CoroutineContextProvider;
import app.garsatia.request.EventSink;
import app.garsatia.request.RequestDispatcher;
import app.security.RandomNumbersGenerator;

import payload.PayloadGenerator;

import permission.PermissionsManager;

import com.garsatia.core.GarsatiaSDK;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class SdkInjector implements MembersInjector {
  public static void setCoroutineContextProvider(GarsatiaSDK instance,
      CoroutineContextProvider coroutineContextProvider) {
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  public static void setFingerprintGenerator(GarsatiaSDK instance,
      FingerprintGenerator fingerprintGenerator) {
    instance.fingerprintGenerator = fingerprintGenerator;
  }

  public static void setPayloadGenerator(GarsatiaSDK instance, PayloadGenerator payloadGenerator) {
    instance.payloadGenerator = payloadGenerator;
  }

  public static void setDeviceIdWrapper(GarsatiaSDK instance, GarsatiaSessionApi deviceIdWrapper) {
    instance.deviceIdWrapper = deviceIdWrapper;
  }

  public static void setRandomNumbersGenerator(GarsatiaSDK instance,
      RandomNumbersGenerator randomNumbersGenerator) {
    instance.randomNumbersGenerator = randomNumbersGenerator;
  }

  public static void setPermissionsManager(GarsatiaSDK instance, PermissionsManager permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  // The ActionRegistry collaborator is stored in the field named rateLimit.
  public static void setRateLimit(GarsatiaSDK instance, ActionRegistry rateLimit) {
    instance.rateLimit = rateLimit;
  }

  public static void setFingerprintRequest(GarsatiaSDK instance,
      RequestDispatcher fingerprintRequest) {
    instance.fingerprintRequest = fingerprintRequest;
  }

  public static void setEventTracker(GarsatiaSDK instance, EventSink eventTracker) {
    instance.eventTracker = eventTracker;
  }
}
