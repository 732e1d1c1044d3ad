package app.binding;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface BroadcastRepository {

  boolean isReady();

  /**
   * The result arrives through the continuation; timestamp is a boxed Long, so it may be null.
   */
  Object syncBroadcasts(Context context, List components, Long timestamp, Continuation continuation);
}
