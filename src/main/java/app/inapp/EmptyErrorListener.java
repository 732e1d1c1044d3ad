package app.inapp;

import java.util.UUID;

import kotlinx.coroutines.flow.b3_2;

/**
 * Error callback that ignores every error.
 */
public final class EmptyErrorListener implements RequestErrorCallback {
  public EmptyErrorListener() {
  }

  @Override
  public void onError(Object sender, UUID requestId, b3_2 requestInfo, Exception ex) {
    // noop
  }
}
