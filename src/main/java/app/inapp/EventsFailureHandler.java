/*
 * Reacts to a failed send of the event queue's in-flight batch. Connectivity failures put the
 * events back into the queue and schedule a retry with a growing delay, while other failures drop
 * the batch and move on to the next send.
 */
package app.inapp;

import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.SafetyUtil;

import java.util.UUID;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

public final class EventsFailureHandler implements RequestErrorCallback {

  public final EventQueue queue;

  public EventsFailureHandler(EventQueue queue) {
    this.queue = queue;
  }

  @Override
  public void onError(Object sender, UUID requestId, MelvalorHttpResponse requestInfo, Exception ex) {
    SafetyUtil.assertOnMain();
    final SafetyUtil.Timer sendTimer = this.queue.sendTimer;
    // Errors from another sender, or for a request no longer in flight, are ignored, so a late
    // failure cannot clear the current batch.
    if (sender != this.queue.sender
        || !requestId.equals(this.queue.inFlightRequestId)) {
      return;
    }

    // forward the error to the queue's error listener, if any
    SafetyUtil.assertOnMain();
    if (this.queue.retryAttempts != null) {
      RequestErrorCallback listener = (RequestErrorCallback) this.queue.retryAttempts.get();
      if (listener != null) {
        listener.onError(this.queue, requestId, requestInfo, ex);
      }
    }

    // Only errors classified as connectivity problems are retried.
    if (NetworkingUtil.connectivityProblemForError(ex) != 0) {
      Logger.log(3000, "Events", null, "Re-enqueuing ", Integer.toString(this.queue.inFlightEvents.length()),
          " events to send later: ", ex.toString());
      this.queue.insertEvents(this.queue.inFlightEvents, 0);

      // back off: start at the minimum delay, then double it up to the maximum
      long delay = this.queue.lastFailTime;
      long minDelay = this.queue.minRetryDelay;
      // Backoff example with minRetryDelay 1000 and maxRetryDelay 8000: lastFailTime goes 0, 1000,
      // 2000, 4000, 8000, then stays at 8000.
      if (delay < minDelay) {
        this.queue.lastFailTime = minDelay;
      } else {
        this.queue.lastFailTime = Math.min(delay * 2L, this.queue.maxRetryDelay);
      }
      this.queue.inFlightEvents = null;
      this.queue.inFlightRequestId = null;
      sendTimer.cancel();
      if (this.queue.inFlightEvents == null && this.queue.sendingEnabled) {
        sendTimer.restartWithDelay(this.queue.lastFailTime);
        return;
      }
    } else {
      Logger.log(1000, "Events", null, "Dropping ", Integer.toString(this.queue.inFlightEvents.length()),
          " events that failed to send: ", ex.toString());
      // Dropping a batch resets the backoff to 0, so the next connectivity failure starts again at
      // the minimum delay.
      this.queue.lastFailTime = 0L;
      this.queue.inFlightEvents = null;
      this.queue.inFlightRequestId = null;
      sendTimer.cancel();
      this.queue.sendIfReady();
    }
  }

}
