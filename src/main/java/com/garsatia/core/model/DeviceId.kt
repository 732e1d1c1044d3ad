package com.garsatia.core.model

/**
 * The device id the SDK resolved for this device, kept for the rest of the process.
 */
class DeviceId private constructor(val id: String) {
    companion object {
        @Volatile
        private var current: DeviceId? = null

        /** Records the id resolved from the device as the current one. */
        fun via(id: String): DeviceId = DeviceId(id).also { current = it }

        /** The id resolved so far, or null before one is. */
        fun currentId(): String? = current?.id
    }
}
