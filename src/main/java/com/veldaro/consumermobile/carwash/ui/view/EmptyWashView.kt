package com.veldaro.consumermobile.carwash.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

/**
 * Mobile view supplied when user has no car wash packages available.
 *
 * @property image Background image at top of empty view
 * @property title Text string explaining the absence of packages
 * @property subtitle Extra text bit explaining the absence of packages
 * @property button The Call to Action button for the user, will display
 * as either Try Again or View Packages
 */
class EmptyWashView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttribute: Int)
            : super(context, attributeSet, defStyleAttribute)

    /**
     * These fields are assigned in the init block, which runs after super for every constructor,
     * so they need no lateinit.
     */
    private var image: AppCompatImageView
    private var title: AppCompatTextView
    private var subtitle: AppCompatTextView
    private var button: VeldaroButton

    // Setups up the UI elements
    init {

        // the layout we want to inflate
        val layout = R.layout.component_empty_washes
        // Passing this as the root attaches the layout to this view and returns this view, so the
        // lookups below search the inflated children.
        val view: View = inflate(getContext(), layout, this)

        // assign all of the view fields
        image = view.findViewById(R.id.empty_wash_image)
        title = view.findViewById(R.id.empty_wash_title)
        subtitle = view.findViewById(R.id.empty_wash_subtitle)
        button = view.findViewById(R.id.empty_wash_button)

        // fill the screen with the packaged graphics
        val bgview = view.findViewById<AppCompatImageView>(R.id.empty_wash_bg)
        val ripView = view.findViewById<AppCompatImageView>(R.id.empty_wash_bottom_rip)
        // Both images are scaled to the full screen width, not to this view's measured width.
        UiUtil.scaleImageViewToWidth(bgview, VeldaroDisplay.getScreenWidth(getContext()))
        UiUtil.scaleImageViewToWidth(ripView, VeldaroDisplay.getScreenWidth(getContext()))

        // setup view for an error
        updateView(true)
    }


    /**
     * Assigns the click listener to the button, a null listener is ignored.
     * @param listener View.OnClickListener to be executed when CTA is pressed
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        // A null listener is dropped, so the button keeps any earlier listener. Taps outside the
        // button are not handled here.
        if (listener != null) {
            button.setOnClickListener(listener)
        }
    }

    /**
     * Changes the title and button text to display the proper no-data message to the end user.
     * If an error flag or no wash packages, the the message is changed to a call to action
     * notice letting the user know they should try again or try to view a package.
     * @param isError True == alert user an error occured loading packages, False == no packages
     */
    fun updateView(isError: Boolean) {

        // The view starts in the error state from init until updateView(false) is called. Neither
        // branch changes the subtitle or the image.
        when (isError) {
            true -> {
                title.text = resources.getString(R.string.carwash_unable_to_load_msg)
                button.text = resources.getString(R.string.carwash_try_again)
            }
            false -> {
                title.text = resources.getString(R.string.carwash_no_washes_msg)
                button.text = resources.getString(R.string.carwash_empty_wash_buy_washes_text)
            }
        }
    }
}
