/*
 * Fluent setters record location-collection and device-id-sharing settings into one store held by
 * the enclosing object, and build hands back that same store. The store is created once and
 * shared, so every Builder instance writes into it. Values set through earlier builders stay
 * visible to later ones and to every result build has already returned.
 */
package com.garsatia.core.util.configparameters

import adapters.FlowHelpers.isNotFalse
import adapters.FlowHelpers.isTrue
import adapters.FlowHelpers.orZero

internal object ConfigParametersBuilder {
    /**
     * Created once, when the object is first used; each Builder mutates this instance rather than
     * a copy of its own.
     */
    private val defaultParameters: ConfigParameters = DefaultConfigParameters()

    class Builder {
        companion object {
            const val LOCATION_GROUP = "location group"
            const val USER_LOCATION_COLLECTION_ENABLED = "user location collection enabled"

            /**
             * Both device id sharing entries use this group, so they end up in the same inner map.
             */
            const val DEVICE_ID_SHARING_GROUP = "device id sharing group"
            const val DEVICE_ID_SHARING_ENABLED = "device id sharing enabled"
            const val DEVICE_ID_SHARING_TIMEOUT = "device id sharing timeout"
        }

        fun enableCollectingUserLocation(paramValue: Boolean?): Builder {
            defaultParameters.addParam(
                LOCATION_GROUP,
                USER_LOCATION_COLLECTION_ENABLED,
                paramValue.isNotFalse()
            )

            return this
        }

        fun enableDeviceIdSharing(paramValue: Boolean?): Builder {
            defaultParameters.addParam(
                DEVICE_ID_SHARING_GROUP,
                DEVICE_ID_SHARING_ENABLED,
                paramValue.isTrue()
            )

            return this
        }

        fun setDeviceIdSharingTimeout(paramValue: Long?): Builder {
            defaultParameters.addParam(
                DEVICE_ID_SHARING_GROUP,
                DEVICE_ID_SHARING_TIMEOUT,
                paramValue.orZero()
            )

            return this
        }

        // Returns the shared store itself, not a snapshot, so later setter calls on any Builder
        // change what earlier callers already hold.
        fun build(): ConfigParameters {
            return defaultParameters
        }
    }
}
