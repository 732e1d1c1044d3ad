package com.veldaro.consumermobile.common.ui.debug.offers2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.loyalty.ui.view.PunchCard

/**
 * Debug screen showing the punch card offer in its empty, started and complete states.
 */
class RewardsAndOffersRedesignActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_debug_rewards_offers_redesign
    }

    override fun getTopBarColor(): Int {
        return R.color.veldaro_red
    }

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        contentView.findViewById<PunchCard>(R.id.debug_punch_card_empty)
            .setContents("Coffee Punch Card", null, "Buy 8 coffees, get 1 free", "12/31/2026", 0, 8)
        contentView.findViewById<PunchCard>(R.id.debug_punch_card_started)
            .setContents("Coffee Punch Card", null, "Buy 8 coffees, get 1 free", "12/31/2026", 3, 8)
        contentView.findViewById<PunchCard>(R.id.debug_punch_card_complete)
            .setContents("Coffee Punch Card", null, "", "12/31/2026", 8, 8)
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, RewardsAndOffersRedesignActivity::class.java)
    }
}
