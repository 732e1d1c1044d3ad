/*
 * Completes a Task for one Wallet request by routing the service's reply to the completion source
 * only when the callback matches the operation code chosen at construction. Each override switches
 * on that code: a match builds or passes the status and payload to AutoResolveHelper.zza or
 * TaskUtil.setResultOrApiException, and any other code defers to the superclass handler. The code
 * and completion source are fixed for the object's life, so one instance serves one kind of call.
 */
package app.wallet.callbacks;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.wallet.AutoResolvableVoidResult;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentCardRecognitionIntentResponse;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentMetadata;
import com.google.android.gms.wallet.firstparty.SetUpBiometricAuthenticationKeysResponse;
import com.google.android.gms.wallet.firstparty.WarmUpUiProcessResponse;
import com.google.android.gms.wallet.internal.zzd;
import com.google.android.gms.wallet.zzr;

/**
 * Callback wrapper for Wallet APIs that return Tasks.
 */
public final class WalletTaskCallback extends zzd {

  /**
   * Selects the callback that completes the task: 0 is-ready-to-pay or pre-authorization boolean,
   * 1 wallet objects created, 2 card recognition intent, 3 payment metadata, 4 setup wizard
   * intent, 5 payment data, 6 serialized is-ready-to-pay response, 7 biometric keys, 8 warm-up UI.
   */
  public final int operation;
  /**
   * Only a callback whose case matches the operation code touches this source in this class.
   */
  public final TaskCompletionSource completionSource;

  public WalletTaskCallback(int operation,
      TaskCompletionSource completionSource) {
    this.operation = operation;
    this.completionSource = completionSource;
  }

  @Override
  public void onWarmUpUiProcessResponseReceived(Status status,
      WarmUpUiProcessResponse warmUpUiProcessResponse, Bundle data) {
    // Only operation 8 consumes the warm-up reply; every other code falls back to the superclass
    // handler, the same pattern each override below follows.
    switch(operation) {
      case 8:
        AutoResolveHelper.zza(status, warmUpUiProcessResponse, completionSource);
        return;
      default:
        super.onWarmUpUiProcessResponseReceived(status, warmUpUiProcessResponse, data);
        return;
    }
  }

  @Override
  public void onBiometricAuthenticationKeysSetUp(Status status,
      SetUpBiometricAuthenticationKeysResponse setUpBiometricAuthenticationKeysResponse,
      Bundle data) {
    switch(operation) {
      case 7:
        AutoResolveHelper.zza(status, setUpBiometricAuthenticationKeysResponse, completionSource);
        return;
      default:
        super.onBiometricAuthenticationKeysSetUp(
            status, setUpBiometricAuthenticationKeysResponse, data);
        return;
    }
  }

  @Override
  public void onPaymentDataLoaded(Status status, PaymentData paymentData, Bundle data) {
    switch (operation) {
      case 5:
        AutoResolveHelper.zza(status, paymentData, completionSource);
        return;
      default:
        super.onPaymentDataLoaded(status, paymentData, data);
    }
  }

  @Override
  public void onPaymentCardRecognitionIntentResponseReceived(Status status,
      PaymentCardRecognitionIntentResponse response, Bundle data) {
    switch (operation) {
      case 2:
        AutoResolveHelper.zza(status, response, completionSource);
        return;

      default:
        super.onPaymentCardRecognitionIntentResponseReceived(status, response, data);
        return;
    }
  }

  @Override
  public void onPaymentMetadataLoaded (Status status, PaymentMetadata metadata,
      Bundle data) {
    switch (operation) {
      case 3:
        AutoResolveHelper.zza(status, metadata, completionSource);
        return;
      default:
        super.onPaymentMetadataLoaded(status, metadata, data);
        return;
    }
  }

  @Override
  public void onWalletObjectsCreated(int statusCode, Bundle data) {
    switch (operation) {
      case 1:
          // The bundle is dereferenced without a null check, so a null bundle throws
          // NullPointerException; a missing extra simply yields a null resolution.
          PendingIntent resolution = data.getParcelable("com.google.android.gms.wallet.EXTRA_PENDING_INTENT");

          // Status code 6 with a pending intent is reported as a resolvable status.
          Status status = resolution != null && statusCode == 6 ? new Status(statusCode, "Need to resolve PendingIntent", resolution) : new Status(statusCode);
          // A void result is passed because this reply carries only a status; for example code 6
          // with an intent becomes a resolvable Status, while code 6 without one, or code 8 with
          // one, becomes a plain Status.
          AutoResolveHelper.zza(status, new AutoResolvableVoidResult(), completionSource);
          return;
      default:
        super.onWalletObjectsCreated(statusCode, data);
        return;
    }
  }

  @Override
  public void onSetupWizardIntentReceived(int statusCode, Bundle data) {
    switch (operation) {
      case 4:
        PendingIntent resolution = data.getParcelable("com.google.android.gms.wallet.EXTRA_PENDING_INTENT");

        // Status code 6 with a pending intent is reported as a resolvable status.
        Status status = resolution != null && statusCode == 6 ? new Status(statusCode, "Need to resolve PendingIntent", resolution) : new Status(statusCode);
        // Same status construction as for wallet object creation, used here for operation 4, whose
        // reply also carries only a status code and bundle.
        AutoResolveHelper.zza(status, new AutoResolvableVoidResult(), completionSource);
        return;
      default:
        super.onSetupWizardIntentReceived(statusCode, data);
        return;
    }
  }

  @Override
  public void onIsReadyToPayDetermined(Status status, boolean value, Bundle data) {
    switch (operation) {
      case 0:
        // Operation 0 delivers the boolean directly, and TaskUtil sets it as the result on success
        // or fails the task with an ApiException otherwise.
        TaskUtil.setResultOrApiException(status, value, completionSource);
        return;
      case 6:
        // Operation 6 ignores the boolean flag and reads the full response from the bundle as
        // serialized bytes.
        byte[] bytes = data.getByteArray("com.google.android.gms.wallet.IsReadyToPayResponse");
        // An absent byte array is passed on as a null response instead of being deserialized.
        zzr response = (bytes == null) ? null :
            SafeParcelableSerializer.deserializeFromBytes(bytes, zzr.CREATOR);
        AutoResolveHelper.zza(status, response, completionSource);
        return;
      default:
        super.onIsReadyToPayDetermined(status, value, data);
        return;
    }
  }

  @Override
  public void onPreAuthorizationDetermined(int statusCode, boolean value, Bundle data) {
    switch (operation) {
      case 0:
        // This callback delivers a raw status code, so it is wrapped in a Status before the
        // boolean is set; operation 0 is shared with onIsReadyToPayDetermined, so either reply can
        // complete the task.
        TaskUtil.setResultOrApiException(new Status(statusCode), value, completionSource);
        return;
      default:
        super.onPreAuthorizationDetermined(statusCode, value, data);
    }
  }

}
