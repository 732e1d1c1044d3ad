// Stand-in for the Melvalor SDK's own Activity (no registry serves the SDK): the component that receives the
// SDK's "evg" deep links; it hands its intent to Melvalor and closes. The tree's pieces skip it as a screen
// (app.inapp.AppLifecycleManager) and switch it on or off in the manifest (HostAppUtil).
package com.melvalor.android;

import android.app.Activity;
import android.os.Bundle;

public class MelvalorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Melvalor.getInstance().processIntent(getIntent());
        finish();
    }
}
