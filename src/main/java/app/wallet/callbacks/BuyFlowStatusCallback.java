/*
 * Completes a pending Wallet call with the buy-flow initialization status it receives, passing the
 * Status itself as the result and ignoring the accompanying data bundle.
 */
package app.wallet.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wallet.internal.zzd;

public final class BuyFlowStatusCallback extends zzd {

  public final BaseImplementation.ResultHolder resultHolder;

  public BuyFlowStatusCallback(BaseImplementation.ResultHolder resultHolder) {
    this.resultHolder = resultHolder;
  }

  @Override
  public final void onInitializeBuyFlowStatusReceived(Status status, Bundle data) {
    resultHolder.setResult(status);
  }
}
