/*
 * Completes a pending Wallet call with web payment data by wrapping the received status and
 * WebPaymentData together in a zzj result for the stored result holder.
 */
package app.wallet.callbacks;

import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.wallet.WebPaymentData;
import com.google.android.gms.wallet.firstparty.zzj;
import com.google.android.gms.wallet.internal.zzd;

public final class WebPaymentDataCallback extends zzd {

    public final BaseImplementation.ResultHolder resultHolder;

    public WebPaymentDataCallback(BaseImplementation.ResultHolder resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onWebPaymentDataLoaded(Status status, WebPaymentData webPaymentData,
                                             Bundle data) {
        // The accompanying data bundle is discarded, so only the status and the payment data are
        // delivered.
        resultHolder.setResult(new zzj(status, webPaymentData));
    }
}
