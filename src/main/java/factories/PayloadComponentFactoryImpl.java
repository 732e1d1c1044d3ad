/*
 * Creates an SdkComponent from an application and a public API key, building fresh SDK, network
 * and two database modules on every call.
 */
package factories;

import app.di.BroadcastsDatabaseModule;
import app.di.DeviceDatabaseModule;
import app.di.NetworkModule;
import app.di.SdkModule;

import app.garsatia.inject.SdkComponent;

import android.app.Application;

import dagger.internal.Preconditions;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public final class PayloadComponentFactoryImpl implements SdkInitializer.SdkInitializerFactory {
  @Override
  public final SdkInitializer create(Application application, String publicApiKey) {
    // Both arguments are checked for null before any module is constructed.
    Preconditions.checkNotNull(application);
    Preconditions.checkNotNull(publicApiKey);
    return new SdkComponent(new SdkModule(), new NetworkModule(), new DeviceDatabaseModule(), new BroadcastsDatabaseModule(), application, publicApiKey);
  }
}
