package factories

import android.content.Context
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector

/**
 * Extends AndroidInjector<Any>, so it can inject any object; the Context is its only bound input.
 */
@Component
internal interface AppInjector : AndroidInjector<Any> {

    @Component.Factory
    interface AppInjectorFactory {

        fun create(@BindsInstance context: Context): AppInjector
    }

    companion object {

        fun create(context: Context): AppInjector {
            return DaggerAppInjector.factory().create(context)
        }
    }
}
