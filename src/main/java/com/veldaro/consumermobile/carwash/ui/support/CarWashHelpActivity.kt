/*
 * Hosts the car wash help screen by placing a CarWashSupportFragment in the single fragment
 * container. As the CarWashHelpInterface, it answers help-line clicks by opening the tutorial
 * dialog or the store finder filtered to car washes. Feature flag updates received by the activity
 * are passed on to the current fragment when it is still valid, which lets the support fragment
 * set up its contact button again.
 */
package com.veldaro.consumermobile.carwash.ui.support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.ui.CarWashHelpInterface
import com.veldaro.consumermobile.carwash.ui.CarWashTutorialDialog
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.ColorThemeUtil
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity

class CarWashHelpActivity : BaseActivity(), CarWashHelpInterface {
    override fun buildContentView(
        contentView: View,
        savedInstanceState: Bundle?,
    ) {
        super.buildContentView(contentView, savedInstanceState)
        // A new fragment is created on each build of the content view, so a rebuild swaps in a
        // fresh instance under the same tag.
        val fragment = CarWashSupportFragment.newInstance()
        FragmentTransactionHelper.replace(
            baseActivity,
            fragmentManager,
            fragmentContainerId,
            fragment,
            "TAG_FRAGMENT_CARWASH_SUPPORT",
            false
        )
    }

    override fun getBottomNavItemToSelect() = R.id.bottom_nav_more

    override fun getContentView() = R.layout.activity_with_one_fragment

    override fun getCustomTopBarTitle(): String = getString(R.string.carwash_help_heading)

    override fun getFragmentContainerId() = R.id.activity_fragment_holder

    override fun getStatusBarBackgroundColor() = ColorThemeUtil.getColorForTheme(4)

    override fun getTopBarColor() = R.color.veldaro_blue

    override fun helpLineClicked(id: Int) {
        // Ids other than carwash_help2 and carwash_help3 fall through the when and do nothing.
        when (id) {
            R.id.carwash_help2 -> showTutorial(CarWashTutorialDialog.newInstance())
            R.id.carwash_help3 -> startActivity(
                FindAVeldaroActivity.newIntent(
                    baseActivity,
                    FindAVeldaroActivity.FindFilterEnum.CAR_WASH
                )
            )
        }
    }

    override fun needsFeatureFlagUpdates() = true

    override fun onBackPressed() = onActivityBackPressed()

    override fun onFeatureFlagUpdate() {
        super.onFeatureFlagUpdate()
        // The update is forwarded only when a fragment exists and passes isFragmentValid;
        // otherwise only the base handling runs.
        if (currentFragment != null && isFragmentValid(currentFragment)) {
            currentFragment.onFeatureFlagUpdate()
        }
    }

    companion object {
        fun newIntent(context: Context?) = Intent(context, CarWashHelpActivity::class.java)
    }
}
