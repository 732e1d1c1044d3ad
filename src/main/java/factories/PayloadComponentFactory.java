/*
 * Returns a new PayloadComponentFactoryImpl on each call, typed as the SDK-initializer factory.
 */
package factories;

public abstract class PayloadComponentFactory {

	public static SdkInitializer.SdkInitializerFactory createFactory() {
		return new PayloadComponentFactoryImpl();
	}

}
