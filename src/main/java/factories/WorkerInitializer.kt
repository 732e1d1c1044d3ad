/*
 * Builds a Dagger component whose only bound input is an API key, and uses it to inject
 * dependencies into a GarsatiaWorker.
 */
package factories

import com.garsatia.core.repository.GarsatiaWorker
import dagger.BindsInstance
import dagger.Component

@Component
interface WorkerInitializer {

    fun initialize(worker: GarsatiaWorker)

    @Component.Factory
    interface WorkerInitializerFactory {
        fun create(@BindsInstance apiKey: String?): WorkerInitializer
    }

    companion object {
        fun create(apiKey: String): WorkerInitializer = ApiComponentFactoryImpl().create(apiKey)
    }
}
