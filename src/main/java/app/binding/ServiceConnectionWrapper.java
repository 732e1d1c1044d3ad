/*
 * Declares how services are bound and looked up by component name, with an overall state and
 * per-name connections or IDeviceIdInterface generators.
 */
package app.binding;

import deviceid.IDeviceIdInterface;

import android.content.Context;
import android.content.ServiceConnection;

public interface ServiceConnectionWrapper {

  void bindService(String componentName, Context context);

  boolean hasService(String componentName);

  int getState();

  IDeviceIdInterface createGenerator(String componentName);

  ServiceConnection getServiceConnection(String componentName);
}
