/*
 * An inline alert banner that inflates a layout holding a bordered container, an icon, a title, a
 * message and two text links. Each constructor calls initialize, which binds those children and,
 * when XML attributes are present, applies title and message text plus one of four colour schemes
 * chosen by the integer alertStyle attribute. The scheme can only be chosen through XML, since no
 * setter exists for it. At runtime, callers fill in the underlined links and their listeners and
 * replace the title and message. All of these calls assume initialize has already bound the
 * lateinit children.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R

class VeldaroAlert : ConstraintLayout {
    /**
     * Inside this class the name background refers to this container field, not to the inherited
     * View background property.
     */
    private lateinit var background: ConstraintLayout
    private lateinit var icon: AppCompatImageView
    private lateinit var title: AppCompatTextView
    private lateinit var message: AppCompatTextView
    private lateinit var button1: AppCompatTextView
    private lateinit var button2: AppCompatTextView

    /**
     * Compared against the integer read from the alertStyle attribute to pick the border, icon,
     * tint and text colours.
     */
    companion object{
        const val OFFER = 0
        const val INFORMATIONAL = 1
        const val SUCCESS = 2
        const val ERROR = 3
    }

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
        val v = inflate(context, R.layout.veldaro_alert, this)
        background = v.findViewById(R.id.veldaro_alert_container)
        title = v.findViewById(R.id.veldaro_alert_title)
        message = v.findViewById(R.id.veldaro_alert_message)
        button1 = v.findViewById(R.id.veldaro_alert_link_1)
        button2 = v.findViewById(R.id.veldaro_alert_link_2)
        icon = v.findViewById(R.id.veldaro_alert_image)
        // With no attributes, title, message and styling all stay as the layout file declares
        // them.
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.VeldaroAlert,
                0,
                0
            )

            if (array.hasValue(R.styleable.VeldaroAlert_alertTitle)) {
                // getText is used instead of getString so that styled text from resources keeps
                // its spans.
                title.text = array.getText(R.styleable.VeldaroAlert_alertTitle)
            }

            if (array.hasValue(R.styleable.VeldaroAlert_alertMessage)) {
                message.text = array.getText(R.styleable.VeldaroAlert_alertMessage)
            }

            if(array.hasValue(R.styleable.VeldaroAlert_alertStyle)){
                // The default 0 would select OFFER, but it only applies when the value cannot be
                // read as an integer, because hasValue was checked first.
                val alertType = array.getInt(R.styleable.VeldaroAlert_alertStyle, 0)
                // Any value outside 0 to 3 matches no branch, so the layout's own styling stays.
                // Each branch sets the same five properties: the container border, the icon image,
                // the icon tint, and the title and message text colours.
                when (alertType){
                    OFFER -> {
                        background.setBackgroundResource(R.drawable.veldaro_alert_offer_border)
                        icon.setImageResource(R.drawable.alert_offer_icon)
                        icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary_red))
                        title.setTextColor(ContextCompat.getColor(context, R.color.primary_black))
                        message.setTextColor(ContextCompat.getColor(context, R.color.primary_black))
                    }
                    INFORMATIONAL -> {
                        background.setBackgroundResource(R.drawable.veldaro_alert_informational_border)
                        icon.setImageResource(R.drawable.alert_informational_icon)
                        icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary_black))
                        title.setTextColor(ContextCompat.getColor(context, R.color.primary_black_7))
                        message.setTextColor(ContextCompat.getColor(context, R.color.primary_black_7))
                    }
                    SUCCESS -> {
                        background.setBackgroundResource(R.drawable.veldaro_alert_success_border)
                        icon.setImageResource(R.drawable.alert_success_icon)
                        icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.secondary_green))
                        title.setTextColor(ContextCompat.getColor(context, R.color.pastel_green_7))
                        message.setTextColor(ContextCompat.getColor(context, R.color.pastel_green_7))
                    }
                    ERROR -> {
                        background.setBackgroundResource(R.drawable.veldaro_alert_error_border)
                        icon.setImageResource(R.drawable.error_icon_outline_orange)
                        icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.error))
                        title.setTextColor(ContextCompat.getColor(context, R.color.error_7))
                        message.setTextColor(ContextCompat.getColor(context, R.color.error_7))
                    }
                }
            }
            // Returns the TypedArray to the pool, so it must not be used after this line.
            array.recycle()
        }
    }

    /**
     * Gives both links the same listener. A later setTextLink1 or setTextLink2 call replaces the
     * listener only for its own link.
     */
    fun setListener(listener: OnClickListener){
        button1.setOnClickListener(listener)
        button2.setOnClickListener(listener)
    }

    /**
     * The underline spans the whole string, so "Learn more" is underlined from index 0 to 10, and
     * flags 0 are passed. The link is always made visible. A null listener removes any listener
     * set earlier, including one from setListener.
     */
    fun setTextLink1(text: String, listener: OnClickListener?){
        val spannableString = SpannableString(text)
        spannableString.setSpan(UnderlineSpan(),0,text.length, 0)
        button1.text = spannableString
        button1.visibility = View.VISIBLE
        button1.setOnClickListener(listener)
    }

    /**
     * Mirrors setTextLink1 for the second link; the two links keep separate text and listeners.
     */
    fun setTextLink2(text: String, listener: OnClickListener?){
        val spannableString = SpannableString(text)
        spannableString.setSpan(UnderlineSpan(),0,text.length, 0)
        button2.text = spannableString
        button2.visibility = View.VISIBLE
        button2.setOnClickListener(listener)
    }

    /**
     * A null title clears the title text. Neither visibility nor the colour scheme applied in
     * initialize is changed.
     */
    fun setTitleAndMessage(title: String?, message: String){
        this.title.text = title
        this.message.text = message
    }

}
