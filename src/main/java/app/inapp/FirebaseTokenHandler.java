/*
 * Serves as the InvocationHandler behind a proxied success listener, reading the token
 * reflectively from the result object the listener receives. The stored method is invoked with no
 * arguments on args[0], and its return value is cast to String before it is handed to Melvalor. A
 * non-String result, an empty argument list or a reflection failure lands in the same catch and is
 * logged. The proxied call returns the current content of result whatever the outcome.
 */
package app.inapp;

import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Dynamic proxy listener: onSuccess reads the token by invoking method on args[0] and passes it to
 * Melvalor. Any other method or any failure is only logged.
 */
public final class FirebaseTokenHandler implements InvocationHandler {
    public final Method method;
    public final AtomicReference result;

    public FirebaseTokenHandler(Method method, AtomicReference result) {
        this.method = method;
        this.result = result;
    }

    @Override // InvocationHandler
    public final Object invoke(Object proxy, Method proxiedMethod, Object[] args) {
        Method instanceMethod = method;
        try {
            if ("onSuccess".equals(proxiedMethod.getName())) {
                Object token = instanceMethod.invoke(args[0]);
                Melvalor.getInstance().setFirebaseToken((String) token);
            } else {
                throw new RuntimeException("Unexpected method name: " + proxiedMethod.getName());
            }
        } catch (Exception e) {
            Logger.log(2000, "l1", null,
                "Unable to fetch Firebase token via FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(...)." +
                "Please see Melvalor.setFirebaseToken method doc on when to additionally call the method to ensure timely token updates.");
        }
        return result.get();
    }
}
