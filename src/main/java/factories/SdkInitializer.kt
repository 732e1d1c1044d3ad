/*
 * Builds a Dagger component from an Application and an API key, then uses it to inject
 * dependencies into the GarsatiaSDK instance passed to initialize.
 */
package factories

import android.app.Application
import com.garsatia.core.GarsatiaSDK
import dagger.BindsInstance
import dagger.Component

@Component
interface SdkInitializer {
    fun initialize(garsatiaSDK: GarsatiaSDK)

    @Component.Factory
    interface SdkInitializerFactory {
        fun create(
            @BindsInstance application: Application,
            @BindsInstance apiKey: String?
        ): SdkInitializer
    }

    companion object {
        /**
         * Takes only a non-null key, even though the factory parameter allows null.
         */
        fun create(application: Application, apiKey: String): SdkInitializer =
            PayloadComponentFactoryImpl().create(application, apiKey)
    }
}
