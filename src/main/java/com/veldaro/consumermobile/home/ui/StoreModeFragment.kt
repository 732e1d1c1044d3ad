/*
 * Shows a store mode drawer and fills it from an in-store-mode screen object read from
 * preferences. The screen is read on attach and read again on every resume. On resume, an active
 * store-mode session leads to updateStoreMode; otherwise the not-at-store state is shown.
 * updateStoreMode picks one status view, then fills the barcode, loyalty status, saved-store flag,
 * cards, features and bottom image. In debug builds, a context menu on the drawer can force each
 * status view by its title.
 */
package com.veldaro.consumermobile.home.ui

import android.content.Context
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.PermissionUtil
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.home.data.InStoreModeScreen
import com.veldaro.consumermobile.home.interfaces.ActionCardListener
import com.veldaro.consumermobile.home.ui.view.StoreModeDrawer
import com.veldaro.consumermobile.home.util.HomePreferenceObjectWriter
import com.veldaro.consumermobile.home.util.HomeScreenHelper

class StoreModeFragment : BaseFragment() {

    private var inStoreModeScreen: InStoreModeScreen? = null;
    /**
     * Assigned in onCreateView, so calling showNotAtStore, updateSavedStore or updateStoreMode
     * before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var storeModeDrawer: StoreModeDrawer

    companion object {
        const val TAG = "TAG_FRAGMENT_STORE_MODE"
        fun newInstance(): StoreModeFragment {
            return StoreModeFragment()
        }
    }

    override fun getAnalyticsName(): String {
        return "StoreModeFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inStoreModeScreen = HomePreferenceObjectWriter.getInStoreModeSection(context)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Matches on the title text, so each title must equal a string added in
        // onCreateContextMenu; a title with no match does nothing here.
        when (item.title.toString()) {
            "Location Error" -> {
                storeModeDrawer.showAlertView(true, parentActivity)
            }
            "Location Off" -> {
                storeModeDrawer.showLocationOff()
            }
            "Not At Store" -> {
                storeModeDrawer.showNotAtStore()
            }
            "Default" -> {
                storeModeDrawer.showDefaultView(true)
            }
            "Show Default Features" -> {
                // as? gives null when the activity does not implement ActionCardListener.
                storeModeDrawer.setFeaturesSection(null, parentActivity as? ActionCardListener)
            }
        }
        // The selection is reported as handled even when no branch matched.
        return true
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)

        menu.setHeaderTitle("Store Mode Use Cases")

        // Each title added here needs a matching branch in onContextItemSelected to have any
        // effect.
        DebugUtil.addMenuItemForTitle(v, menu, "Default")
        DebugUtil.addMenuItemForTitle(v, menu, "Location Error")
        DebugUtil.addMenuItemForTitle(v, menu, "Location Off")
        DebugUtil.addMenuItemForTitle(v, menu, "Not At Store")
        DebugUtil.addMenuItemForTitle(v, menu, "Show Default Features")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_store_mode, container, false)

        storeModeDrawer = view.findViewById(R.id.store_mode_drawer)
        storeModeDrawer.setListener(parentActivity)

        // Registered only in debug builds, so the context menu handlers are reached only there.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(storeModeDrawer)
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Read again here so data stored while the fragment was paused is shown.
        inStoreModeScreen =
            HomePreferenceObjectWriter.getInStoreModeSection(parentActivity)

        // The session is checked here and again inside updateStoreMode.
        if (HomeScreenHelper.isStoreModeSessionActive(parentActivity)) {
            updateStoreMode(inStoreModeScreen)
        } else showNotAtStore()
    }

    fun showNotAtStore() {
        storeModeDrawer.showNotAtStore()
    }

    fun updateSavedStore(savedStore: Boolean) {
        storeModeDrawer.showStoreSaved(savedStore)
    }

    fun updateStoreMode(inStoreModeScreen: InStoreModeScreen?) {

        // Checks run in order: missing data shows the alert; with location permission, the session
        // decides between the default and not-at-store views; without permission, location off is
        // shown.
        if (inStoreModeScreen == null) {
            storeModeDrawer.showAlertView(true, parentActivity)
        } else if (PermissionUtil.checkLocationPermission(parentActivity)) {
            if (HomeScreenHelper.isStoreModeSessionActive(parentActivity)) {
                storeModeDrawer.showDefaultView(true)
            } else {
                storeModeDrawer.showNotAtStore()
            }
        } else {
            storeModeDrawer.showLocationOff()
        }

        // A card whose status is null shows "FAN". With no card on the screen, stored loyalty info
        // is used instead; if that is also null, the barcode is cleared and the loyalty status is
        // left unchanged.
        inStoreModeScreen?.loyaltyCard?.let {
            storeModeDrawer.setBarcode(it.cardNumber)
            storeModeDrawer.setLoyaltyStatus(it.status ?: "FAN")
        } ?: kotlin.run {
            val loyaltyInfo = HomePreferenceObjectWriter.getLoyaltyInfo(parentActivity)
            if (loyaltyInfo != null) {
                storeModeDrawer.setBarcode(loyaltyInfo.cardNumber)
                storeModeDrawer.setLoyaltyStatus(loyaltyInfo.status ?: "FAN")
            } else {
                storeModeDrawer.setBarcode(null)
            }
        }

        // The saved-store flag changes only when both a user and a store exist; otherwise the
        // drawer keeps its previous state.
        PreferenceObjectWriter.getUser(parentActivity)?.let { user ->
            inStoreModeScreen?.store?.let { store ->
                updateSavedStore(store.isStoreFavorite(user))
            }
        }


        // A null screen passes an empty list, which clears the cards.
        storeModeDrawer.setCardList(parentActivity, inStoreModeScreen?.cardList ?: listOf())
        storeModeDrawer.setFeaturesSection(
            inStoreModeScreen?.storeFeatures,
            parentActivity as? ActionCardListener
        )

        // A null screen or image passes null to the drawer.
        storeModeDrawer.setBottomImage(inStoreModeScreen?.bottomAreaImage)
    }
}
