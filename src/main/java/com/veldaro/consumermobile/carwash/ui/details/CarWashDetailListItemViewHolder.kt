/*
 * A ConstraintLayout row that shows one CarWashDetail as a remote image and a name. Every
 * constructor routes to init, which either keeps a view supplied by the caller or inflates
 * component_simple_image_text into this layout, then looks up the image and text views. Because
 * the constructors run init, bindData can be called on any constructed instance.
 */
package com.veldaro.consumermobile.carwash.ui.details

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWashDetail
import com.veldaro.consumermobile.common.network.ConfigEndpoints
import com.veldaro.consumermobile.common.util.RemoteImageLoader

class CarWashDetailListItemViewHolder : ConstraintLayout {
    private lateinit var parentView: View
    private lateinit var itemImage: SimpleDraweeView
    private lateinit var itemName: AppCompatTextView

    constructor(context: Context) : super(context) {
        init(context, null, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, null)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, null)
    }

    /**
     * init does not add the supplied view to this layout; it must already contain
     * common_item_image and common_item_name.
     */
    constructor(context: Context, inflatedView: View?) : super(context) {
        init(context, null, inflatedView)
    }

    @SuppressLint("InflateParams")
    fun init(context: Context, attributeSet: AttributeSet?, incomingView: View?) {
        // With this layout as root, View.inflate attaches the layout to it and returns the root,
        // so parentView is this view itself whenever no view is supplied.
        parentView = incomingView ?: View.inflate(context, R.layout.component_simple_image_text, this)
        with(parentView) {
            itemImage = findViewById(R.id.common_item_image)
            itemName = findViewById(R.id.common_item_name)
        }
    }

    fun bindData(detail: CarWashDetail) {
        // The URL is built from imageName by ConfigEndpoints, and the loader fetches the image
        // asynchronously.
        RemoteImageLoader.loadImage(context, itemImage, ConfigEndpoints.getAnywhereImageUrl(detail.imageName))
        itemName.text = detail.name
    }
}
