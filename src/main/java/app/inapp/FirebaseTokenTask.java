/*
 * Starts an asynchronous token fetch by reflection. getInstanceMethod is invoked as a static
 * method with a null receiver, and getResultMethod is called on the returned instance to obtain a
 * task-like object. That object is stored in the shared reference, and addListenerMethod then
 * registers the given listener on it. Both branches of run execute the same calls; kind only picks
 * the failure message, with 0 naming the instance-id lookup and any other value the messaging
 * lookup. The reference is set before the listener is added, so a listener that fires during
 * registration can already read it, and a failure before the set leaves the reference unchanged.
 */
package app.inapp;

import com.melvalor.android.internal.util.Logger;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

public final class FirebaseTokenTask implements Runnable {

    public final int kind;
    public final Method getInstanceMethod;
    public final Method getResultMethod;
    public final AtomicReference reference;
    public final Method addListenerMethod;
    public final Object listener;

    public FirebaseTokenTask(Method getInstanceMethod, Method getResultMethod, AtomicReference reference, Method addListenerMethod, Object listener, int kind) {
        this.kind = kind;
        this.getInstanceMethod = getInstanceMethod;
        this.getResultMethod = getResultMethod;
        this.reference = reference;
        this.addListenerMethod = addListenerMethod;
        this.listener = listener;
    }

    @Override // Runnable
    public final void run() {
        switch(kind) {
            case 0:
                try {
                    Object futureToken = getResultMethod.invoke(getInstanceMethod.invoke(null));
                    reference.set(futureToken);
                    addListenerMethod.invoke(futureToken, listener);
                } catch (Exception e) {
                    Logger.log(2000, "l1", null,
                        "Unable to fetch Firebase token via FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(...)." +
                        "Please see Melvalor.setFirebaseToken method doc on when to additionally call the method to ensure timely token updates.");
                }
                break;
            default:
                try {
                    Object futureToken = getResultMethod.invoke(getInstanceMethod.invoke(null));
                    reference.set(futureToken);
                    addListenerMethod.invoke(futureToken, listener);
                } catch (Exception e) {
                    Logger.log(2000, "l1", null,
                        "Unable to fetch Firebase token via FirebaseMessaging.getInstance().getToken().addOnSuccessListener(...)." +
                        "Please see Melvalor.setFirebaseToken method doc on when to additionally call the method to ensure timely token updates.");
                }
                break;

        }
    }
}
