package com.veldaro.consumermobile.home.ui

/**
 * A listener that HomeFragment's owner needs to implement
 */
interface HomeFragmentListener {
    /**
     * Tells the listener that the refresh listener was pulled.
     */
    fun onPullToRefresh()
}
