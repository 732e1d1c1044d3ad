package app.inapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;

public final class ConnectivityMonitor {

  public Context context;
  public ConnectivityManager connectivityManager;
  public ConnectivityReceiver receiver;

  /**
   * A weak reference, so this monitor never keeps the holder alive. A collected holder is skipped.
   */
  public volatile WeakReference<MelvalorHolder> listenerRef;

  public volatile boolean connected;

  /**
   * Updates the connection state and notifies the client when connectivity is regained.
   */
  public void onConnectivityChanged(final ConnectivityManager newCm) {
    SafetyUtil.assertOnMain();

    final boolean prevConnected = this.connected;
    final NetworkInfo activeNetwork;

    // With no receiver, no manager or no active network, the state is treated as disconnected.
    if (this.receiver == null
        || newCm == null || (activeNetwork = newCm.getActiveNetworkInfo()) == null) {
      // treat as not connected
      this.connected = false;
    } else {
      this.connected = activeNetwork.isConnected();
    }

    // The client is only notified on a change, and only a regain of connectivity triggers calls.
    // Losing it just updates the flag.
    if (this.connected != prevConnected
        && this.listenerRef != null) {
      MelvalorHolder melvalorHolder = this.listenerRef.get();
      if (melvalorHolder != null) {
        boolean nowConnected = this.connected;
        MelvalorClient melvalor = melvalorHolder.melvalor;
        SafetyUtil.assertOnMain();
        if (nowConnected) {
          // a config that went stale while offline is refetched, and held events are sent
          melvalor.fetchConfigIfStale();
          melvalor.eventQueue.sendIfReady();
        }
      }
    }
  }
}
