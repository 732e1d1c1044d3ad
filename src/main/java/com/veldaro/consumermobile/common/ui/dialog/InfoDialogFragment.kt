/*
 * Shows an alert made of a headline and buttons, using the info header layout on a header area
 * tinted with primary_red. It has no content section because getContentAreaView keeps the base
 * ID_NONE.
 */
package com.veldaro.consumermobile.common.ui.dialog

import com.veldaro.consumermobile.R

open class InfoDialogFragment : BaseAlertDialogFragmentNew() {

    override fun getHeaderView(): Int {
        return R.layout.dialog_info_header
    }

    override fun getHeaderBackgroundColor(): Int {
        return R.color.primary_red
    }

    override fun getAnalyticsName(): String? {
        return null
    }

    companion object {
        private const val TAG = "InfoDialogFragment"
        fun newInstance(
            title: String?,
            primaryButtonText: String?,
            secondaryButtonText: String?
        ): InfoDialogFragment {
            // ID_NONE is passed as the identifier, and only the title and button labels go into
            // the bundle.
            val args =
                addArgumentsToBundle(ID_NONE, title, primaryButtonText, secondaryButtonText)
            val fragment = InfoDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
