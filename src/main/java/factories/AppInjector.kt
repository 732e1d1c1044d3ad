package factories

import android.content.Context
import dagger.BindsInstance
import dagger.Component

/**
 * Injects any object handed to it; the Context is its only bound input.
 */
@Component
internal interface AppInjector {

    fun inject(instance: Any)

    @Component.Factory
    interface PermissionsFactory {

        fun create(@BindsInstance context: Context): AppInjector
    }

    companion object {

        fun from(context: Context): AppInjector {
            return PermissionsComponentFactoryImpl().create(context)
        }
    }
}
