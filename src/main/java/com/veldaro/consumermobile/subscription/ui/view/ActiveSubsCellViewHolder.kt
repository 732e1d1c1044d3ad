/*
 * Fills one active-subscription card in a grid from an ActiveSubsCell and routes taps on it to the
 * grid listener. bindData runs the superclass binding, then buildCell for ActiveSubsCell items,
 * then sets a container click that, like the static onContainerClick, reports the update button's
 * id. buildCell writes name and group, shows a day count or an infinity sign by subscription type,
 * and chooses between an orange warning style and a plain style from the status and expiration
 * date.
 */
package com.veldaro.consumermobile.subscription.ui.view

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.subscription.data.SubscriptionStatus
import com.veldaro.consumermobile.subscription.data.SubscriptionType

class ActiveSubsCellViewHolder(itemView: View):
  SubsCellViewHolder<ActiveSubsCell>(itemView) {
  ////////////////////////////////////////////////////////////
  // Properties
  ////////////////////////////////////////////////////////////
  private val offerLayout: RelativeLayout = itemView.findViewById(R.id.card_expiry_warning_layout)
  /**
   * This button's id is what every tap reports, whether it comes from the container listener or
   * from onContainerClick, so the grid listener tells this action apart by that id.
   */
  private val updateInfoButton: VeldaroButton = itemView.findViewById(R.id.update_card_button)
  /**
   * Hidden for LIMITED subscriptions and shown for every other type, as set in buildCell.
   */
  private val expirationPeriod: TextView = itemView.findViewById(R.id.cell_available_subz_expiration)
  private val warningText: TextView = itemView.findViewById(R.id.active_payment_warning_text)
  private val remainingAmount: TextView = itemView.findViewById(R.id.cell_active_subz_remaining_amount)

  override fun bindData(context: BaseActivity, position: Int, commonCell: CommonCell, totalSpanCount: Int, gridViewListener: GridRecyclerViewFragment.GridViewListener) {
    super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)
    // Any other cell type skips buildCell, so these views keep what they showed before, though it
    // still gets the click listener below.
    if(commonCell is ActiveSubsCell) {
      buildCell(context, commonCell)

    }
    // The whole cell acts as a click on the update button
    container.setOnClickListener {
      onItemClicked(context, commonCell, position, updateInfoButton.id, gridViewListener)
    }
  }

  override fun buildCell(context: Context, cell: ActiveSubsCell) {
    descriptionTextView.text = cell.subscription.name
    titleTextView.text = cell.subscription.group

    // With a null warningMessage the text is cleared.
    if (cell.subscription.warningMessage != null) {
      warningText.text = cell.subscription.warningMessage
    } else {
      warningText.text = ""
    }

    // Only LIMITED subscriptions show a day count, and every other type shows the infinity string
    // instead.
    if (cell.subscription.type == SubscriptionType.LIMITED) {
      // Days until renewal win over days until expiration, e.g. renewal 0 and expiration 5 shows
      // "5". If both are 0, the text shows "0".
      if (cell.subscription.daysUntilRenewal != 0) {
        remainingAmount.text = cell.subscription.daysUntilRenewal.toString()
      } else {
        remainingAmount.text = cell.subscription.daysUntilExpiration.toString()
      }
      expirationPeriod.visibility = View.GONE
    } else {
      remainingAmount.text = context.resources.getString(R.string.subs_infinity_sign)
      expirationPeriod.visibility = View.VISIBLE
    }

    // All three warning branches share the orange border, the orange colour theme and a visible
    // warning. Only the button label differs.
    when (cell.subscription.status) {
      // Both payment method failures use the update-info label.
      SubscriptionStatus.PAYMENT_METHOD_INVALID, SubscriptionStatus.PAYMENT_METHOD_EXPIRED -> {
        offerLayout.visibility = View.VISIBLE
        container.setBackgroundResource(R.drawable.shape_rounded_rectangle_orange_border_20)
        updateInfoButton.setColorTheme(VeldaroButton.COLOR_THEME_ORANGE)
        updateInfoButton.text = context.resources.getString(R.string.subz_active_update_info_button)
        warningText.visibility = View.VISIBLE
      }
      // A pending cancellation uses the renew label instead.
      SubscriptionStatus.CANCEL_REQUESTED -> {
        offerLayout.visibility = View.VISIBLE
        container.setBackgroundResource(R.drawable.shape_rounded_rectangle_orange_border_20)
        updateInfoButton.setColorTheme(VeldaroButton.COLOR_THEME_ORANGE)
        updateInfoButton.text = context.resources.getString(R.string.subz_active_renew_button)
        warningText.visibility = View.VISIBLE
      }
      else -> {
        // For any other status, a non-null expirationDate alone switches to the warning style with
        // the details label. With null, the card is plain, with no offer layout and no warning
        // text.
        if(cell.subscription.expirationDate != null) {
          offerLayout.visibility = View.VISIBLE
          container.setBackgroundResource(R.drawable.shape_rounded_rectangle_orange_border_20)
          updateInfoButton.setColorTheme(VeldaroButton.COLOR_THEME_ORANGE)
          updateInfoButton.text = context.resources.getString(R.string.subz_active_details_button)
          warningText.visibility = View.VISIBLE
        } else {
          // Every branch sets offerLayout and warningText visibility, the background, the button
          // theme and its label, so a holder that is bound again shows none of those from its
          // previous cell.
          offerLayout.visibility = View.GONE
          container.setBackgroundResource(R.drawable.shape_rounded_rectangle_20)
          updateInfoButton.setColorTheme(VeldaroButton.COLOR_THEME_WHITE)
          updateInfoButton.setStrokeColor(R.color.primary_dark_gray)
          updateInfoButton.text = context.resources.getString(R.string.subz_active_details_button)
          warningText.visibility = View.GONE
        }
      }
    }
  }

  companion object {
    /** Click entry for the shared cell listener: reports the tap as the container does. */
    @JvmStatic
    fun onContainerClick(holder: ActiveSubsCellViewHolder, context: BaseActivity, cell: CommonCell, position: Int,
                         listener: GridRecyclerViewFragment.GridViewListener, view: View) =
      holder.onItemClicked(context, cell, position, holder.updateInfoButton.id, listener)
  }
}
