package app.binding;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface BroadcastRepository {

  boolean isReady();

  /**
   * The result arrives through the continuation; value is a boxed Long, so it may be null.
   */
  Object syncBroadcasts(Context context, List list, Long value, Continuation continuation);
}
