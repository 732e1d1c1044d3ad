/*
 * A ConstraintLayout that shows a title and a price formatted as currency. All four constructors
 * chain to the last one, which inflates component_info_area into this view and finds both text
 * views. Because of this, setTitle, setPrice and bindData can be called right after construction.
 * bindData sets both texts in one call.
 */
package com.veldaro.consumermobile.carwash.ui.details

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.util.NumberFormatUtil
import java.math.BigDecimal

class InfoAreaView : ConstraintLayout {
    private lateinit var infoAreaTitle: TextView
    private lateinit var infoAreaPrice: TextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize()
    }

    @SuppressLint("InflateParams")
    private fun initialize() {
        val view = View.inflate(context, R.layout.component_info_area, this)
        infoAreaTitle = view.findViewById(R.id.info_area_title)
        infoAreaPrice = view.findViewById(R.id.info_area_price)
    }

    //region Setters
    fun setPrice(price: BigDecimal) {
        // Formatted with the same arguments that bindData uses, so both paths show the same text
        // for the same price.
        infoAreaPrice.text = NumberFormatUtil.formatCurrency(price, false)
    }
    fun setTitle(title: String) {
        infoAreaTitle.text = title
    }
    //endregion

    fun bindData(title: String, price: BigDecimal) {
        infoAreaTitle.text = title
        infoAreaPrice.text = NumberFormatUtil.formatCurrency(price, false)
    }
}
