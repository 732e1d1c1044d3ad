/*
 * Returns a new ApiComponentFactoryImpl on each call, typed as the worker-initializer factory.
 */
package factories;

public abstract class ApiComponentFactory {

    public static WorkerInitializer.WorkerInitializerFactory createFactory() {
        return new ApiComponentFactoryImpl();
    }

}
