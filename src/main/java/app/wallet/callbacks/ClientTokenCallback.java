/*
 * Receives the client token reply from the Wallet service and completes the waiting call with a
 * zzh result that pairs the status with the token response.
 */
package app.wallet.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wallet.firstparty.GetClientTokenResponse;
import com.google.android.gms.wallet.firstparty.zzh;
import com.google.android.gms.wallet.internal.zzd;

public final class ClientTokenCallback extends zzd {

  public final BaseImplementation.ResultHolder resultHolder;

  public ClientTokenCallback(BaseImplementation.ResultHolder resultHolder) {
    this.resultHolder = resultHolder;
  }

  @Override
  public final void onClientTokenReceived(Status status,
      GetClientTokenResponse clientTokenResponse, Bundle data) {
    // Both values travel together in one result object, and the data bundle is not used.
    zzh clientTokenResult = new zzh(status, clientTokenResponse);
    resultHolder.setResult(clientTokenResult);
  }
}
