/*
 * Gives a DeviceIdService its database: inject casts the object it receives and passes it to the
 * members injector, together with the database that AppDatabaseFactory.provide builds from the
 * stored factory and context.
 */
package app.garsatia.inject;

import app.binding.DeviceIdService_MembersInjector;
import app.di.AppDatabaseFactory;
import app.di.DatabaseFactory;
import android.content.Context;
import com.garsatia.core.repository.services.DeviceIdService;
import factories.AppInjector;

public final class DeviceIdInjector implements AppInjector {

  public final DatabaseFactory component;
  public final Context context;

  public DeviceIdInjector(DatabaseFactory deviceDatabaseComponent, Context context) {
    this.component = deviceDatabaseComponent;
    this.context = context;
  }

  @Override
  public void inject(Object instance) {
    // Any argument that is not a DeviceIdService throws ClassCastException here.
    DeviceIdService_MembersInjector.injectDatabase((DeviceIdService) instance, AppDatabaseFactory.provide(this.component, this.context));
  }
}
