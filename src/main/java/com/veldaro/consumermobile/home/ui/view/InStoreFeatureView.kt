/*
 * Inflates a feature layout with an image and a caption inside a container, and lets XML
 * attributes or callers set the image, the text and the image background. The init block binds the
 * children first, then applies the optional attributes through the public setters.
 * setBackgroundResource and setOnClickListener act on inner views rather than on this frame.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.getResourceIdOrThrow
import com.veldaro.consumermobile.R

class InStoreFeatureView constructor(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    private lateinit var textView: TextView
    private lateinit var imageView: ImageView
    private lateinit var container: LinearLayout
    private lateinit var imageContainer: LinearLayout

    init {
        val rootView = View.inflate(context, R.layout.component_instore_feature_view, this)
        container = rootView.findViewById(R.id.instore_feature_container)
        imageContainer = rootView.findViewById(R.id.instore_feature_image_container)
        imageView = rootView.findViewById(R.id.instore_feature_image)
        textView = rootView.findViewById(R.id.instore_feature_text)

        // Attributes are read only when an AttributeSet is given; the one-argument constructor
        // passes null, so those views keep the layout's own content.
        attributeSet?.let {
            val array: TypedArray =
                context.theme.obtainStyledAttributes(attributeSet, R.styleable.InStoreFeatureView, 0, 0)
            // Each hasValue check keeps getResourceIdOrThrow from throwing when an attribute is
            // left out.
            if (array.hasValue(R.styleable.InStoreFeatureView_featureImage)) {
                setImage(array.getResourceIdOrThrow(R.styleable.InStoreFeatureView_featureImage))
            }
            if (array.hasValue(R.styleable.InStoreFeatureView_featureText)) {
                setText(array.getResourceIdOrThrow(R.styleable.InStoreFeatureView_featureText))
            }
            if (array.hasValue(R.styleable.InStoreFeatureView_featureBackground)) {
                setBackgroundResource(array.getResourceIdOrThrow(R.styleable.InStoreFeatureView_featureBackground))
            }
            // The TypedArray is recycled after the last read and must not be used afterwards.
            array.recycle()
        }
    }

    constructor(context: Context) : this(context, null)

    fun setText(string: String) {
        textView.text = string
    }

    fun setText(@StringRes stringRes: Int) {
        textView.setText(stringRes)
    }

    fun setImage(@DrawableRes imageRes: Int) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context,imageRes))
    }

    /**
     * A background set through this resource setter lands on the image container, not on the whole
     * frame.
     */
    override fun setBackgroundResource(@DrawableRes resid: Int) {
        imageContainer.setBackgroundResource(resid)

    }

    /**
     * Clicks are taken by the inner container, so this call never sets the frame's own listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        container.setOnClickListener(l)
    }
}
