package com.veldaro.consumermobile.loyalty.ui.fragment

import com.veldaro.consumermobile.loyalty.data.Offer

/**
 * Implemented by listeners that handle offer activation requested from the user interface.
 */
interface OfferActivationListener {
    /**
     * Request that the offer be activated.
     *
     * @param offer The offer to activate.
     * @param position The position of the offer.
     */
    fun onOfferActivationRequested(offer: Offer, position: Int)

}
