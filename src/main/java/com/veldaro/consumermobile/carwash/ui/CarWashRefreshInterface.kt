/*
 * Host callback that BaseCarWashFragment invokes to reload washes on refresh.
 */
package com.veldaro.consumermobile.carwash.ui

interface CarWashRefreshInterface {
    fun refreshMyWashes()
}
