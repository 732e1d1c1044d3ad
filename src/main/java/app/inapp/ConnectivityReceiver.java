package app.inapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;

/**
 * Receives CONNECTIVITY_CHANGE broadcasts for a ConnectivityMonitor, held weakly, and hands the
 * change to it on the main thread.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public final WeakReference<ConnectivityMonitor> monitorRef;

    public ConnectivityReceiver(WeakReference<ConnectivityMonitor> monitorRef) {
        this.monitorRef = monitorRef;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final ConnectivityMonitor monitor = monitorRef.get();
        if (monitor != null) {
            SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
                @Override
                public void runImpl() {
                    monitor.onConnectivityChanged(monitor.connectivityManager);
                }
            });
        }
    }
}
