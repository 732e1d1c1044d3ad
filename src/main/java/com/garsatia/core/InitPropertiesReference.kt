package com.garsatia.core

/**
 * Function reference to initProperties()
 */
internal class InitPropertiesReference(private val receiver: GarsatiaSDK) {
    /**
     * Calls initProperties on the wrapped SDK and returns its result.
     */
    fun initProperties() = receiver.initProperties()
}
