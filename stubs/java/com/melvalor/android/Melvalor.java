// Stand-in for the Melvalor SDK's entry class (no registry serves the SDK): the SDK's own pieces in the tree
// (app.inapp.MelvalorClient and com.melvalor.android.internal.DependencyManager) do the work behind it.
package com.melvalor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.melvalor.android.internal.DependencyManager;

public abstract class Melvalor {
    public static final String TAG = "Melvalor";

    /** To be called once from Application.onCreate(), before getInstance(). */
    public static void initialize(Application application) {
        DependencyManager.initialize(application);
    }

    public static Melvalor getInstance() {
        return DependencyManager.getMelvalor();
    }

    public abstract String getAccountId();

    public abstract String getAnonymousId();

    public abstract Context getGlobalContext();

    public abstract Screen getScreenForActivity(Activity activity);

    public abstract String getUserId();

    public abstract boolean processIntent(Intent intent);

    public abstract void reset();

    public abstract void setAccountAttribute(String name, String value);

    public abstract void setAccountId(String accountId);

    public abstract void setFirebaseToken(String token);

    public abstract void setUserAttribute(String name, String value);

    public abstract void setUserId(String userId);

    public abstract void start(String account, String dataset);

    public abstract void start(ClientConfiguration configuration);
}
