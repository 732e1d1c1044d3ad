/*
 * Debug screen that fills four inline VeldaroAlert views with sample titles, messages and links,
 * and wires three buttons that open dialog fragments. Each dialog is built by DialogHelper and
 * then shown through FragmentTransactionHelper with the activity's support fragment manager and a
 * string tag. The screen also sets a red top bar through the base class hook.
 */
package com.veldaro.consumermobile.common.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.view.VeldaroAlert
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper

class AlertActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun newIntent(context: Context?): Intent {
            return Intent(context, AlertActivity::class.java)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_debug_alerts
    }

    /**
     * Base class hook returning a color resource id for the top bar.
     */
    override fun getTopBarColor(): Int {
        return R.color.veldaro_red
    }

    /**
     * Unlike the action card screen, contentView is non-null here, and lookups use no safe calls.
     */
    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        // All four alerts get two text links with null as their second argument. Each sets the
        // same placeholder message, with an explicit line break.
        contentView.findViewById<VeldaroAlert>(R.id.veldaro_alert_offer).apply {
            setTitleAndMessage("Offer Title", "Optional message, clear and short.\n(max 3 lines)")
            setTextLink1("Some Link", null)
            setTextLink2("Some Link", null)
        }
        // Here the links are set before the title and message, the reverse of the other three
        // alerts.
        contentView.findViewById<VeldaroAlert>(R.id.veldaro_alert_informational).apply {
            setTextLink1("Some Link", null)
            setTextLink2("Some Link", null)
            setTitleAndMessage("Informational Title", "Optional message, clear and short.\n(max 3 lines)")
        }
        contentView.findViewById<VeldaroAlert>(R.id.veldaro_alert_success).apply {
            setTitleAndMessage("Success Title", "Optional message, clear and short.\n(max 3 lines)")
            setTextLink1("Some Link", null)
            setTextLink2("Some Link", null)
        }
        contentView.findViewById<VeldaroAlert>(R.id.veldaro_alert_error).apply {
            setTitleAndMessage("Error Title", "Optional message, clear and short.\n(max 3 lines)")
            setTextLink1("Some Link", null)
            setTextLink2("Some Link", null)
        }

        // Each button only opens a dialog on click; the long placeholder message exercises text
        // wrapping in the dialog body.
        contentView.findViewById<AppCompatButton>(R.id.veldaro_alert_error_dialog).apply {
            setOnClickListener {
                showErrorDialog("Lorem Ipsum", "Lorem ipsum dolor sit amet consectetur. Porta sit tempus faucibus eget aenean fringilla. In fermentum rhoncus neque tristique duis. Dictum aliquam tortor aliquam nunc ultrices bibendum tellus tellus venenatis. Velit morbi sed nisi venenatis tellus ut sed ultricies ac. Ipsum morbi ut urna.")
            }
        }
        contentView.findViewById<AppCompatButton>(R.id.veldaro_alert_info_dialog).apply {
            setOnClickListener {
                showInfoDialog("Lorem Ipsum", "Lorem ipsum dolor sit amet consectetur. Porta sit tempus faucibus eget aenean fringilla. In fermentum rhoncus neque tristique duis. Dictum aliquam tortor aliquam nunc ultrices bibendum tellus tellus venenatis. Velit morbi sed nisi venenatis tellus ut sed ultricies ac. Ipsum morbi ut urna.")
            }
        }
        contentView.findViewById<AppCompatButton>(R.id.veldaro_alert_empty_info_dialog).apply {
            setOnClickListener {
                showEmptyInfoDialog()
            }
        }
    }

    /**
     * The dialog needs the activity as its first argument. The 0 is passed as given, followed by
     * title, message and two button labels.
     */
    private fun showErrorDialog(title: String?, message: String?) {
        val frag = DialogHelper.getBaseErrorDialogNew(
            this,
            0,
            title,
            message,
            "Lorem Ipsum",
            "Lorem Ipsum",
        )
        // Shown under the tag "ErrorDialog" on this activity's support fragment manager.
        FragmentTransactionHelper.showDialogFragment(
            supportFragmentManager, frag,
            "ErrorDialog"
        )
    }
    /**
     * Unlike the error dialog, this factory takes no context. It takes -1 and a header image
     * resource before the title, message and two button labels.
     */
    private fun showInfoDialog(title: String?, message: String?) {
        val frag = DialogHelper.getInformationalDialog(
            -1,
            R.drawable.demo_dialog_header_image,
            title,
            message,
            "Lorem Ipsum",
            "Lorem Ipsum",
        )
        FragmentTransactionHelper.showDialogFragment(
            supportFragmentManager, frag,
            "InformationalDialog"
        )
    }
    /**
     * Same call as showInfoDialog but with null title and message, showing the dialog with only
     * its header image and buttons. It reuses the "InformationalDialog" tag.
     */
    private fun showEmptyInfoDialog() {
        val frag = DialogHelper.getInformationalDialog(
            -1,
            R.drawable.demo_dialog_header_image,
            null,
            null,
            "Lorem Ipsum",
            "Lorem Ipsum",
        )
        FragmentTransactionHelper.showDialogFragment(
            supportFragmentManager, frag,
            "InformationalDialog"
        )
    }

}
