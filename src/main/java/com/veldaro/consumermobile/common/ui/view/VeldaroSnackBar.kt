package com.veldaro.consumermobile.common.ui.view

import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.UiUtil
import java.util.Locale

/**
 * Custom re-usable snack bar
 */
class VeldaroSnackBar private constructor(private val parent: ViewGroup, private val view: View) {

    private var durationInMs: Long = 0
    private var bottomMarginDp = 24

    /**
     * Builds a snack bar for the activity's root layout with the given background colour and
     * bottom margin. It is shown only once show() runs.
     */
    constructor(
        activity: BaseActivity,
        message: String,
        actionButtonText: String?,
        durationInMs: Long,
        @ColorRes backgroundColorRes: Int,
        actionOnClick: (() -> Unit)?,
        showDismiss: Boolean,
        bottomMarginDp: Int
    ) : this(
        activity.findViewById<ViewGroup>(R.id.main_activity_root_layout),
        LayoutInflater.from(activity).inflate(
            R.layout.view_snackbar, activity.findViewById<ViewGroup>(R.id.main_activity_root_layout), false
        )
    ) {
        setMessage(message)
        setAction(actionButtonText, actionOnClick)
        setDismiss(showDismiss)
        setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes))
        this.durationInMs = durationInMs
        this.bottomMarginDp = bottomMarginDp
    }

    /**
     * Adds the snack bar to the bottom of the root layout; a positive duration removes it again.
     */
    fun show(): VeldaroSnackBar {
        val context = view.context
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.bottomMargin = UiUtil.convertDpToPx(context, bottomMarginDp)
        params.leftMargin = UiUtil.convertDpToPx(context, 14)
        params.rightMargin = UiUtil.convertDpToPx(context, 14)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        parent.addView(view, params)
        if (durationInMs > 0) {
            Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, durationInMs)
        }
        return this
    }

    /**
     * Set the text on the action button
     *
     * @param actionText      Text for the action button
     * @param actionOnClick   Action for the resulting button
     */
    private fun setAction(actionText: String?, actionOnClick: (() -> Unit)?) {
        val actionButton = this.view.findViewById<TextView>(com.veldaro.consumermobile.R.id.actionButton)
        // The button is hidden unless there is non-blank text and a click handler. Text without a
        // handler, or a handler without text, shows nothing.
        if (actionText == null || actionText.isBlank() || actionOnClick == null) {
            actionButton.visibility = View.GONE
        } else {
            // Locale.ROOT keeps the upper-casing the same on every device, whatever the user's
            // language.
            val spannableStr = SpannableString(actionText.uppercase(Locale.ROOT))
            // The underline spans the whole label, from index 0 to its full length.
            spannableStr.setSpan(UnderlineSpan(), 0, spannableStr.length, 0)
            actionButton.text = spannableStr
            // A tap runs the caller's action first and then removes the snack bar, so the action
            // never needs to dismiss it.
            actionButton.setOnClickListener { onActionClicked(actionOnClick, this, it) }
        }
    }

    /**
     *  @param showDismissButton whether the dismiss button is shown or not
     */
    private fun setDismiss(showDismissButton: Boolean) {
        val dismissImageView = this.view.findViewById<ImageView>(com.veldaro.consumermobile.R.id.dismissImageView)
        if (showDismissButton) {
            dismissImageView.apply {
                setOnClickListener { onDismissClicked(this@VeldaroSnackBar, it) }
                visibility = View.VISIBLE
            }
        } else {
            dismissImageView.visibility = View.GONE
        }

    }

    /**
     *
     * @param message  the message that will be displayed in the snack bar
     */
    private fun setMessage(message: String) {
        this.view.findViewById<TextView>(R.id.snackbarTextView).text = message
    }

    /**
     * Dismisses the snack bar
     */
    fun dismiss() {
        // A timed dismiss can still fire after a button has already removed the view. Both paths
        // call this same removal.
        this.parent.removeView(this.view)
    }

    /**
     * Set the color of the action button
     *
     * @param actionColor   The color for the action button
     */
    fun setActionColor(@ColorInt actionColor: Int): VeldaroSnackBar {
        this.view.findViewById<TextView>(R.id.actionButton).setTextColor(actionColor)
        return this
    }

    /**
     * Set the background color of the snack bar
     *
     * @param successColor The color for the snack bar
     */
    fun setBackgroundColor(@ColorInt successColor: Int): VeldaroSnackBar {
        this.view.setBackgroundColor(successColor)
        return this
    }

    /**
     * Set the text color of the snack bar
     *
     * @param textColor The color for the text
     */
    fun setTextColor(@ColorInt textColor: Int): VeldaroSnackBar {
        this.view.findViewById<TextView>(R.id.snackbarTextView).setTextColor(textColor)
        return this
    }

    companion object {

        @JvmStatic
        fun onActionClicked(action: () -> Unit, snackBar: VeldaroSnackBar, view: View) {
            action.invoke()
            snackBar.dismiss()
        }

        @JvmStatic
        fun onDismissClicked(snackBar: VeldaroSnackBar, view: View) {
            snackBar.dismiss()
        }

        /**
         * Set the text on the action button with the action
         *
         * @param activity          The activity to display the SnackBar in
         * @param message           The string the should be displayed
         * @param actionButtonText  The text for the action button
         * @param durationInMs      The duration in milliseconds to show the SnackBar
         * @param actionOnClick     The click action for the button
         * @param showDismiss       Whether the dismiss button is shown or not
         */

        fun show(
            activity: BaseActivity,
            message: String,
            actionButtonText: String? = null,
            durationInMs: Long = 0,
            actionOnClick: (() -> Unit)? = null,
            showDismiss: Boolean = true
        ): VeldaroSnackBar {

            // The activity's layout must contain this id. Otherwise the null result fails as soon
            // as it is passed to the constructor.
            val root = activity.findViewById<ViewGroup>(R.id.main_activity_root_layout)
            // Passing root with attachToRoot false gives the view root's layout parameters without
            // adding it. It is added below with explicit parameters.
            val view =
                LayoutInflater.from(activity).inflate(R.layout.view_snackbar, root, false)
            val snackBar = VeldaroSnackBar(root, view)
            snackBar.setMessage(message)
            snackBar.setAction(actionButtonText, actionOnClick)
            snackBar.setDismiss(showDismiss)
            // The margins and bottom alignment only take effect when root is a RelativeLayout.
            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = UiUtil.convertDpToPx(activity, 24)
            params.leftMargin = UiUtil.convertDpToPx(activity, 14)
            params.rightMargin = UiUtil.convertDpToPx(activity, 14)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            root.addView(view, params)

            // The default of 0, or any negative value, keeps the snack bar up until a button or
            // the caller dismisses it.
            if (durationInMs > 0) {
                // The delayed removal runs on the main thread and keeps this snack bar referenced
                // until it fires.
                Handler(Looper.getMainLooper()).postDelayed({ snackBar.dismiss() }, durationInMs)
            }
            return snackBar
        }
    }
}
