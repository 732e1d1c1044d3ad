/*
 * Sizes and plays a frame-by-frame gift animation over a layout. adjustMargins scales fixed
 * offsets from a 414×607 reference to the screen width, adds the status bar inset, and sets the
 * docked container's top margin, the image's vertical shift and both views' sizes. loadTwoFrameGif
 * applies that layout first. It then either builds an AnimationDrawable from local resource ids at
 * once, or shows the first remote image in the placeholder, precaches them all and polls Fresco's
 * bitmap memory cache each second until every frame is cached before fetching the bitmaps as
 * frames. Each frame lasts 500 ms, and the placeholder is hidden once the animation plays.
 */
package com.veldaro.consumermobile.pay.util

import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

object SendAGiftGifHelper {

    /**
     * The reference width and height that adjustMargins scales from; loadTwoFrameGif passes both
     * in each call.
     */
    val expectedWidth = 414
    val expectedHeight = 607

    fun adjustMargins(
        parentActivity: BaseActivity,
        oldWidth: Int,
        oldHeight: Int,
        topOffSet: Int,
        bottomDockedContainer: ConstraintLayout,
        gifImageView: AppCompatImageView,
        gifPlaceHolder: WrapContentDraweeView
    ) {
        val displayWidth = VeldaroDisplay.getScreenWidth(parentActivity)
        val displayHeight = UiUtil.getHeightFromRatio(oldWidth, oldHeight, displayWidth)

        //Scale the fixed offsets of the original layout to the current screen width
        val invertPadding = -1f
        // Ratio of screen width to reference width, e.g. 828 / 414 = 2.0, so the offsets 71 and
        // 152 become 142 and 304.
        val divider = displayWidth.toFloat() / oldWidth
        val skewedPaddingOffOldSpec = 71 * (divider)
        val skewedTopPaddingOffOldSpec = 152 * (divider)

        // Negated so the offsets pull the content upward: with topOffSet 40, topPadding is -(142 -
        // 40) = -102 and bottomPadding is -304.
        val topPadding =
            invertPadding * ((skewedPaddingOffOldSpec) - topOffSet)
        val bottomPadding =
            invertPadding * (skewedTopPaddingOffOldSpec)

        val marginLayout = bottomDockedContainer.layoutParams as ConstraintLayout.LayoutParams

        //Notch info
        val statusBarInsets =
            ViewCompat.getRootWindowInsets(parentActivity.window.decorView)
                ?.getInsets(WindowInsetsCompat.Type.systemBars())?.top
                ?: 0

        // The top margin combines both paddings and the inset, e.g. round(-304 - 102 + 24) = -382;
        // the inset is 0 when the decor view has no root insets yet.
        marginLayout.setMargins(
            marginLayout.marginStart,
            Math.round(bottomPadding + topPadding + statusBarInsets),
            marginLayout.marginEnd,
            0
        )
        // The image moves only by the inset plus topPadding, e.g. 24 - 102 = -78, while the
        // container also moves by bottomPadding.
        gifImageView.translationY = statusBarInsets + topPadding
        // Replaces both views' layout params with plain ViewGroup.LayoutParams sized to the screen
        // width and the ratio-derived height.
        gifImageView.layoutParams = ViewGroup.LayoutParams(displayWidth, displayHeight)
        gifPlaceHolder.layoutParams = ViewGroup.LayoutParams(displayWidth, displayHeight)
    }

    fun loadTwoFrameGif(
        parentActivity: BaseActivity,
        giftAnimationImages: List<String?>,
        gifPlaceHolder: WrapContentDraweeView,
        gifImageView: AppCompatImageView,
        topOffSet: Int,
        bottomDockedContainer: ConstraintLayout
    ) {
        // The layout is applied before the empty check, so the views are sized even when there are
        // no images.
        adjustMargins(
            parentActivity,
            expectedWidth,
            expectedHeight,
            topOffSet,
            bottomDockedContainer,
            gifImageView,
            gifPlaceHolder
        )
        if (giftAnimationImages.isEmpty()) return
        val displayWidth = VeldaroDisplay.getScreenWidth(parentActivity)
        // Each https entry gets the screen width as a query, e.g. an https URL plus ?width=828;
        // other entries and nulls pass through unchanged.
        val animationImages = giftAnimationImages.map { url ->
            url?.let {
                when (it.startsWith("https")) {
                    true -> "$it?width=$displayWidth"
                    false -> it
                }
            }
        }
        // The first entry picks the mode: if it has no https, every entry is treated as a res:/
        // resource id.
        if (animationImages.first()?.contains("https") != true) {
            val animation = AnimationDrawable()
            animationImages.forEach { image ->
                gifImageView.visibility = View.VISIBLE
                gifImageView.setImageDrawable(animation)
                // Strips the res:/ prefix and parses the rest as a drawable id, so res:/2131230
                // becomes 2131230; text that is not a number throws NumberFormatException.
                image?.let { resource ->
                    ContextCompat.getDrawable(
                        parentActivity,
                        resource.replace("res:/", "").toInt()
                    )?.let {
                        // Each local frame is shown for 500 ms.
                        animation.addFrame(it, 500)
                    }
                }
                animation.start()
                gifPlaceHolder.visibility = View.INVISIBLE
            }

        } else {
            val imagePipeline = Fresco.getImagePipeline()
            // The first remote image fills the placeholder while the frames load.
            animationImages.first()?.let { firstImage ->
                RemoteImageLoader.loadImageUsingAspectRatio(
                    parentActivity,
                    gifPlaceHolder,
                    firstImage,
                    null
                )
            }

            // Starts loading every frame into the bitmap cache that the poll below checks.
            animationImages.filterNotNull().forEach { url ->
                RemoteImageLoader.precacheImageToBitmapCache(url, parentActivity)
            }
            // The Handler is bound to the calling thread's looper, and the runnable reposts itself
            // on it until every frame is cached.
            val mainHandler = Handler()
            mainHandler.post(object : Runnable {
                override fun run() {
                    // Stops polling once the activity is finishing or destroyed, so no frames are
                    // added to a screen that is gone.
                    if (parentActivity.isFinishing || parentActivity.isDestroyed) return

                    //Compare the cache to the images we are loading
                    val allCached = animationImages.all { url ->
                        url == null || imagePipeline.isInBitmapMemoryCache(Uri.parse(url))
                    }

                    //Some or all images are not cached yet
                    if (!allCached) {
                        // Polls again after 1000 ms.
                        mainHandler.postDelayed(this, 1000) //run again in a second
                    } else {

                        // All images are good. Let's play them.
                        val animation = AnimationDrawable()
                        animationImages.filterNotNull().forEach { url ->
                            gifImageView.visibility = View.VISIBLE
                            gifImageView.setImageDrawable(animation)
                            val animationUri = Uri.parse(url)
                            // Fetches each bitmap asynchronously, so frames are added in the order
                            // the callbacks run, not in list order.
                            RemoteImageLoader.getBitmap(
                                parentActivity,
                                animationUri,
                                object : BaseBitmapDataSubscriber() {
                                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {

                                    }

                                    override fun onNewResultImpl(bitmap: Bitmap?) {

                                        //Re-apply the layout once a frame has loaded
                                        if (bitmap != null) {
                                            // Reapplies the layout with the same reference size
                                            // after each frame arrives.
                                            val widthToUse = expectedWidth
                                            val heightToUse =
                                                expectedHeight
                                            adjustMargins(
                                                parentActivity,
                                                widthToUse,
                                                heightToUse,
                                                topOffSet,
                                                bottomDockedContainer,
                                                gifImageView,
                                                gifPlaceHolder
                                            )
                                        }
                                        // Stops the animation before adding the frame, so the
                                        // restart includes every frame added so far.
                                        animation.stop()
                                        animation.addFrame(
                                            BitmapDrawable(
                                                parentActivity.resources,
                                                bitmap
                                            ), 500
                                        )
                                        animation.start()
                                        // Hides the placeholder once the animation is playing.
                                        gifPlaceHolder.visibility = View.INVISIBLE
                                    }

                                })
                        }
                    }
                }
            })
        }
    }
}
