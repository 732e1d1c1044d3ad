// Stand-in for Fresco Vito's FrescoVitoComponents (vito-provider is not served; vito-options and vito-source are).
package com.facebook.fresco.vito.provider.components

object FrescoVitoComponents {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun hasBeenInitialized(): Boolean = initialized

    internal fun markInitialized() {
        initialized = true
    }
}
