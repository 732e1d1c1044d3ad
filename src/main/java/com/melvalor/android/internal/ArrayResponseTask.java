/*
 * Hands a JSON array response for a sender request to a weakly held callback on the main thread.
 * It then reports a failure if the request was not an events request.
 */
package com.melvalor.android.internal;

import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

import app.inapp.RequestArrayCallback;

import org.json.JSONArray;

public final class ArrayResponseTask extends SafetyUtil.SafeRunnable {
    public final Sender.Request request;
    public final Sender sender;
    public final MelvalorHttpResponse type;
    public final JSONArray array;
    /**
     * Weak, so a pending task does not keep the callback alive; a null or cleared reference means
     * the array is dropped.
     */
    public final WeakReference<RequestArrayCallback> callbackRef;

    public ArrayResponseTask(Sender sender, WeakReference<RequestArrayCallback> callback, Sender.Request request, MelvalorHttpResponse type, JSONArray array) {
        this.sender = sender;
        this.callbackRef = callback;
        this.request = request;
        this.type = type;
        this.array = array;
    }

    @Override
    public final void runImpl() {
        SafetyUtil.assertOnMain();
        RequestArrayCallback callback = callbackRef == null ? null : callbackRef.get();

        if (callback != null) {
            callback.onArrayResponse(sender, request.requestId, type, array);
        }

        // The callback has already run, so a config request still gets the array before the
        // mismatch is reported.
        if (!Sender.Request.Type.EVENTS.equals(request.type)) {
            // config requests expect a JSONObject response
            SafetyUtil.assertFail(1000, "Config success expects JSONObject but received JSONArray", null, false);
        }
    }
}
