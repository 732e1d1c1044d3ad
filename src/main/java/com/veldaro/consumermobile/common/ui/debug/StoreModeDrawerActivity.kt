/*
 * Runs a debug screen that shows a StoreModeDrawer filled with a fixed sample barcode and loyalty
 * status. A long-press on the drawer opens a context menu of four use cases, and picking one
 * switches the drawer into that state. The picked title is also written to a label. The menu is
 * built from title strings in onCreateContextMenu, and onContextItemSelected dispatches on those
 * same strings, so the two lists must match exactly. The app bar is hidden, and the top bar and
 * status bar are black.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.home.ui.view.StoreModeDrawer

class StoreModeDrawerActivity: BaseActivity() {
    private lateinit var storeModeUseCaseText: AppCompatTextView
    private lateinit var storeModeDrawer: StoreModeDrawer

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        storeModeUseCaseText = contentView.findViewById(R.id.store_mode_drawer_use_case)
        // The initial label matches the "Default" menu title, since the drawer starts in its
        // default view.
        storeModeUseCaseText.text = "Default"
        
        storeModeDrawer = contentView.findViewById(R.id.store_mode_drawer)
        storeModeDrawer.setListener(this)
        storeModeDrawer.setBarcode("1234 2344 1234 2333")
        storeModeDrawer.setLoyaltyStatus(2)
        // Registering the drawer makes a long-press on it open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(storeModeDrawer)
    }

    override fun buildTopArea(inflater: LayoutInflater?) {
        super.buildTopArea(inflater)
        appBarLayout.visibility = View.GONE
        setTopBarColor(R.color.primary_black)
    }

    override fun getContentView(): Int {
        return  R.layout.activity_store_mode_drawer
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.primary_black
    }

    /**
     * A title with no matching branch changes nothing but still returns true, which marks the
     * selection as handled without calling super.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.title.toString()) {
            "Location Error" -> {
                storeModeDrawer.showAlertView(true, this)
                storeModeUseCaseText.text = "Location Error"
            }
            "Location Off" ->  {
                storeModeDrawer.showLocationOff()
                storeModeUseCaseText.text = "Location Off"
            }
            "Not At Store" -> {
                storeModeDrawer.showNotAtStore()
                storeModeUseCaseText.text = "Not At Store"
            }
            "Default" -> {
                storeModeDrawer.showDefaultView(true)
                storeModeUseCaseText.text = "Default"
            }
        }

        return true
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)

        menu.setHeaderTitle("Store Mode Use Cases")

        // Each title here must equal a branch string in onContextItemSelected, because selection
        // is matched on the item's title text.
        DebugUtil.addMenuItemForTitle(v, menu, "Default")
        DebugUtil.addMenuItemForTitle(v, menu, "Location Error")
        DebugUtil.addMenuItemForTitle(v, menu, "Location Off")
        DebugUtil.addMenuItemForTitle(v, menu, "Not At Store")
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, StoreModeDrawerActivity::class.java)
    }
}
