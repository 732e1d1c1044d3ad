/*
 * Debug screen for VeldaroPrimaryHeader that shows a normal header and one with an overlong name
 * and a large points value. The two headers are kept in fields so the context menu can switch both
 * to a different theme later. Long-pressing the default header opens that menu, but only in debug
 * builds. The top and bottom overrides hide the app bar, let the window extend past its limits and
 * lift the bottom navigation views.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.home.ui.view.VeldaroPrimaryHeader

class PrimaryHeaderActivity : BaseActivity() {

    /**
     * Null until buildContentView assigns them; the theme handler uses safe calls, so a selection
     * before that point does nothing.
     */
    var defaultHeader: VeldaroPrimaryHeader? = null
    var longNameHeader: VeldaroPrimaryHeader? = null

    override fun getContentView(): Int {
        return R.layout.activity_debug_primary_header
    }

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        defaultHeader = contentView.findViewById(R.id.primary_header_default)
        defaultHeader?.setName("Robert")
        defaultHeader?.setSpendablePts(2344)

        longNameHeader = contentView.findViewById(R.id.primary_header_long_name)
        // A long name and a nine-digit points value check how the header handles text overflow.
        longNameHeader?.setName("Christopher 0123456789012345678901233445667890")
        longNameHeader?.setSpendablePts(101002344)

        if (DebugUtil.isDebug()) {
            // Allow switching themes in debug mode without having to recompile.
            registerForContextMenu(defaultHeader) // Strictly debug - never production
        }
    }

    override fun buildTopArea(inflater: LayoutInflater) {
        super.buildTopArea(inflater)
        appBarLayout.visibility = View.GONE
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen's decor bounds, so
        // content can draw under the system bars.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun buildBottomNav() {
        super.buildBottomNav()
        // A negative translationY lifts the view; the nav menu, rewards button and offer badge all
        // move up by the same common_margin_large so they stay aligned.
        bottomNavigationMenu.translationY = -resources.getDimension(R.dimen.common_margin_large)
        rewardsFab.translationY = -resources.getDimension(R.dimen.common_margin_large)
        offerBadge.translationY = -resources.getDimension(R.dimen.common_margin_large)
        findViewById<View>(R.id.nav_bar_background).visibility = View.VISIBLE
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Items are matched by their exact title text, so these strings must match those added in
        // onCreateContextMenu. A title that matches nothing changes no theme but is still reported
        // as handled.
        when (item.title.toString()) {
            "Default Theme" -> {
                defaultHeader?.setTheme(VeldaroPrimaryHeader.PrimaryHeaderTheme.DEFAULT)
                longNameHeader?.setTheme(VeldaroPrimaryHeader.PrimaryHeaderTheme.DEFAULT)
            }

            "EE Theme" -> {
                defaultHeader?.setTheme(VeldaroPrimaryHeader.PrimaryHeaderTheme.VIP)
                longNameHeader?.setTheme(VeldaroPrimaryHeader.PrimaryHeaderTheme.VIP)
            }

            "Diesel Theme" -> {
                defaultHeader?.setTheme(VeldaroPrimaryHeader.PrimaryHeaderTheme.DIESEL)
                longNameHeader?.setTheme(VeldaroPrimaryHeader.PrimaryHeaderTheme.DIESEL)
            }

            "EV Theme" -> {
                defaultHeader?.setTheme(VeldaroPrimaryHeader.PrimaryHeaderTheme.EV)
                longNameHeader?.setTheme(VeldaroPrimaryHeader.PrimaryHeaderTheme.EV)
            }

        }
        return true
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Adds four theme items under one header title. The order here (Default, Diesel, EV, EE)
        // differs from the order of the cases in onContextItemSelected.
        menu.setHeaderTitle("Header Themes")
        DebugUtil.addMenuItemForTitle(v, menu, "Default Theme")
        DebugUtil.addMenuItemForTitle(v, menu, "Diesel Theme")
        DebugUtil.addMenuItemForTitle(v, menu, "EV Theme")
        DebugUtil.addMenuItemForTitle(v, menu, "EE Theme")
    }

    companion object {
        /**
         * Builds an explicit Intent that opens this screen.
         */
        fun newIntent(context: Context) = Intent(context, PrimaryHeaderActivity::class.java)
    }
}
