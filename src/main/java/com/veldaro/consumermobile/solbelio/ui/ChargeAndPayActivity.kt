/*
 * Hosts the charge-and-pay screen as a single-fragment activity with red top and status bars. Its
 * only content is a ChargeAndPayFragment placed in activity_fragment_holder.
 */
package com.veldaro.consumermobile.solbelio.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper

class ChargeAndPayActivity : BaseActivity() {
    private lateinit var chargeAndPayFragment: ChargeAndPayFragment

    override fun getTopBarColor(): Int {
        return R.color.primary_red
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.primary_red
    }

    override fun getContentView(): Int {
        return R.layout.activity_with_one_fragment
    }

    override fun getFragmentContainerId(): Int {
        return R.id.activity_fragment_holder
    }

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.charge_n_pay)
    }

    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        // A new fragment is created on every build and replaces whatever the container holds,
        // under the tag "TAG_FRAGMENT_CHARGE_N_PAY".
        chargeAndPayFragment = ChargeAndPayFragment.newInstance()
        FragmentTransactionHelper.replace(
            baseActivity, fragmentManager, fragmentContainerId, chargeAndPayFragment,
            "TAG_FRAGMENT_CHARGE_N_PAY", false
        )
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, ChargeAndPayActivity::class.java)
        }
    }
}
