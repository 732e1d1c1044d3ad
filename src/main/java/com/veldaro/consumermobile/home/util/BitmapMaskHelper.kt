/*
 * Masks a background bitmap with a second bitmap and puts the result into an image view.
 * maskBitmap scales both bitmaps to the screen width, sets the view's layout height to newHeight
 * and then calls applyMask, which reads that height to size a new ARGB_8888 bitmap, so the height
 * must be set first and must be positive.
 */
package com.veldaro.consumermobile.home.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.appcompat.widget.AppCompatImageView
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

class BitmapMaskHelper {
    companion object {
        private fun applyMask(context: Context, originalBitmap: Bitmap, maskBitmap: Bitmap, imageView: AppCompatImageView) {
            val height = imageView.layoutParams.height
            val result = Bitmap.createBitmap(VeldaroDisplay.getScreenWidth(context), height, Bitmap.Config.ARGB_8888)
            val mCanvas = Canvas(result)

            // Paint
            val paint = Paint(Paint.FILTER_BITMAP_FLAG)
            // The original is drawn first as the destination; anything past the screen width or
            // the view height is cut off.
            mCanvas.drawBitmap(originalBitmap, 0f, 0f, null)

            // DST_IN keeps the destination colour scaled by the mask's alpha, so a mask pixel with
            // alpha 128 leaves the original at about half opacity and alpha 0 makes it
            // transparent.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            mCanvas.drawBitmap(maskBitmap, 0f, 0f, paint)
            paint.xfermode = null

            val scaleX = result.width.toFloat() / maskBitmap.width
            val scaleY = result.height.toFloat() / height.toFloat()
            mCanvas.scale(scaleX, scaleY)

            imageView.setImageBitmap(result)
        }

        /**
         * Overlay the dst bitmap over the src bitmap to mask it
         */
        fun maskBitmap(context: Context,
                       src: Bitmap?,
                       dst: Bitmap?,
                       newWidth: Int,
                       newHeight: Int,
                       imageView: AppCompatImageView) {
            // If either bitmap is null, nothing changes, not even the view's layout height.
            if (src == null || dst == null) return

            val originalBgHeight = UiUtil.getHeightFromRatio(src.width, src.height, newWidth)
            val maskDHeight = UiUtil.getHeightFromRatio(dst.width, dst.height, newWidth)
            val scaledSrc = Bitmap.createScaledBitmap(src, VeldaroDisplay.getScreenWidth(context), originalBgHeight, true)
            val scaledDst = Bitmap.createScaledBitmap(dst, VeldaroDisplay.getScreenWidth(context), maskDHeight, true)
            imageView.layoutParams.height = newHeight
            applyMask(context, scaledSrc, scaledDst, imageView)
        }
    }
}
