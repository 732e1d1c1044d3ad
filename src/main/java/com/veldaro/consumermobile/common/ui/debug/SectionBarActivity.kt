/*
 * Debug screen that only supplies a layout of section bars to BaseActivity, with no code setup,
 * plus a companion that builds its launch intent.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.content.Context
import android.content.Intent
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity

class SectionBarActivity : BaseActivity() {

    override fun getContentView(): Int {
        return R.layout.activity_debug_section_bars
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, SectionBarActivity::class.java)
    }
}
