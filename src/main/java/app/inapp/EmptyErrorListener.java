/*
 * A RequestErrorCallback whose onError does nothing, so any reported request error is discarded.
 */
package app.inapp;

import java.util.UUID;

import kotlinx.coroutines.flow.MelvalorHttpResponse;

public final class EmptyErrorListener implements RequestErrorCallback {
  public EmptyErrorListener() {
  }

  @Override
  public void onError(Object sender, UUID requestId, MelvalorHttpResponse requestInfo, Exception ex) {
    // noop
  }
}
