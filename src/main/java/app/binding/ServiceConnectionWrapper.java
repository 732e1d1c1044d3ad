package app.binding;

import deviceid.DeviceIdService2;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * Binding, lookup, generator creation and connection are all keyed by a string name.
 */
public interface ServiceConnectionWrapper {

  void bindService(String componentName, Context context);

  boolean hasService(String componentName);

  int getState();

  DeviceIdService2 createGenerator(String componentName);

  ServiceConnection getServiceConnection(String componentName);
}
