/*
 * Builds the active-subscriptions screen on top of SubsFragment: one ActiveSubsCell per
 * subscription followed by a spacing margin. The error flag picks the refresh button and
 * description text. Clicks are routed by comparing the button's current label, so the text chosen
 * in getRefreshButtonText decides which handler runs.
 */
package com.veldaro.consumermobile.subscription.ui.active

import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell
import com.veldaro.consumermobile.subscription.ui.SubsFragment
import com.veldaro.consumermobile.subscription.ui.view.ActiveSubsCell

class ActiveSubsFragment : SubsFragment() {
    override fun getCells(): List<CommonCell> =
        mutableListOf<CommonCell>().apply {
            subscriptions.forEach { add(ActiveSubsCell(it)) }
            add(CommonMarginCell(resources.getDimensionPixelSize(com.veldaro.consumermobile.R.dimen.component_spacing)))
        }

    override fun getRefreshButtonText(): String? =
        if (error) {
            super.refreshButtonText
        } else {
            getString(com.veldaro.consumermobile.R.string.subz_active_button_text)
        }

    override fun getRefreshDescription(): String =
        if (error) {
            getString(com.veldaro.consumermobile.R.string.subs_empty_list_error_text)
        } else {
            getString(com.veldaro.consumermobile.R.string.active_subs_refresh_large_text)
        }

    override fun refreshButtonClicked() {
        // When the label is the active-subscriptions text, the click goes to the listener. In the
        // error state the label differs, so the parent's refresh runs instead.
        if (refreshButton.text == getString(com.veldaro.consumermobile.R.string.subz_active_button_text)) {
            baseFragmentListener.onButtonClicked(refreshButton)
        } else {
            super.refreshButtonClicked()
        }
    }

    override fun getAnalyticsName(): String =
        "SubscriptionsActive"

    companion object {

        fun newInstance(): ActiveSubsFragment {
            return ActiveSubsFragment()
        }
    }
}
