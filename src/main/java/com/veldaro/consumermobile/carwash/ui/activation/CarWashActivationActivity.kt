/*
 * Hosts the car wash activation flow. It reads a wash code and a package id from its launch
 * intent, shows CarWashStartWashFragment for that code, and later swaps in CarWashActiveFragment.
 * The swap goes through washActivated, which shows a progress overlay, waits two seconds, then
 * hides the overlay with a connected message; the hide's completion callback replaces the
 * fragment. Button clicks from both fragments come back through onButtonClicked and are routed by
 * view id. Both fragments are placed with the same container id and
 * FragmentTransactionHelper.replace call, so only one is shown at a time.
 */
package com.veldaro.consumermobile.carwash.ui.activation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWashPackage
import com.veldaro.consumermobile.carwash.ui.CarWashActivity
import com.veldaro.consumermobile.carwash.ui.CarWashHelpInterface
import com.veldaro.consumermobile.carwash.ui.CarWashTutorialDialog
import com.veldaro.consumermobile.carwash.ui.support.CarWashHelpActivity
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity

class CarWashActivationActivity : BaseActivity(), CarWashHelpInterface, BaseFragment.BaseFragmentListener {
    /**
     * Chosen in getArgumentsFromBundle as the first stored session package whose id matches the
     * extra. It stays null when there is no session or no match.
     */
    private var carWashPackage: CarWashPackage? = null
    private var washCode: String? = null

    /**
     * Runs from the debug context menu. The overlay stays up for 2000 ms before
     * hideConnectedDialog moves on to the active screen.
     */
    private fun washActivated() {
        showProgressDialog()

        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            hideConnectedDialog(this)
        }, 2000L)
    }

    override fun buildContentView(rootView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(rootView, savedInstanceState)

        // washCode is only set by getArgumentsFromBundle. When the extra was absent, no fragment
        // is placed and the debug menu is not registered.
        if (washCode != null) {
            val fragment = CarWashStartWashFragment.newInstance(washCode!!)
            FragmentTransactionHelper.replace(
                baseActivity,
                fragmentManager,
                getFragmentContainerId(),
                fragment,
                "StartWashFragment",
                false
            )

            //to turn start wash to view active
            registerForContextMenu(topBarTitle)
        }
    }

    override fun getArgumentsFromBundle(arguments: Bundle?) {
        super.getArgumentsFromBundle(arguments)

        if (arguments != null) {
            washCode = arguments.getString(EXTRA_WASH_CODE)
            // getLong returns 0 when the extra is missing, so then only a package with id 0 could
            // match.
            val carWashPackageId = arguments.getLong(EXTRA_CAR_WASH_ID)

            val carWashSession = PreferenceObjectWriter.getCarWashSession(this)
            if (carWashSession != null) {
                carWashPackage = carWashSession.carWashPackages.firstOrNull { it.id == carWashPackageId }
            }
        }
    }

    override fun getBottomNavItemToSelect(): Int {
        return R.id.bottom_nav_more
    }

    override fun getContentView() = R.layout.activity_with_one_fragment

    override fun getFragmentContainerId(): Int {
        return R.id.activity_fragment_holder
    }

    override fun getStatusBarBackgroundColor() = R.color.veldaro_blue

    override fun getTopBarColor() = R.color.veldaro_blue

    /**
     * Routes the three help entries by button id: the help screen, the tutorial dialog, or the
     * store finder filtered to car wash. Other ids are ignored.
     */
    override fun helpLineClicked(buttonId: Int) {
        when (buttonId) {
            R.id.carwash_help -> {
                startActivity(CarWashHelpActivity.newIntent(this))
            }

            R.id.carwash_help2 -> {
                showTutorial(CarWashTutorialDialog.newInstance())
            }

            R.id.carwash_help3 -> {
                startActivity(
                    FindAVeldaroActivity.newIntent(
                        baseActivity,
                        FindAVeldaroActivity.FindFilterEnum.CAR_WASH
                    )
                )
            }

            else -> {}
        }
    }

    override fun onButtonClicked(view: View) {
        when (view.id) {
            R.id.carwash_start_wash_need_help_link -> {
                startActivity(CarWashHelpActivity.newIntent(this))
            }

            R.id.carwash_start_wash_return_button -> {
                startActivity(CarWashActivity.newIntent(this, 1))
            }

            // Leaving the active screen ends this activity instead of starting another one.
            R.id.carwash_active_return_button -> {
                finish()
            }

            else -> {
                super.onButtonClicked(view)
            }
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Matches the item by its exact title text, the same string passed to addMenuItemForTitle
        // below. The event is reported as handled for every item.
        if (item.title.toString() == "Start Wash") {
            washActivated()
        }
        return true
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.setHeaderTitle("DEBUG")
        DebugUtil.addMenuItemForTitle(v, menu, "Start Wash")
    }

    /**
     * Puts the car wash text and image on the shared overlay before showing it with these colors.
     */
    override fun showProgressDialog() {
        progressOverlay.setText(getString(R.string.carwash_spinner_text))
        progressOverlay.setImageDrawable(R.drawable.icon_carwash_profinish)
        showProgressDialog(true, R.color.veldaro_red, R.color.veldaro_blue, R.color.veldaro_blue)
    }

    companion object {
        /** Loader-closed entry for the shared adapter: moves on to the active wash screen. */
        @JvmStatic
        fun onLoaderClosed(activity: CarWashActivationActivity) = showActiveFragment(activity)

        private val EXTRA_WASH_CODE =
            "com.veldaro.consumermobile.carwash.activation.CarWashActivationActivity.EXTRA_WASH_CODE"

        private val EXTRA_CAR_WASH_ID =
            "com.veldaro.consumermobile.carwash.activation.CarWashActivationActivity.EXTRA_CAR_WASH_ID"

        /**
         * The fragment swap runs in the completion callback, after the overlay is hidden with the
         * wash_connected text.
         */
        @JvmStatic fun hideConnectedDialog(activity: CarWashActivationActivity) {
            // Once the "connected" dialog is hidden, switch to the active wash screen
            activity.hideProgressDialog(
                activity.getString(R.string.wash_connected),
                null
            ) {
                showActiveFragment(activity)
            }
        }

        private fun showActiveFragment(activity: CarWashActivationActivity) {
            val fragment = CarWashActiveFragment.newInstance()
            FragmentTransactionHelper.replace(
                activity.baseActivity,
                activity.fragmentManager,
                activity.getFragmentContainerId(),
                fragment,
                "ActiveFragment",
                false
            )
        }

        /**
         * Builds the launch intent whose two extras getArgumentsFromBundle reads back. A null
         * package id is stored as null and later read as 0.
         */
        fun newIntent(
            context: Context?,
            washCode: String?,
            carWashPackageId: Long?
        ): Intent {
            val intent = Intent(context, CarWashActivationActivity::class.java)
            intent.putExtra(EXTRA_WASH_CODE, washCode)
            intent.putExtra(EXTRA_CAR_WASH_ID, carWashPackageId)
            return intent
        }
    }
}
