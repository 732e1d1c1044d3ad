/*
 * Turns the service's is-ready-to-pay answer into a BooleanResult carrying both the status and the
 * boolean, and sets it on the waiting result holder.
 */
package app.wallet.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wallet.internal.zzd;

public final class IsReadyToPayCallback extends zzd {

  public final BaseImplementation.ResultHolder resultHolder;

  public IsReadyToPayCallback(BaseImplementation.ResultHolder resultHolder) {
    this.resultHolder = resultHolder;
  }

  @Override
  public final void onIsReadyToPayDetermined(Status status, boolean value, Bundle data) {
    // The bundle is ignored, so only the status and the flag reach the caller.
    BooleanResult result = new BooleanResult(status, value);
    resultHolder.setResult(result);
  }

  }
