/*
 * Applies a JSON object response on the main thread to the client reached through a weakly held
 * state holder, but only when the response answers that client's current config request. It
 * reports a failure when an events request received an object.
 */
package com.melvalor.android.internal;

import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;
import java.util.UUID;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

import app.inapp.StateHolder;
import app.inapp.MelvalorClient;

import org.json.JSONObject;

public final class ObjectResponseTask extends SafetyUtil.SafeRunnable {
    public final Sender.Request request;
    public final Sender sender;
    public final MelvalorHttpResponse type;
    public final JSONObject object;
    public final WeakReference<StateHolder> callbackRef;
    public ObjectResponseTask(Sender sender, WeakReference<StateHolder> callback, Sender.Request request, MelvalorHttpResponse type, JSONObject object) {
        this.sender = sender;
        this.callbackRef = callback;
        this.request = request;
        this.type = type;
        this.object = object;
    }

    @Override
    public final void runImpl() {
        SafetyUtil.assertOnMain();
        StateHolder callback = callbackRef == null ? null : callbackRef.get();

        if (callback != null) {
            UUID requestId = request.requestId;
            SafetyUtil.assertOnMain();
            MelvalorClient client = callback.state;
            // only the response to the currently pending config request is applied
            if (sender == client.sender && requestId.equals(client.configRequestId)) {
                // Cleared before onConfigResponse runs, so a second delivery with the same id is
                // not applied again.
                client.configRequestId = null;
                MelvalorClient.onConfigResponse(client, type, object, null);
            }
        }

        if (Sender.Request.Type.EVENTS.equals(request.type)) {
            // event requests expect a JSONArray response
            SafetyUtil.assertFail(1000, "Event success expects JSONArray but received JSONObject", null, false);
        }
    }
}
