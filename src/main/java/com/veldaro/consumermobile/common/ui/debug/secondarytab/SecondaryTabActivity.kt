package com.veldaro.consumermobile.common.ui.debug.secondarytab

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.view.VeldaroSecondaryTab

/**
 * Debug screen showing the secondary tab component on a light and on a dark background.
 */
class SecondaryTabActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_debug_secondary_tabs
    }

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        contentView.findViewById<VeldaroSecondaryTab>(R.id.debug_secondary_tab_light).setOnLight()
        contentView.findViewById<VeldaroSecondaryTab>(R.id.debug_secondary_tab_dark).setOnDark()
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, SecondaryTabActivity::class.java)
    }
}
