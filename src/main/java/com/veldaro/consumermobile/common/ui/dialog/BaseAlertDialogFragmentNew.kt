/*
 * Provides a base dialog fragment that builds an alert from three stacked containers (header,
 * content and buttons) inside one inflated layout. Subclasses choose what goes into each container
 * by overriding the layout and color getters, and ID_NONE means leave that part out. The headline
 * and button labels travel in a Bundle written by addArgumentsToBundle and read back by
 * getArgumentsFromBundle under the same keys. onCreateView inflates the layout and runs
 * buildContentView, which calls buildHeaderView and buildContentAreaView. onResume then sizes the
 * window to 90% of screen width with wrapped height.
 */
package com.veldaro.consumermobile.common.ui.dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.VeldaroDisplay

open class BaseAlertDialogFragmentNew : BaseDialogFragment() {

    /**
     * Assigned in buildContentView, so these must not be read before onCreateView has run.
     */
    lateinit var headerArea: ConstraintLayout
    lateinit var contentArea: ConstraintLayout
    lateinit var buttonArea: ConstraintLayout

    /**
     * Filled from the arguments bundle. A null label hides its button, and a null headline leaves
     * the header's title as the layout defines it.
     */
    var headline: String? = null
    var primaryButtonText: String? = null
    var secondaryButtonText: String? = null

    /**
     * Assigned only when a header layout and a headline both exist, which is why buildHeaderView
     * checks isInitialized before coloring it.
     */
    lateinit var headlineTextView: VeldaroTextView
    lateinit var primaryButton: VeldaroButtonNew
    lateinit var secondaryButton: VeldaroTextView

    /**
     * Reads the keys that addArgumentsToBundle writes. A missing key yields null, which later
     * hides the matching button or skips the headline.
     */
    override fun getArgumentsFromBundle(bundle: Bundle) {
        super.getArgumentsFromBundle(bundle)
        this.headline = bundle.getString(EXTRA_HEADLINE)
        this.primaryButtonText = bundle.getString(EXTRA_PRIMARY_BUTTON_TEXT)
        this.secondaryButtonText = bundle.getString(EXTRA_SECONDARY_BUTTON_TEXT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            getContentView(),
            container,
            false
        )
        // A transparent window background lets the layout's own shape show instead of the platform
        // dialog frame. The !! assumes the fragment is being shown as a dialog.
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        buildContentView(view!!)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Sizing happens here rather than in onCreateView. calculateWidth gives 90% of the screen
        // width and the height wraps the content.
        dialog?.window?.setLayout(calculateWidth(), calculateHeight())
    }

    /**
     * Called on first creation in order to build the dialog view.  This an ideal place to add the content of your alert dialog.
     *
     * @param view the inflated dialog view
     * @return view specifying the content of your dialog
     */
    open fun buildContentView(view: View): View {
        // These ids must exist in the layout from getContentView, so an override that returns
        // another layout has to keep them.
        headerArea = view.findViewById(R.id.alert_dialog_top_section)
        contentArea = view.findViewById(R.id.alert_dialog_content_section)
        buttonArea = view.findViewById(R.id.alert_dialog_button_section)
        // Add header message, if applicable
        if (getHeaderView() != ID_NONE) {
            headerArea.addView(buildHeaderView(headerArea))
        }
        // Add main content area, if applicable
        if (getContentAreaView() != ID_NONE) {
            contentArea.addView(buildContentAreaView(contentArea))
        }
        primaryButton = view.findViewById(R.id.alert_dialog_primary_button)
        secondaryButton = view.findViewById(R.id.alert_dialog_secondary_button)
        // A null label hides the button with GONE so it takes no space. An empty string still
        // shows the button.
        if (primaryButtonText != null) {
            primaryButton.text = primaryButtonText!!
            primaryButton.visibility = View.VISIBLE
        } else {
            primaryButton.visibility = View.GONE
        }
        if (secondaryButtonText != null) {
            secondaryButton.text = secondaryButtonText!!
            secondaryButton.visibility = View.VISIBLE
        } else {
            secondaryButton.visibility = View.GONE
        }
        return view
    }

    /**
     * Layout inflated in onCreateView. Subclasses may swap it, but the replacement must keep the
     * section and button ids.
     */
    open fun getContentView(): Int {
        return R.layout.common_alert_dialog_new
    }

    /**
     * Color resource for the headline text. ID_NONE keeps the layout's own color.
     */
    open fun getHeaderTextColor(): Int {
        return ID_NONE
    }

    open fun getHeaderView(): Int {
        return ID_NONE
    }
    /**
     * Color resource used to tint the header container. ID_NONE leaves it untinted.
     */
    open fun getHeaderBackgroundColor(): Int {
        return ID_NONE
    }
    open fun getContentAreaView(): Int {
        return ID_NONE
    }

    override fun getAnalyticsName(): String? {
        return null
    }

    /**
     * Adds the correct header layout to the header container.
     * @param headerArea
     * @return inflated header view, or null if no header
     */
    open fun buildHeaderView(headerArea: ConstraintLayout): View? {
        // Repeats buildContentView's test, so a caller that invokes this directly still gets null
        // when no header is set.
        if (getHeaderView() != ID_NONE) {
            val headerView =
                layoutInflater.inflate(getHeaderView(), headerArea, false)
            if (headline != null) {
                // When a headline is supplied, the header layout must contain
                // dialog_headline_title, because the result goes into a non-null field.
                headlineTextView = headerView.findViewById(R.id.dialog_headline_title)
                headlineTextView.text = headline
            }
            if (getHeaderBackgroundColor() != ID_NONE) {
                // The tint goes on headerArea, not on the inflated header, so it colors the
                // container's background.
                headerArea.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            headerArea.context,
                            getHeaderBackgroundColor()
                        )
                    )
                )
            }
            // isInitialized covers the case with no headline, where headlineTextView was never
            // assigned.
            if (getHeaderTextColor() != ID_NONE && this::headlineTextView.isInitialized) {
                headlineTextView.setTextColor(
                    ContextCompat.getColor(
                        headlineTextView.context,
                        getHeaderTextColor()
                    )
                )
            }
            return headerView
        }
        return null
    }

    /**
     * Adds the correct content layout to the content area container.
     * @param contentArea
     * @return inflated content view,  null if no content extending this Dialog
     */
    open fun buildContentAreaView(contentArea: ConstraintLayout?): View? {
        // Inflated against contentArea to get its layout params but not attached; buildContentView
        // adds it.
        return if (getContentAreaView() != ID_NONE) {
            layoutInflater.inflate(getContentAreaView(), contentArea, false)
        } else {
            null
        }
    }

    fun calculateHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun calculateWidth(): Int {
        // Example: a 1080 px wide screen gives (1080 * 0.9f).toInt() = 972 px.
        val screenWidth = VeldaroDisplay.getScreenWidth(parentActivity)
        return (screenWidth * 0.9f).toInt()
    }

    /**
     * Restricts the factories' id argument to ID_BASE_ERROR or ID_NONE at lint time. SOURCE
     * retention means nothing of it remains after compilation.
     */
    @IntDef(
        ID_BASE_ERROR,
        ID_NONE
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class BaseAlertDialogIdentifier

    companion object {
        const val ID_BASE_ERROR = 0
        /**
         * -1 is the value the layout and color getters return to mean there is nothing to add.
         */
        const val ID_NONE = -1
        private const val EXTRA_ID =
            "com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragmentNew.EXTRA_ID"
        private const val EXTRA_HEADLINE =
            "com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragmentNew.EXTRA_HEADLINE"
        private const val EXTRA_PRIMARY_BUTTON_TEXT =
            "com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragmentNew.EXTRA_PRIMARY_BUTTON_TEXT"
        private const val EXTRA_SECONDARY_BUTTON_TEXT =
            "com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragmentNew.EXTRA_SECONDARY_BUTTON_TEXT"

        /**
         * Writes only the headline and the button labels. Any key added here must also be read in
         * getArgumentsFromBundle.
         */
        @JvmStatic
        fun addArgumentsToBundle(
            @BaseAlertDialogIdentifier id: Int,
            headline: String?,
            primaryButtonText: String?,
            secondaryButtonText: String?
        ): Bundle {
            val bundle = Bundle()
            bundle.putString(EXTRA_HEADLINE, headline)
            bundle.putString(EXTRA_PRIMARY_BUTTON_TEXT, primaryButtonText)
            bundle.putString(EXTRA_SECONDARY_BUTTON_TEXT, secondaryButtonText)
            return bundle
        }
    }
}
