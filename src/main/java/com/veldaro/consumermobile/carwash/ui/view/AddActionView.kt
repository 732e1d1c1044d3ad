package com.veldaro.consumermobile.carwash.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import java.util.Locale

/**
 * Custom view supplied when adding car wash packages.
 */
class AddActionView : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttribute: Int)
            : super(context, attributeSet, defStyleAttribute)

    /**
     * Only the constructor taking a View assigns these four fields. On an instance made by any
     * other constructor, every method below throws UninitializedPropertyAccessException.
     */
    private lateinit var icon: AppCompatImageView
    private lateinit var title: AppCompatTextView
    private lateinit var details: AppCompatTextView
    private lateinit var button: VeldaroButton

    /**
     * Setups up the UI elements
     * @param view Top level view that contains the Add Action View
     */
    constructor(view: View) : super(view.context) {

        // set fields for activity
        icon = view.findViewById(R.id.carwash_add_action_icon)
        // Children are looked up in the passed view rather than inflated here, so these fields
        // point into that view's hierarchy, not into this layout.
        title = view.findViewById(R.id.carwash_add_action_title)
        details = view.findViewById(R.id.carwash_add_action_details)
        button = view.findViewById(R.id.carwash_add_action_button)
    }

    /**
     * Assigns the click listener to the button, a null listener is ignored.
     * @param listener View.OnClickListener to be executed when CTA is pressed
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        // A null listener leaves any earlier listener on the button in place, so a listener cannot
        // be cleared through this method.
        if (listener != null) {
            // Only the button gets the listener; taps elsewhere on the view are not handled here.
            button.setOnClickListener(listener)
        }
    }

    /**
     * Changes texts to display failed processing alert
     */
    fun showError() {
        icon.setImageResource(R.drawable.icon_exclamation_circle_orange)
        title.text = resources.getString(R.string.carwash_not_added)
        details.text = resources.getString(R.string.carwash_basket_limit_msg)
    }

    /**
     * Changes texts to display purchase success to the user.
     * @param itemName The title of the purchased package.
     * @param quantity The selected quantity for purchase.
     */
    fun showSuccess(itemName: String, quantity: Int) {
        // if success we display the added details to views
        icon.setImageResource(R.drawable.icon_green_circle_check)
        title.text = resources.getString(R.string.carwash_added)

        // format the details
        details.text =
                if (quantity > 1) {
                    // The arguments go in as quantity then itemName, so the bundle string's
                    // placeholders must take them in that order. The number is formatted in the
                    // device locale.
                    String.format(Locale.getDefault(), resources.getString(R.string.carwash_bundle_added_details), quantity, itemName)
                } else {
                    // Any quantity of 1 or less, including 0 or a negative value, uses the
                    // single-package text, which shows no count.
                    String.format(Locale.getDefault(), resources.getString(R.string.carwash_package_added_details), itemName)
                }
    }
}
