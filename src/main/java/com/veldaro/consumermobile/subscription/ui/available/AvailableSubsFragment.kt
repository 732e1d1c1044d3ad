/*
 * Lists available subscriptions as grid cells on top of the shared SubsFragment screen, and sets
 * the wording for its empty and error states. getCells turns the subscriptions list into cells,
 * while the error flag picks both the refresh button text and the description.
 */
package com.veldaro.consumermobile.subscription.ui.available

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell
import com.veldaro.consumermobile.subscription.data.Subscription
import com.veldaro.consumermobile.subscription.ui.SubsFragment
import com.veldaro.consumermobile.subscription.ui.view.AvailableSubsCell

class AvailableSubsFragment : SubsFragment() {
  companion object {
    fun newInstance() = AvailableSubsFragment()
  }

  override fun getAnalyticsName(): String {
    return "AvailableSubsFragment"
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun getCells(): List<CommonCell> {
    val cells = mutableListOf<CommonCell>()
    // One AvailableSubsCell per subscription in list order, then a margin cell last, so three
    // subscriptions give four cells and an empty list gives just the margin.
    for (subscription in subscriptions) {
      cells.add(AvailableSubsCell(subscription))
    }
    cells.add(CommonMarginCell(this!!.resources.getDimensionPixelSize(R.dimen.component_spacing)))
    return cells
  }

  override fun getRefreshButtonText(): String? {
    // Without an error this returns null instead of the superclass text.
    return if (error) {
      super.getRefreshButtonText()
    } else null
  }

  override fun getRefreshDescription(): String {
    return if (error) {
      this.getString(R.string.available_subs_empty_error_text)
    } else {
      this.getString(R.string.available_subs_empty_text)
    }
  }
}
