// Stand-in for Fresco Vito's FrescoVito initializer (vito-init is not served; vito-options and vito-source are):
// Vito here draws through the Fresco image pipeline, so it needs Fresco initialized first.
package com.facebook.fresco.vito.init

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.fresco.vito.provider.components.FrescoVitoComponents

object FrescoVito {
    @JvmStatic
    fun initialize() {
        check(Fresco.hasBeenInitialized()) { "Fresco must be initialized before FrescoVito" }
        FrescoVitoComponents.markInitialized()
    }
}
