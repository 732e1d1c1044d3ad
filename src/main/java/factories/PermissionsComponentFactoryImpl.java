/*
 * Builds a DeviceIdInjector from the given context and a new DatabaseFactory, rejecting a null
 * context before construction.
 */
package factories;

import app.di.DatabaseFactory;

import app.garsatia.inject.DeviceIdInjector;

import android.content.Context;

import dagger.internal.Preconditions;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public final class PermissionsComponentFactoryImpl implements AppInjector.PermissionsFactory {
  @Override
  public final AppInjector create(Context context) {
    Preconditions.checkNotNull(context);
    return new DeviceIdInjector(new DatabaseFactory(), context);
  }

}
