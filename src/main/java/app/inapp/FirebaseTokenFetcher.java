/*
 * Picks the first usable way to fetch the push token: a FirebaseMessaging-based task, then one
 * from PushTokenManager when FirebaseInstanceId is present, then a reflection task on
 * FirebaseInstanceId's getInstance and getToken. Each step runs only if the previous one produced
 * nothing. When FirebaseMessaging cannot be probed, the method returns null at once without trying
 * the others.
 */
package app.inapp;

import com.melvalor.android.internal.util.Logger;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

// Creates a runnable that fetches the Firebase token, using FirebaseMessaging when possible and
// falling back to FirebaseInstanceId; returns null if none can be created.
public final class FirebaseTokenFetcher {
    public volatile Object cachedObject;

    public static Runnable createTokenFetcher() {
        FirebaseTokenTask task;
        try {
            // Probe for FirebaseMessaging
            String scope = FirebaseMessaging.INSTANCE_ID_SCOPE;
            task = null;
        } catch (Exception e) {
            Logger.log(3000, "l1", null,
                    "Class FirebaseMessaging not found. If you are using a newer/different version of Firebase: Please see Melvalor.setFirebaseToken method doc on when to additionally call the method to ensure timely token updates.");
            // Returning here skips both FirebaseInstanceId fallbacks.
            return null;
        }

        try {
            // Find methods for FirebaseMessaging.getInstance().getToken()
            Method getInstance = FirebaseMessaging.class.getDeclaredMethod("getInstance");
            Method getToken = FirebaseMessaging.class.getDeclaredMethod("getToken");

            // getToken returns a Task; receive the token through an OnSuccessListener proxy
            AtomicReference<String> tokenRef = new AtomicReference<String>(null);
            // A dynamic proxy implements OnSuccessListener at run time and routes its calls to the
            // handler.
            Object proxy = Proxy.newProxyInstance(
                    OnSuccessListener.class.getClassLoader(),
                    new Class[] {OnSuccessListener.class},
                    new FirebaseMessagingTokenHandler(tokenRef));

            Method addOnSuccessMethod = Task.class.getDeclaredMethod("addOnSuccessListener", OnSuccessListener.class);

            task = new FirebaseTokenTask(getInstance, getToken, tokenRef, addOnSuccessMethod, proxy, 1);
        } catch (Exception e) {
            // Ignore, fall back to FirebaseInstanceId
        }

        // Non-null only when every reflective lookup above succeeded; a failure leaves it null
        // because the probe set it to null.
        if (task != null) {
            return task;
        }

        FirebaseTokenTask instanceIdTask = null;
        Class<?> instanceIdClass = null;
        boolean instanceIdAvailable = true;
        try {
            // Probe for FirebaseInstanceId
            instanceIdClass = Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            instanceIdTask = PushTokenManager.createTokenFetcher();
        } catch (Exception e) {
            instanceIdAvailable = false;
        }

        if (instanceIdAvailable) {
            // A null from PushTokenManager falls through to the reflection task.
            if (instanceIdTask != null) {
                return instanceIdTask;
            }

            // Fall back to FirebaseInstanceId.getInstance().getToken()
            Runnable legacyTask = null;
            try {
                // If either lookup fails, legacyTask stays null and control reaches the final log.
                Method getTokenMethod = instanceIdClass.getDeclaredMethod("getToken");
                Method getInstanceMethod = instanceIdClass.getDeclaredMethod("getInstance");
                FirebaseInstanceTokenTask firebaseTask =
                        new FirebaseInstanceTokenTask(getInstanceMethod, getTokenMethod);
                legacyTask = firebaseTask;
            } catch (Exception e) {
                // Give up fetching automatically
            }
            if (legacyTask != null) {
                return legacyTask;
            }
        }

        // Reached when FirebaseInstanceId is absent or none of its strategies could be built, so
        // callers get null.
        Logger.log(2000, "l1", null,
                "Unable to automatically fetch Firebase token. Please see Melvalor.setFirebaseToken method doc on when to additionally call the method to ensure timely token updates.");
        return null;
    }
}
