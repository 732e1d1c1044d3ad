/*
 * Debug screen that shows one VeldaroMainPromoGroup from its layout with null passed for both its
 * image and its buttons. Unlike the other debug screens, it leaves the app bar visible.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.home.ui.view.VeldaroMainPromoGroup

/**
 * This activity is just used as a visual testing bed for the main promo group.
 */
class MainPromoActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_debug_main_promo
    }

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        val promo = contentView.findViewById<VeldaroMainPromoGroup>(R.id.debug_main_promo)
        // What is drawn for these null arguments depends on how VeldaroMainPromoGroup handles null
        // in each setter.
        promo.setImage(null)
        promo.setButtons(null)
    }

    companion object {
        /**
         * Builds an explicit Intent that opens this screen.
         */
        fun newIntent(context: Context) = Intent(context, MainPromoActivity::class.java)
    }
}
