/*
 * Shows a wash title, a wash count and an optional expiration line, with its children inflated
 * from the component_my_wash_info layout. Every constructor chains down to the four-argument one,
 * which calls initialize to inflate the layout and cache the three text views. Because of that,
 * bindData works on any instance and can be called again to rebind.
 */
package com.veldaro.consumermobile.carwash.ui.mywash

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.WashExpirationDetails
import java.util.Locale

class MyWashInfoView : ConstraintLayout {

    private lateinit var title: AppCompatTextView
    private lateinit var count: AppCompatTextView
    private lateinit var expiration: AppCompatTextView

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize()
    }

    private fun initialize() {
        // With this as the root, inflate attaches the layout to this view and returns this view,
        // so the lookups below search its new children.
        val parent = inflate(context, R.layout.component_my_wash_info, this)

        title = parent.findViewById(R.id.my_wash_title)
        count = parent.findViewById(R.id.my_wash_count)
        expiration = parent.findViewById(R.id.my_wash_expiration)
    }


    /**
     * A null title shows as empty text and a null count shows as "0".
     */
    fun bindData(title: String?, count: Int?, expiration: WashExpirationDetails?) {
        this.title.text = title.orEmpty()
        this.count.text = (count ?: 0).toString()

        // The plural form is chosen by expiration.count, and the same count plus expirationString
        // then fill the format arguments. When expiration is null the line becomes INVISIBLE
        // rather than GONE, so it keeps its space and its previous text.
        if (expiration != null) {
            this.expiration.text =
                String.format(Locale.getDefault(), context.resources.getQuantityString(R.plurals.wash_expiration_text, expiration.count), expiration.count, expiration.expirationString)
            this.expiration.visibility = View.VISIBLE
        } else {
            this.expiration.visibility = View.INVISIBLE
        }
    }
}
