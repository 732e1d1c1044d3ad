/*
 * Builds the stored offer list from a fetch. Accepted then unaccepted DTOs are wrapped as Offer
 * objects. Stored promo code offers whose ID matches a fetched offer are dropped, and the rest are
 * saved back or cleared. Finally they are placed ahead of the fetched offers and the whole list is
 * saved.
 */
package com.veldaro.consumermobile.loyalty.network

import android.content.Context
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.loyalty.data.Offer
import com.veldaro.mbff.dto.AllOffersMDTO

object OfferWorkerHelper {
    fun handleOffers(applicationContext: Context, allOffersMDTO: AllOffersMDTO) {
        val offers = mutableListOf<Offer>()
        val acceptedOffers = allOffersMDTO.accepted ?: emptyList()
        val unacceptedOffers = allOffersMDTO.unaccepted ?: emptyList()
        for (offerMDTO in acceptedOffers + unacceptedOffers) {
            if (offerMDTO.getPunchCard() != null) {
                val balance = offerMDTO.getPunchCard().balance
                // A balance of exactly 1 fills the card, for example 7 of 10 punches becomes 10 of
                // 10; this changes the DTO itself before it is wrapped.
                if (balance != null && balance == 1) {
                    offerMDTO.getPunchCard().currentPunches = offerMDTO.getPunchCard().requiredPunches
                }
            }
            offers.add(Offer(offerMDTO))
        }

        // Combine with existing promocode offers and update preferences
        val promoCodeOffers = PreferenceObjectWriter.getPromoCodeOffers(
            applicationContext
        )
        if (promoCodeOffers != null) {
            val offerIds = offers.mapNotNull { it.offerId }.toSet()
            promoCodeOffers.removeAll { offerIds.contains(it.offerId) }
        }
        if (promoCodeOffers != null && promoCodeOffers.isNotEmpty()) {
            PreferenceObjectWriter.putPromoCodeOffers(applicationContext, promoCodeOffers)
        } else {
            PreferenceObjectWriter.putPromoCodeOffers(applicationContext, null)
        }
        // Inserting each promo at its own index keeps promo order at the front: promos [P1, P2]
        // and offers [A, B] give [P1, P2, A, B].
        promoCodeOffers?.forEachIndexed { index, offer -> offers.add(index, offer!!) }
        PreferenceObjectWriter.putOffers(applicationContext, offers)
    }
}
