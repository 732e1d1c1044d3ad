package com.veldaro.consumermobile.common.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R

/**
 * Sizes, ripples, touch checks and screen brightness shared by the screens.
 */
object UiUtil {

    /**
     * The window brightness saved before a screen raises it, put back by [resetScreenBrightness].
     * The default, -1, lets the system choose.
     */
    @JvmField
    var previousScreenBrightness: Float = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE

    @JvmStatic
    fun convertDpToPx(context: Context, dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    /**
     * The height that keeps the width:height ratio at the given width; 0 for a zero width.
     */
    @JvmStatic
    fun getHeightFromRatio(width: Int, height: Int, newWidth: Int): Int {
        if (width == 0) return 0
        return (height.toLong() * newWidth / width).toInt()
    }

    /**
     * The width that keeps the width:height ratio at the given height; 0 for a zero height.
     */
    @JvmStatic
    fun getWidthFromRatio(width: Int, height: Int, newHeight: Int): Int {
        if (height == 0) return 0
        return (width.toLong() * newHeight / height).toInt()
    }

    /**
     * The screen width less the standard margin on each side.
     */
    @JvmStatic
    fun getComponentFullScreenWidth(context: Context): Int {
        val margin = context.resources.getDimensionPixelSize(R.dimen.common_margin_medium)
        return VeldaroDisplay.getScreenWidth(context) - 2 * margin
    }

    /**
     * Gives the image view the width and the height that keeps its drawable's ratio. A view with
     * no drawable keeps its height.
     */
    @JvmStatic
    fun scaleImageViewToWidth(imageView: ImageView, width: Int) {
        val layoutParams = imageView.layoutParams ?: return
        layoutParams.width = width
        imageView.drawable?.let { drawable ->
            layoutParams.height = getHeightFromRatio(drawable.intrinsicWidth, drawable.intrinsicHeight, width)
        }
        imageView.layoutParams = layoutParams
    }

    /**
     * True when the event's screen position lies inside the view's bounds on screen.
     */
    @JvmStatic
    fun isTouchInView(view: View, event: MotionEvent): Boolean {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val bounds = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        return bounds.contains(event.rawX.toInt(), event.rawY.toInt())
    }

    /**
     * Lets the view draw outside its parents, up to the root.
     */
    @JvmStatic
    fun disableClipOnParents(view: View) {
        var parent = view.parent
        while (parent is ViewGroup) {
            parent.clipChildren = false
            parent.clipToPadding = false
            parent = parent.parent
        }
    }

    /**
     * Sets the window brightness, 0 to 1.
     */
    @JvmStatic
    fun setScreenBrightness(activity: Activity, brightness: Float) {
        val window = activity.window ?: return
        val attributes = window.attributes
        attributes.screenBrightness = brightness
        window.attributes = attributes
    }

    @JvmStatic
    fun resetScreenBrightness(activity: Activity) {
        setScreenBrightness(activity, previousScreenBrightness)
    }

    /**
     * A ripple in [rippleColor] over the view's current background, bounded by a mask in
     * [maskColor] with corners of [cornerRadiusDp].
     */
    @JvmStatic
    fun addRipple(context: Context, view: View, @ColorRes rippleColor: Int, @ColorRes maskColor: Int, cornerRadiusDp: Int) {
        val mask = GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, maskColor))
            cornerRadius = convertDpToPx(context, cornerRadiusDp).toFloat()
        }
        view.background = RippleDrawable(
            ColorStateList.valueOf(ContextCompat.getColor(context, rippleColor)),
            view.background,
            mask
        )
        view.isClickable = true
    }

    /**
     * The theme's standard selectable-item ripple as the view's foreground.
     */
    @JvmStatic
    fun addStandardRipple(context: Context, view: View) {
        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        view.foreground = ContextCompat.getDrawable(context, outValue.resourceId)
        view.isClickable = true
    }

    /**
     * The salt that EncryptionHelper appends before hashing. The value the server expects is not
     * in the sources and none is made up here: until it is supplied, the salt is empty.
     */
    @JvmStatic
    fun getSomeBytes(): ByteArray = salt.copyOf()

    private val salt = ByteArray(0)
}
