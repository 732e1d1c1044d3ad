/*
 * Checks on the main thread that an error matches the client's sender and pending config request
 * id, then clears that id and reports the failure through onConfigResponse with a null response.
 */
package app.inapp;

import com.melvalor.android.internal.util.SafetyUtil;

import java.util.UUID;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

/**
 * Forwards a request error to the MelvalorClient when it belongs to the client's current config
 * request.
 */
public final class ResultCallback implements RequestErrorCallback {
    public final MelvalorClient onResult;

    public ResultCallback(MelvalorClient onResult) {
        this.onResult = onResult;
    }

    @Override
    public void onError(Object sender, UUID id, MelvalorHttpResponse originalRequest, Exception e) {
        SafetyUtil.assertOnMain();
        MelvalorClient onResult = this.onResult;
        // The sender is compared by identity; errors from older requests or other senders are
        // dropped.
        if (sender == onResult.sender &&
            id.equals(onResult.configRequestId)) {

            onResult.configRequestId = null;
            MelvalorClient.onConfigResponse(onResult, originalRequest, null, e);
        }
    }
}
