/*
 * Shows the activity_debug_snackbar layout with no behaviour of its own; buildContentView only
 * defers to BaseActivity.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.os.Bundle
import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity

class SnackbarActivity: BaseActivity() {

    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
    }

    override fun getContentView(): Int = R.layout.activity_debug_snackbar
}
