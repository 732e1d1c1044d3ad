/*
 * Writes the given AppDatabase straight into a DeviceIdService's deviceIdsDb field, the one member
 * this injector fills.
 */
package app.binding;

import com.garsatia.core.repository.db.AppDatabase;
import com.garsatia.core.repository.services.DeviceIdService;

import dagger.MembersInjector;

public abstract class DeviceIdService_MembersInjector implements MembersInjector<DeviceIdService> {
  public static void injectDatabase(DeviceIdService deviceIdService, AppDatabase appDatabase) {
    deviceIdService.deviceIdsDb = appDatabase;
  }
}
