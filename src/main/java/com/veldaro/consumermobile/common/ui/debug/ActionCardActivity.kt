/*
 * Debug screen that fills the cards in its layout with fixed sample data, to show ActionCard sizes
 * and ActionCardListItem states side by side. It hides the inherited app bar, and it implements
 * ActionCardListener with empty methods, so card clicks do nothing. newIntent builds the explicit
 * intent that opens it.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.home.data.ActiveOrderInfo
import com.veldaro.consumermobile.home.interfaces.ActionCardListener
import com.veldaro.consumermobile.home.ui.cards.ActionCard
import com.veldaro.consumermobile.home.ui.cards.ActionCardListItem

class ActionCardActivity : BaseActivity(), ActionCardListener {

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, ActionCardActivity::class.java)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_debug_action_card
    }

    /**
     * contentView is nullable, and every lookup uses ?., so a null contentView or a missing view
     * id skips that card rather than throwing. The base setup runs before the app bar is hidden.
     */
    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        appBarLayout.visibility = View.GONE

        // The three ActionCards share an icon and title and differ in size (LARGE, MEDIUM, SMALL).
        // The SMALL card gets no subtitle and uses a different icon and tint.
        contentView?.findViewById<ActionCard>(R.id.demo_action_card_lg)?.apply {
            setIconImage(R.drawable.icon_home_pump_pay, R.color.veldaro_red)
            setTitle("Pump & Pay")
            setSubtitle("Pay for fuel on your app")
            setActionCardSize(ActionCard.ActionCardSize.LARGE)
        }

        contentView?.findViewById<ActionCard>(R.id.demo_action_card_sm)?.apply {
            setIconImage(R.drawable.icon_home_pump_pay, R.color.veldaro_red)
            setTitle("Pump & Pay")
            setSubtitle("Pay for fuel on your app")
            setActionCardSize(ActionCard.ActionCardSize.MEDIUM)
        }

        contentView?.findViewById<ActionCard>(R.id.demo_action_card_xs)?.apply {
            setIconImage(R.drawable.icon_order, R.color.primary_black)
            setTitle("Pump & Pay")
            setActionCardSize(ActionCard.ActionCardSize.SMALL)
        }

        // A single item: the count badge is hidden and an animated GIF is used instead of a static
        // image. The GIF call needs the activity passed as context.
        contentView?.findViewById<ActionCardListItem>(R.id.demo_action_card_list_item)?.apply {
            setTagText("Lorem Ipsum")
            setLabelText("Actionable Label")
            setSubtitleText("Drive thru pickup - Approx: 12 min")
            showListItemCount(false)
            setGifResource(this@ActionCardActivity, R.drawable.cat_space)
        }

        // A multiple item: the count is set to 5 and shown, with a static image.
        contentView?.findViewById<ActionCardListItem>(R.id.demo_action_card_list_item_multiple)?.apply {
            setTagText("Lorem Ipsum")
            setLabelText("Actionable Label")
            setSubtitleText("Drive thru pickup - Approx: 12 min")
            setListItemCount(5)
            showListItemCount(true)
            setImageResource(R.drawable.demo_charger_left_connector)
        }

        // The four charger items differ in tag text, tag colour theme value and state. Items 0 and
        // 1 call showDisabledState, and items 2 and 3 call showEnabledState. Item 0 passes null to
        // clear its subtitle.
        contentView?.findViewById<ActionCardListItem>(R.id.demo_action_card_list_item_0)?.apply {
            setTagText("Unavailable")
            setTagColorTheme(4)
            setLabelText("12B-Right (NACS)")
            setSubtitleText(null)
            setImageResource(R.drawable.demo_charger_left_connector)
            showDisabledState()
        }

        contentView?.findViewById<ActionCardListItem>(R.id.demo_action_card_list_item_1)?.apply {
            setTagText("Currently In-use")
            setTagColorTheme(2)
            setLabelText("12B-Right (NACS)")
            setSubtitleText("$0.62 kWh • Max 400 kW")
            setImageResource(R.drawable.demo_charger_left_connector)
            showDisabledState()
        }

        contentView?.findViewById<ActionCardListItem>(R.id.demo_action_card_list_item_2)?.apply {
            setTagText("Charging")
            setTagColorTheme(1)
            setLabelText("12B-Right (NACS)")
            setSubtitleText("$7.00 • XX kW")
            // Only this charger item uses an animated GIF; the others use the same static
            // connector image.
            setGifResource(this@ActionCardActivity, R.drawable.car_charging_animation)
            showEnabledState()
        }

        contentView?.findViewById<ActionCardListItem>(R.id.demo_action_card_list_item_3)?.apply {
            setTagText("Available")
            setTagColorTheme(3)
            setLabelText("12B-Right (NACS)")
            setSubtitleText("$0.62 kWh • Max 400 kW")
            setImageResource(R.drawable.demo_charger_left_connector)
            showEnabledState()
        }
    }

    /**
     * These three listener methods return Unit and do nothing, so this screen ignores all card
     * actions.
     */
    override fun activeOrdersCardClicked() = Unit

    override fun orderAlertCardClicked(activeOrderInfo: ActiveOrderInfo) = Unit

    override fun onActionCardClicked(action: String) = Unit
}
