/*
 * A full-page error state view that inflates a fixed layout into itself and controls an icon, a
 * title, a description, a secondary text link and a button. Every constructor ends in initialize,
 * which binds the child views and, when XML attributes are given, shows each piece whose attribute
 * is set and hides the rest. The public setters then change text, visibility and click handling at
 * runtime. Because the child fields are lateinit, those setters depend on initialize having
 * already run.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldaro.consumermobile.R

class PageLoadingErrorView : ConstraintLayout {
    /**
     * Assigned only in initialize; reading any of these fields before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var errorImageView: AppCompatImageView
    private lateinit var errorTitleTextView: VeldaroTextView
    private lateinit var errorDescriptionTextView: VeldaroTextView
    private lateinit var errorButton: VeldaroButtonNew
    private lateinit var blueTextLink: VeldaroTextView

    /**
     * With no attribute set, initialize changes no visibility, so every child keeps what the
     * layout file declares.
     */
    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // Passing this as the root attaches the inflated children to this view and returns it, so
        // the findViewById calls below search those children.
        val v = inflate(context, R.layout.component_page_loading_error_view, this)
        errorImageView = v.findViewById(R.id.page_loading_error_icon)
        errorTitleTextView = v.findViewById(R.id.page_loading_error_title)
        errorDescriptionTextView = v.findViewById(R.id.page_loading_error_desc)
        errorButton = v.findViewById(R.id.page_loading_error_button)
        blueTextLink = v.findViewById(R.id.page_loading_error_secondary_text)

        // Runs only for views declared in XML; views built in code skip all attribute-driven
        // visibility.
        if (attrs != null) {
            // The constructors' defStyleAttr and defStyleRes are not forwarded; zero is passed for
            // both, so no default style supplies values here.
            val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.PageLoadingErrorView,
                0,
                0
            )
            if (array.hasValue(R.styleable.PageLoadingErrorView_errorIcon)) {
                // The fallback 0 is used only if the value cannot be read as a resource reference.
                val resId =
                    array.getResourceId(R.styleable.PageLoadingErrorView_errorIcon, 0)
                errorImageView.visibility = View.VISIBLE
                errorImageView.setImageResource(resId)
            } else {
                errorImageView.visibility = View.GONE
            }

            if (array.hasValue(R.styleable.PageLoadingErrorView_errorTitle)) {
                errorTitleTextView.visibility = View.VISIBLE
                errorTitleTextView.text =
                    array.getString(R.styleable.PageLoadingErrorView_errorTitle)
            } else {
                errorTitleTextView.visibility = View.GONE
            }

            // Unlike the other attributes, this one sets only the text and never touches
            // visibility, so the description stays visible or hidden as the layout defines.
            if (array.hasValue(R.styleable.PageLoadingErrorView_errorDescription)) {
                errorDescriptionTextView.text =
                    array.getString(R.styleable.PageLoadingErrorView_errorDescription)
            }

            if (array.hasValue(R.styleable.PageLoadingErrorView_errorLinkText)) {
                blueTextLink.visibility = View.VISIBLE
                blueTextLink.text =
                    array.getString(R.styleable.PageLoadingErrorView_errorLinkText)
            } else {
                blueTextLink.visibility = View.GONE
            }

            if (array.hasValue(R.styleable.PageLoadingErrorView_errorButtonText)) {
                errorButton.visibility = View.VISIBLE
                // hasValue can be true while getString still returns null, for example when the
                // value is not a string; in that case the non-null assertion throws.
                val text = array.getString(R.styleable.PageLoadingErrorView_errorButtonText)!!
                errorButton.text = text
            } else {
                errorButton.visibility = View.GONE
            }
            // Returns the TypedArray to the framework's pool, so it must not be read after this
            // line.
            array.recycle()
        }
    }

    /**
     * A null or empty title or message hides its view, and anything else shows it. For example,
     * ("Oops", "") shows the title and hides the description. The text is assigned first either
     * way, so a null argument also clears the old text.
     */
    fun setErrorMessaging(title: String?, message: String?) {
        errorTitleTextView.text = title
        errorDescriptionTextView.text = message

        if (title != null) {
            if(title.isNotEmpty()){
                errorTitleTextView.visibility = View.VISIBLE
                errorTitleTextView.text = title
            } else {
                errorTitleTextView.visibility = View.GONE
            }
        } else {
            errorTitleTextView.visibility = View.GONE
        }
        if (message != null) {
            if(message.isNotEmpty()){
                errorDescriptionTextView.visibility = View.VISIBLE
                errorDescriptionTextView.text = message
            } else {
                errorDescriptionTextView.visibility = View.GONE
            }
        } else {
            errorDescriptionTextView.visibility = View.GONE
        }
    }

    /**
     * Zero is the no-resource value, so setImage(0) hides the icon instead of loading anything.
     */
    fun setImage(@DrawableRes iconResId: Int) {
        if (iconResId != 0) {
            errorImageView.visibility = View.VISIBLE
            errorImageView.setImageResource(iconResId)
        } else {
            errorImageView.visibility = View.GONE
        }
    }

    /**
     * Always makes the link visible and replaces any listener set earlier, with no check for empty
     * text.
     */
    fun setBlueTextLink(text: String, listener: OnClickListener) {
        blueTextLink.visibility = View.VISIBLE
        blueTextLink.text = text
        blueTextLink.setOnClickListener(listener)

    }

    /**
     * An empty string hides the button but leaves its previous text in place.
     */
    fun setButtonText(text: String){
        if(text.isNotEmpty()){
            errorButton.visibility = View.VISIBLE
            errorButton.text = text
        } else {
            errorButton.visibility = View.GONE
        }
    }

    /**
     * The listener can only be triggered while the button is visible, which setButtonText or the
     * errorButtonText attribute controls.
     */
    fun setButtonClickListener(listener: OnClickListener) {
        errorButton.setOnClickListener(listener)
    }
}
