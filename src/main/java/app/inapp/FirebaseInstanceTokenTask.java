/*
 * Runs two reflected calls, a static getter and then a token getter on its result, so the task
 * works without compiling against Firebase; any failure is logged and no token is set.
 */
package app.inapp;

import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.reflect.Method;

// Fetches the token via FirebaseInstanceId.getInstance().getToken() through reflection and hands it to Melvalor
public final class FirebaseInstanceTokenTask extends SafetyUtil.SafeRunnable {
    public final Method getInstanceMethod;
    public final Method getTokenMethod;

    public FirebaseInstanceTokenTask(Method getInstanceMethod, Method getTokenMethod) {
        this.getInstanceMethod = getInstanceMethod;
        this.getTokenMethod = getTokenMethod;
    }

    @Override
    public void runImpl() {
        // Note: don't require Firebase
        try {
            // Invoked with a null receiver, which reflection allows only for a static method.
            Object instanceIdObject = this.getInstanceMethod.invoke(null);
            // A non-String result fails the cast and lands in the catch below, as do errors thrown
            // by the call itself.
            String token = (String)this.getTokenMethod.invoke(instanceIdObject);
            Melvalor.getInstance().setFirebaseToken(token);
        } catch (Exception e) {
            Logger.log(2000, "l1", null,
                    "Unable to fetch Firebase token via FirebaseInstanceId.getInstance().getToken(). Please see Melvalor.setFirebaseToken method doc on when to additionally call the method to ensure timely token updates.");
        }
    }
}
