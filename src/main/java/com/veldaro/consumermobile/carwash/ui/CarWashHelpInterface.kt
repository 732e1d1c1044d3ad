/*
 * Host callback for bottom help-line taps, given the tapped view's resource ID.
 */
package com.veldaro.consumermobile.carwash.ui

import androidx.annotation.IdRes

interface CarWashHelpInterface {
    fun helpLineClicked(@IdRes id: Int)
}
