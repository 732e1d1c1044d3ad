/*
 * Receives a token callback through a dynamic proxy: an onSuccess call casts its first argument to
 * a String and passes it to Melvalor.setFirebaseToken. Any other method name is rejected by
 * throwing, and the catch logs that rejection, a failed cast or a failing call, with a hint to
 * call setFirebaseToken manually. Every call returns whatever the shared AtomicReference holds at
 * that moment.
 */
package app.inapp;

import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

public final class FirebaseMessagingTokenHandler implements InvocationHandler {

    public final AtomicReference result;

    public FirebaseMessagingTokenHandler(AtomicReference result) {
        this.result = result;
    }

    @Override // InvocationHandler
    public final Object invoke(Object proxy, Method proxiedMethod, Object[] args) {
        try {
            if ("onSuccess".equals(proxiedMethod.getName())) {
                final String token = (String) args[0];
                Melvalor.getInstance().setFirebaseToken(token);
            } else {
                throw new RuntimeException("Unexpected method name: " + proxiedMethod.getName());
            }
        } catch (Exception e) {
            Logger.log(2000, "l1", null,
                "Unable to fetch Firebase token via FirebaseMessaging.getInstance().getToken().addOnSuccessListener(...)." +
                "Please see Melvalor.setFirebaseToken method doc on when to additionally call the method to ensure timely token updates.");
        }

        return result.get();
    }
}
