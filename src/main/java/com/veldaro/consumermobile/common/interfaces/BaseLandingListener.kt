/*
 * Callback that receives the new landing condition whenever the landing page changes.
 */
package com.veldaro.consumermobile.common.interfaces

import com.veldaro.consumermobile.common.ui.landing.LandingCondition

interface BaseLandingListener {
    fun onLandingPageChanged(landingCondition: LandingCondition)
}
