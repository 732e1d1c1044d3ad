/*
 * Completes a successful send of the event queue's in-flight batch. It forwards the response,
 * resets the backoff and in-flight state, then tries the next send.
 */
package app.inapp;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.util.UUID;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

import org.json.JSONArray;

public final class EventsSuccessHandler implements RequestArrayCallback {

  public final EventQueue queue;

  public EventsSuccessHandler(EventQueue queue) {
    this.queue = queue;
  }

  @Override
  public void onArrayResponse(Object sender, UUID requestId, MelvalorHttpResponse requestInfo,
      JSONArray responses) {
    SafetyUtil.assertOnMain();
    if (sender != this.queue.sender
        || !requestId.equals(this.queue.inFlightRequestId)) {
      return;
    }

    Logger.log(0 + 3000, "Events", null, "Successfully sent ", Integer.toString(this.queue.inFlightEvents.length()), " events.");

    // forward the response to the queue's success listener, if any
    SafetyUtil.assertOnMain();
    // The listener receives the queue as sender, which is the sender EventResponseHandler requires
    // before it processes campaigns.
    if (this.queue.sendAttempts != null) {
      RequestArrayCallback listener = (RequestArrayCallback) this.queue.sendAttempts.get();
      if (listener != null) {
        listener.onArrayResponse(this.queue, requestId, requestInfo, responses);
      }
    }

    this.queue.sendTimer.cancel();
    // Clearing lastFailTime restarts any later backoff at the minimum delay, and clearing the
    // in-flight fields lets sendIfReady start a new batch.
    this.queue.lastFailTime = 0L;
    this.queue.inFlightEvents = null;
    this.queue.inFlightRequestId = null;
    this.queue.sendIfReady();
  }

}
