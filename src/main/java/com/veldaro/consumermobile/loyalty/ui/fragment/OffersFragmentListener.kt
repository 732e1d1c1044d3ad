/*
 * Declares two parameterless callbacks, named for the offers fragment's first layout and updating
 * offers.
 */
package com.veldaro.consumermobile.loyalty.ui.fragment

interface OffersFragmentListener {
    fun onOffersFragmentInitialLayout()
    fun updateOffers()
}
