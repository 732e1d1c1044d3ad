/*
 * Reports a failed sender request on the main thread to the error callback held by the request
 * itself. Nothing is delivered when no callback is alive.
 */
package com.melvalor.android.internal;

import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

import app.inapp.RequestErrorCallback;

public final class FailureResponseTask extends SafetyUtil.SafeRunnable {
    public final Sender sender;
    public final Sender.Request request;
    public final MelvalorHttpResponse type;
    public final Exception exception;

    public FailureResponseTask(Sender sender, Sender.Request request, MelvalorHttpResponse type, Exception exception) {
        this.sender = sender;
        this.request = request;
        this.type = type;
        this.exception = exception;
    }

    @Override
    public final void runImpl() {
        SafetyUtil.assertOnMain();
        Sender.Request request = this.request;
        // Unlike the success tasks, the callback is read from the request, not from the task; a
        // null or cleared reference drops the error without notice.
        WeakReference<RequestErrorCallback> callback = request.callbackRef;
        RequestErrorCallback callbackHard = null;

        if (callback != null) {
            callbackHard = callback.get();
        }

        if (callbackHard != null) {
            callbackHard.onError(sender, request.requestId, type, exception);
        }
    }
}
