/*
 * Returns a new PermissionsComponentFactoryImpl on each call, typed as the permissions factory.
 */
package factories;

public abstract class PermissionsComponentFactory {

	public static AppInjector.PermissionsFactory createFactory() {
		return new PermissionsComponentFactoryImpl();
	}

}
