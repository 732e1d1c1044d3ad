/*
 * Receives the buy-flow initialization token reply from the Wallet service and completes the
 * waiting call by wrapping the status and the token response together in a zze result.
 */
package app.wallet.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wallet.firstparty.GetBuyFlowInitializationTokenResponse;
import com.google.android.gms.wallet.firstparty.zze;
import com.google.android.gms.wallet.internal.zzd;

public final class BuyFlowTokenCallback extends zzd {

    public final BaseImplementation.ResultHolder resultHolder;

    public BuyFlowTokenCallback(BaseImplementation.ResultHolder resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onBuyFlowInitializationTokenReceived(Status status,
                                                           GetBuyFlowInitializationTokenResponse buyFlowTokenResponse,
                                                           Bundle data) {
        // Status and response are combined so the caller gets both from one result, and the data
        // bundle is dropped.
        resultHolder.setResult(new zze(status, buyFlowTokenResponse));
    }
}
