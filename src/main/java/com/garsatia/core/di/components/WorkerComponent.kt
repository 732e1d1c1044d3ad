/*
 * Builds a separate Dagger graph, scoped to WorkerScope and fed only by WorkerModule plus the
 * bound API key, for filling a GarsatiaWorker's injected members.
 */
package com.garsatia.core.di.components

import com.garsatia.core.di.modules.WorkerModule
import com.garsatia.core.di.scopes.WorkerScope
import com.garsatia.core.repository.GarsatiaWorker

import dagger.BindsInstance
import dagger.Component

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi

/**
 * WorkerComponent builds the dependency injection graph for [GarsatiaWorker], separate from [CoreComponent].
 */
@WorkerScope
@Component(
    modules = [WorkerModule::class]
)
@ExperimentalSerializationApi
@ExperimentalCoroutinesApi
interface WorkerComponent {
    fun inject(worker: GarsatiaWorker)

    @Component.Factory
    interface Factory {
        fun create(@BindsInstance apiKey: String): WorkerComponent
    }

    companion object {
        /**
         * Every call returns a fresh graph, so WorkerScope objects are not shared between graphs
         * from different calls.
         */
        fun initAndGet(apiKey: String): WorkerComponent {
            return DaggerWorkerComponent.factory().create(apiKey)
        }
    }
}
