package app.inapp;

import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Holds the push token state and sends token update events. Methods that call
 * SafetyUtil.assertOnMain() are meant for the main thread only.
 */
public final class PushTokenManager {

  /**
   * Built once when the class loads, with cachedObject set before it is published.
   */
  public static final FirebaseTokenFetcher instance;

  /*
   * Firebase is accessed reflectively; returns null when the needed methods cannot be found.
   */
  public static FirebaseTokenTask createTokenFetcher() {
    FirebaseTokenTask created;
    // A failed reflective lookup returns null rather than throwing, so callers must handle a null
    // fetcher.
    try {
      Class<?> instanceIdClass = Class.forName("com.google.firebase.iid.FirebaseInstanceId");
      Method getFirebaseInstanceIdInstance =
          instanceIdClass.getDeclaredMethod("getInstance");
      Method getFirebaseInstanceIdInstanceId =
          instanceIdClass.getDeclaredMethod("getInstanceId");
      Method getInstanceIdToken = Class.forName("com.google.firebase.iid.InstanceIdResult").getDeclaredMethod("getToken");
      /*
       * captures the token delivered to the proxied success listener
       */
      AtomicReference<String> fetchedToken = new AtomicReference<String>(null);
      // The proxy's handler receives the success result and stores the token in fetchedToken.
      Object fetchListenerProxy = Proxy.newProxyInstance(
          OnSuccessListener.class.getClassLoader(),
          new Class<?>[] { OnSuccessListener.class },
          new FirebaseTokenHandler(getInstanceIdToken, fetchedToken)
      );
      Method addOnSuccessListenerMethod =
          Task.class.getDeclaredMethod("addOnSuccessListener", OnSuccessListener.class);
      created = new FirebaseTokenTask(getFirebaseInstanceIdInstance, getFirebaseInstanceIdInstanceId,
          fetchedToken, addOnSuccessListenerMethod, fetchListenerProxy, 0);
    } catch (Exception ex) {
      created = null;
    }
    return created;
  }

  static {
    FirebaseTokenFetcher fetcher = new FirebaseTokenFetcher();
    fetcher.cachedObject = DependencyManager.getLazyNotSet();
    instance = fetcher;
  }

  public EventQueue queue;
  public RemoteConfig config;

  public String pushToken;
  public String previousPushToken;

  public boolean needsUpdate;

  /**
   * Reset internal state, clearing the "needs update" flag, and optionally clear the tokens
   * altogether.
   *
   * @param newRegistration Whether the stored tokens should be cleared as well
   */
  public void reset(boolean newRegistration) {
    SafetyUtil.assertOnMain();
    this.needsUpdate = false;
    if (newRegistration) {
      this.pushToken = null;
      this.previousPushToken = null;
    }
  }

  public boolean isPushEnabled() {
    SafetyUtil.assertOnMain();
    Boolean enablePush = this.config.getBoolean("usePushNotifications");
    // A missing "usePushNotifications" key counts as disabled.
    return enablePush != null && enablePush;
  }

  /**
   * Sends a "push token update" event to the server.
   */
  public void sendTokenUpdate() {
    SafetyUtil.assertOnMain();

    // Nothing is sent unless push is enabled, an update is pending and at least one token is
    // known. A previous token alone still sends, which reports a cleared token.
    if (!isPushEnabled()
        || !this.needsUpdate
        || (this.pushToken == null
            && this.previousPushToken == null)) {
      return;
    }

    // construct the base event
    Object melvalorRef = DependencyManager.getLazyNotSet();
    MelvalorClient melvalor = (MelvalorClient) (melvalorRef == DependencyManager.getLazyNotSet()
        && melvalorRef == DependencyManager.getLazyNotSet()
        ? (MelvalorClient) DependencyManager.getMelvalor() : melvalorRef);
    JSONObject event = melvalor.buildBaseEvent();
    // A null base event sends nothing and leaves both tokens unchanged.
    if (event != null) {
      JSONObject pushEventObject = new JSONObject();

      JSONObject gcmObject = new JSONObject();
      if (this.pushToken != null) {
        JSONUtil.put(gcmObject, "token", this.pushToken);
      }
      if (this.previousPushToken != null) {
        JSONUtil.put(gcmObject, "previous", this.previousPushToken);
      }
      JSONUtil.put(pushEventObject, "GCM", gcmObject);

      // The push object is stored as a JSON string, not a nested object, for example
      // {"GCM":{"token":"…","previous":"…"}}.
      JSONUtil.put(event, "_ptu", pushEventObject.toString());
      JSONUtil.put(event, ".se", "ptu");
      Logger.log(3000, "l1", null, "Firebase push token update event");

      // enqueue event for sending
      this.queue.addEvent(event);
      // clear the previous token once the event is enqueued
      this.previousPushToken = null;
    }
  }

}
