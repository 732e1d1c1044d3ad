/*
 * Shows an alert with an image header, a title-and-message body and up to two buttons, using the
 * base alert fragment's three sections. newInstance packs every value into the arguments bundle,
 * and getArgumentsFromBundle reads them back into fields that the build steps use. buildHeaderView
 * loads the image and scales it to the dialog width, and buildContentAreaView fills in the title
 * and message. The primary button notifies a listener taken from the host context in onAttach and
 * then dismisses the dialog; the secondary button only dismisses it.
 */
package com.veldaro.consumermobile.common.ui.dialog

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

class ContentDialog : BaseAlertDialogFragmentNew() {

    /**
     * Implemented by the host context to receive primary-button clicks.
     */
    interface ContentDialogFragmentListener {
        fun onPrimaryButtonClicked()
    }

    private var contentDialogFragmentListener: ContentDialogFragmentListener? = null
    var contentHeaderImage: Int? = null
    var contentAreaTitle: String? = null
    var contentAreaMessage: String? = null
    private lateinit var contentTitle: VeldaroTextView
    private lateinit var contentBody: VeldaroTextView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that does not implement the interface is ignored, so the primary click then
        // only dismisses the dialog.
        if (context is ContentDialogFragmentListener) {
            this.contentDialogFragmentListener = context
        }
    }

    override fun buildContentView(view: View): View {
        // The base call must run first because it assigns primaryButton and secondaryButton.
        val optionsMenu = super.buildContentView(view)
        this.primaryButton.setOnClickListener {
            contentDialogFragmentListener?.onPrimaryButtonClicked()
            // The listener runs before dismissNow, so it executes while the dialog is still
            // showing.
            super.dismissNow()
        }
        this.secondaryButton.setOnClickListener {
            super.dismissNow()
        }
        return optionsMenu
    }

    override fun buildHeaderView(headerArea: ConstraintLayout): View? {
        val header = super.buildHeaderView(headerArea)
        if (header != null) {
            val imageView =
                header.findViewById<AppCompatImageView>(R.id.dialog_header_image_view)
            // clipToOutline together with the rounded-rectangle background trims the image to
            // rounded corners.
            imageView.clipToOutline = true
            imageView.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.shape_rounded_rectangle_16
            )

            // The catch keeps the default header when the stored id resolves to no drawable.
            contentHeaderImage?.let { headerImage ->
                try {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), headerImage))
                    // Target width is the screen width minus component_spacing on each side. For
                    // example, a 1080 px screen with 48 px spacing gives 984 px.
                    val width = VeldaroDisplay.getScreenWidth(requireContext()) -
                            resources.getDimensionPixelSize(R.dimen.component_spacing) * 2

                    // The height comes from UiUtil.getHeightFromRatio, given the drawable's
                    // intrinsic size and the target width. It is applied to both header and image
                    // so the container grows with the picture.
                    val newHeight = UiUtil.getHeightFromRatio(
                        imageView.drawable.intrinsicWidth,
                        imageView.drawable.intrinsicHeight,
                        width
                    )
                    header.layoutParams.height = newHeight
                    imageView.layoutParams.height = newHeight

                } catch (e: Resources.NotFoundException) {
                    // Missing image resource: keep the default header
                }
            }
        }
        return header
    }

    override fun buildContentAreaView(contentArea: ConstraintLayout?): View? {
        val optionsMenu = super.buildContentAreaView(contentArea)
        if (optionsMenu != null) {
            // dialog_standard_body must contain both of these ids.
            contentTitle = optionsMenu.findViewById(R.id.dialog_standard_body_title)
            contentBody = optionsMenu.findViewById(R.id.dialog_standard_body_message)
            contentBody.text = contentAreaMessage
            contentTitle.text = contentAreaTitle
        }
        return optionsMenu
    }

    override fun getArgumentsFromBundle(bundle: Bundle) {
        super.getArgumentsFromBundle(bundle)
        // getInt returns 0 when EXTRA_HEADER_IMAGE is absent, as after newInstance received null
        // or ID_NONE, so this field is 0 rather than null.
        this.contentHeaderImage = bundle.getInt(EXTRA_HEADER_IMAGE)
        this.contentAreaTitle = bundle.getString(EXTRA_CONTENT_TITLE)
        this.contentAreaMessage = bundle.getString(EXTRA_CONTENT_MESSAGE)
    }

    /**
     * Fixed layouts, so every ContentDialog builds both a header and a body section.
     */
    override fun getHeaderView(): Int {
        return R.layout.dialog_image_header
    }

    override fun getContentAreaView(): Int {
        return R.layout.dialog_standard_body
    }

    companion object {
        private const val EXTRA_HEADER_IMAGE =
            "com.veldaro.consumermobile.common.ui.dialog.ErrorDialog.EXTRA_HEADER_IMAGE"
        private const val EXTRA_CONTENT_TITLE =
            "com.veldaro.consumermobile.common.ui.dialog.ErrorDialog.EXTRA_CONTENT_TITLE"
        private const val EXTRA_CONTENT_MESSAGE =
            "com.veldaro.consumermobile.common.ui.dialog.ErrorDialog.EXTRA_CONTENT_MESSAGE"
        private const val TAG = "ContentDialog"

        /**
         * Behaves like the primary click listener set in buildContentView, but takes the dialog
         * instance explicitly.
         */
        @JvmStatic
        fun handlePrimaryButtonClick(dialog: ContentDialog, view: View) {
            dialog.contentDialogFragmentListener?.onPrimaryButtonClicked()
            dialog.dismissNow()
        }

        @JvmStatic
        fun handleSecondaryButtonClick(dialog: ContentDialog, view: View) {
            dialog.dismissNow()
        }

        @JvmStatic
        fun newInstance(
            @BaseAlertDialogIdentifier id: Int,
            @DrawableRes headerImage: Int?,
            headline: String?,
            contentAreaTitle: String?,
            contentAreaMessage: String?,
            primaryButtonText: String?,
            secondaryBtnText: String?
        ): ContentDialog {
            val args =
                addArgumentsToBundle(id, headline, primaryButtonText, secondaryBtnText).apply {
                    headerImage?.let{
                        // Skipping -1 leaves the key absent, so the reading side gets 0.
                        if(it != ID_NONE)
                        putInt(EXTRA_HEADER_IMAGE, it)
                    }
                    putString(EXTRA_CONTENT_TITLE, contentAreaTitle)
                    putString(EXTRA_CONTENT_MESSAGE, contentAreaMessage)
                }


            val fragment = ContentDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
