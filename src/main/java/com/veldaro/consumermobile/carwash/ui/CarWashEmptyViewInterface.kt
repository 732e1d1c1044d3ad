/*
 * Host callback for EmptyWashView taps, given the fragment tag and the error flag.
 */
package com.veldaro.consumermobile.carwash.ui

interface CarWashEmptyViewInterface {
    fun emptyViewButtonClicked(fragmentTag: String, isError: Boolean)
}
