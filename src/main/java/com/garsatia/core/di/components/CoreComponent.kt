/*
 * Builds the singleton-scoped Dagger graph from the core, network and database modules, with the
 * Application and an API key bound at creation. Callers get it through initAndGet, then either
 * inject a GarsatiaSDK or read the coroutine context provider and endpoint service directly.
 */
package com.garsatia.core.di.components

import android.app.Application

import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.di.modules.CoreModule
import com.garsatia.core.di.modules.DatabaseModule
import com.garsatia.core.di.modules.NetworkModule
import com.garsatia.core.repository.remote.EndpointService
import com.garsatia.core.util.coroutines.BaseCoroutineContext

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi

/**
 * CoreComponent is the top level component adhering to Dependency Injection implementation in Dagger2.
 */
@Singleton
@Component(
    modules = [CoreModule::class, NetworkModule::class, DatabaseModule::class]
)
@ExperimentalSerializationApi
@ExperimentalCoroutinesApi
interface CoreComponent {

    /**
     * Fills the injected members of the given GarsatiaSDK from this graph.
     */
    fun inject(sdk: GarsatiaSDK)

    fun getCoroutineContextProvider(): BaseCoroutineContext

    fun getEndpointService(): EndpointService

    @Component.Factory
    interface Factory {
        /**
         * Both arguments become bindings, so any unqualified String dependency in the modules
         * resolves to this API key.
         */
        fun create(
            @BindsInstance application: Application,
            @BindsInstance apiKey: String
        ): CoreComponent
    }

    companion object {
        fun initAndGet(application: Application, apiKey: String): CoreComponent {
            // Each call builds a new graph, so singletons are shared only within the returned
            // instance.
            return DaggerCoreComponent.factory().create(application, apiKey)
        }
    }
}
