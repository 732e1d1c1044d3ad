package com.veldaro.consumermobile.subscription.ui

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.subscription.data.Subscription

/**
 * Subscription lists shown as a single-column grid; swipe-to-refresh runs the same path as the
 * refresh button.
 */
abstract class SubsFragment : GridRecyclerViewFragment() {
    var subscriptions: MutableList<Subscription> = mutableListOf()
        private set
    var error = false
        private set

    override fun getMaxColSpan(): Int {
        return 1
    }

    override fun getRefreshImage(): Drawable? {
        return ContextCompat.getDrawable(parentActivity, R.drawable.icon_empty_subz)
    }

    override fun shouldSwipeToRefresh(): Boolean {
        return true
    }

    override fun swipeRefresh() {
        super.refreshButtonClicked()
    }

    /**
     * Replaces the entry whose id matches, in place, keeping its position. An unknown id leaves a
     * non-empty list unchanged; it is appended only when the list is empty.
     */
    fun updateSubscription(incomingSub: Subscription) {
        if (subscriptions.isNotEmpty()) {
            for (i in subscriptions.indices) {
                if (subscriptions[i].id == incomingSub.id) {
                    subscriptions[i] = incomingSub
                    break
                }
            }
        } else subscriptions.add(incomingSub)

        //Clear list if empty, show refresh image if no subscriptions
        if (subscriptions.isEmpty()) {
            cells = ArrayList()
            updateAdapter(cells)
            showRefresh()
            return
        }

        //Rebuild and update cells
        cells = getCells()
        updateAdapter(cells)
    }

    fun updateSubscriptions(subscriptionList: List<Subscription>) {
        updateSubscriptions(subscriptionList, false)
    }

    /**
     * Empty View = List of 0 is empty or List is null. Shows empty list message and refresh button when solely responsibility of this argument
     * @param subscriptionList list of subscription cells
     * @param error whether loading the subscriptions failed
     */
    fun updateSubscriptions(subscriptionList: List<Subscription>?, error: Boolean) {
        // Stored before the empty check so the flag is kept on the early-return path too.
        this.error = error
        // Null is treated as an empty list. toMutableList copies, so later in-place updates never
        // touch the caller's list.
        subscriptions = subscriptionList?.toMutableList() ?: mutableListOf()

        //Clear list if empty, show refresh image if no subscriptions
        if (subscriptions.isEmpty()) {
            cells = ArrayList()
            updateAdapter(cells)
            showRefresh()
            return
        }

        //Rebuild and update cells
        cells = getCells()
        updateAdapter(cells)
    }
}
