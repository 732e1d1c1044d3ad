/*
 * Splits subscription DTOs into available and active lists and keeps them consistent as updated
 * subscriptions arrive. Because isActive is the negation of isAvailable, every wrapped entry lands
 * in exactly one list. The getters hand out the live internal lists, so changes made by callers,
 * or by getSortedActiveSubscriptions sorting in place, alter the shared state. updateSubscription
 * replaces or moves an entry and then persists the whole object through PreferenceObjectWriter.
 */
package com.veldaro.consumermobile.subscription.data

import android.content.Context
import com.veldaro.consumermobile.common.util.dtocomparators.SubscriptionComparator
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.mbff.dto.SubscriptionMDTO
import java.util.ArrayList
import java.util.Collections

class SubscriptionList(subscriptionMDTOS: List<SubscriptionMDTO?>) {
    private val availableList: MutableList<Subscription>
    private val activeList: MutableList<Subscription>

    init {
        availableList = ArrayList()
        activeList = ArrayList()

        val itr = subscriptionMDTOS.iterator()
        while (itr.hasNext()) {
            // A null element fails here on !!. The Subscription constructor also fills in a
            // missing status as "AVAILABLE", so such entries go to the available list.
            val sub = Subscription(itr.next()!!)
            if (sub.isAvailable()) {
                availableList.add(sub)
            } else if (sub.isActive()) {
                activeList.add(sub)
            }
        }
    }

    val availableSubscriptions: MutableList<Subscription> get() {
        return availableList
    }

    val activeSubscriptions: MutableList<Subscription> get() {
        return activeList
    }

    fun getSortedActiveSubscriptions(): MutableList<Subscription> {
        Collections.sort(activeList, SubscriptionComparator())
        return activeList
    }

    /**
     * Searches the available list first, so an id found in both lists returns the available entry;
     * returns null when none match.
     */
    fun getSubscriptionById(subId: Int): Subscription? {
        for (sub in availableList) {
            if (sub.id == subId) {
                return sub
            }
        }
        for (sub in activeList) {
            if (sub.id == subId) {
                return sub
            }
        }
        return null
    }

    /**
     * An entry whose availability changed moves to the end of the other list. An unmatched id
     * changes and persists nothing. Returning right after the edit stops iteration over a list
     * whose size may just have changed.
     */
    fun updateSubscription(context: Context, incomingSub: Subscription) {
        for (i in availableList.indices) {
            if (availableList.get(i).id == incomingSub.id) {
                if (incomingSub.isAvailable()) {
                    availableList[i] = incomingSub
                    PreferenceObjectWriter.putSubscriptions(context, this)
                } else {
                    availableList.removeAt(i)
                    activeList.add(incomingSub)
                    PreferenceObjectWriter.putSubscriptions(context, this)
                }
                return
            }
        }
        for (i in activeList.indices) {
            if (activeList.get(i).id == incomingSub.id) {
                if (incomingSub.isActive()) {
                    activeList[i] = incomingSub
                    PreferenceObjectWriter.putSubscriptions(context, this)
                } else {
                    activeList.removeAt(i)
                    availableList.add(incomingSub)
                    PreferenceObjectWriter.putSubscriptions(context, this)
                }
                return
            }
        }
    }
}
