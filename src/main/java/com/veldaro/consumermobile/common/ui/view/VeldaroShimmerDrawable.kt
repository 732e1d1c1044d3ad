/*
 * Paints a rounded skeleton placeholder whose fill is a horizontal gradient with a narrow white
 * highlight, tilted 10 degrees and slid across the shape. The owner drives the sweep by passing
 * progress to updateAnimatedValue, which stores it and invalidates; draw turns that progress into
 * a shader translation. onBoundsChange keeps a bounds-sized rect at the origin and rebuilds the
 * gradient for the new width. An optional border and a centered default icon are drawn over the
 * fill.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.veldaro.consumermobile.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.tan

/*
* The 'bordered' parameter allows for control over whether the shimmer border should be added to the visual frame
* */
class VeldaroShimmerDrawable(private val context: Context, private val showDefaultIcon: Boolean = false, private var bordered: Boolean = false) : Drawable() {

    /**
     * Sweep progress; 0 and 1 put the highlight fully past opposite sides, as traced in draw.
     */
    private var animatedValue = 0f
    private val paint = Paint()
    private val strokePaint = Paint()
    /**
     * Bounds size placed at the origin; all drawing uses these local coordinates.
     */
    private val drawRect = Rect()
    private val shaderMatrix = Matrix()

    private var cornerRadius = 0f

    init {
        cornerRadius = context.resources.getDimensionPixelSize(R.dimen.default_corner_radius).toFloat()
        paint.apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }

        strokePaint.apply {
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        }

        // Drawable bounds are still empty here, so this first gradient has zero width until
        // onBoundsChange rebuilds it.
        updateShader()
    }

    private fun updateShader() {
        val bounds = bounds
        val width = bounds.width()

        val shadedHighlightColor = ContextCompat.getColor(context, R.color.primary_black_1)

        val whiteHighlightColor = ContextCompat.getColor(context, R.color.white)

        // The shade runs to 25% of the width, turns white in a 0.1% band at the middle and returns
        // to shade from 75%, clamped outside. For width 200 the highlight peaks at x = 100 and
        // fades to shade at x = 50 and x = 150.
        val shader = LinearGradient(
            /* x0 = */ 0f,
            /* y0 = */ 0f,
            /* x1 = */ width.toFloat(),
            /* y1 = */ 0f,
            /* colors = */ intArrayOf(
                shadedHighlightColor,
                whiteHighlightColor,
                whiteHighlightColor,
                shadedHighlightColor
            ),
            /* positions = */ floatArrayOf(
                max(0.25f, 0.0f),
                max(0.4995f, 0.0f),
                min(0.5005f, 1.0f),
                min(0.75f, 1.0f)
            ),
            /* tile = */ Shader.TileMode.CLAMP
        )
        paint.shader = shader
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun draw(canvas: Canvas) {
        val veldaroSkeletonTiltAngle = 10.0
        // Width of the rect plus the horizontal extent added by the tilt
        val veldaroSkeletonTiltMaxWidth = tan(Math.toRadians(veldaroSkeletonTiltAngle)) * drawRect.height() + drawRect.width()
        // Maps progress p to 2T·p − T. For a 200 × 40 rect, T ≈ 0.176 × 40 + 200 ≈ 207, so p = 0
        // gives −207, 0.5 gives 0 and 1 gives +207, which carries the highlight from fully left to
        // fully right.
        val width = ((veldaroSkeletonTiltMaxWidth + veldaroSkeletonTiltMaxWidth) * animatedValue + -veldaroSkeletonTiltMaxWidth).toFloat()
        val borderWidth = context.resources.getDimensionPixelSize(R.dimen.skeleton_stroke).toFloat()
        var padding = 0f
        // With a border, the rect is inset horizontally by half the stroke so a stroke centered on
        // its edge stays inside the bounds.
        if (bordered) {
            padding = (borderWidth / 2f)
        }
        val rect = RectF(drawRect.left.toFloat() + padding, drawRect.top.toFloat(), drawRect.right.toFloat() - padding, drawRect.bottom.toFloat())

        shaderMatrix.reset()

        paint.alpha = 255
        paint.style = Paint.Style.FILL

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        if (bordered) {
            strokePaint.style = Paint.Style.STROKE
            strokePaint.alpha = 255
            strokePaint.color = ContextCompat.getColor(context, R.color.primary_black)
            strokePaint.strokeWidth = borderWidth
            // Also inset vertically by the same half width, and the radius shrinks by the full
            // stroke width; a 2 px stroke gives padding 1 and a radius 2 smaller.
            val strokeRect = RectF(rect.left, rect.top + padding, rect.right, rect.bottom - padding)
            canvas.drawRoundRect(strokeRect, cornerRadius - (padding * 2f), cornerRadius - (padding * 2f), strokePaint)
        }

        // The icon is rasterized on every draw and centered in drawRect; a 24 px icon in a 200 ×
        // 40 rect lands at (88, 8).
        if (showDefaultIcon) {
            paint.alpha = 255
            ContextCompat.getDrawable(context, R.drawable.veldaro_default_s_icon)?.apply {
                val bitmap = toBitmap(intrinsicWidth, intrinsicHeight)
                canvas.drawBitmap(bitmap, (drawRect.width() / 2f) - (intrinsicWidth / 2f), (drawRect.height() / 2f) - (intrinsicHeight / 2f), paint)
            }
        }

        shaderMatrix.reset()
        // Rotates the gradient 10 degrees about the rect's center, then shifts it by the sweep
        // offset computed above.
        shaderMatrix.setRotate(veldaroSkeletonTiltAngle.toFloat(), drawRect.width() / 2f, drawRect.height() / 2f)
        shaderMatrix.postTranslate(width, 0f)
        paint.shader.setLocalMatrix(shaderMatrix)

        paint.alpha = 0

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        // Alpha changes are ignored
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Color filters are ignored
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Moved to the origin so draw never needs the bounds' left and top.
        drawRect.set(0, 0, bounds.width(), bounds.height())

        updateShader()
    }

    /**
     * The border and radius setters do not invalidate, so the change shows on the next draw.
     */
    fun setHasBorder(hasBorder: Boolean) {
        bordered = hasBorder
    }

    /**
     * Meant to be called once per animation frame; invalidateSelf asks the host to redraw with the
     * new offset.
     */
    fun updateAnimatedValue(value: Float) {
        animatedValue = value

        invalidateSelf()
    }

    fun setCornerRadius(newRadius: Float) {
        cornerRadius = newRadius
    }
}
