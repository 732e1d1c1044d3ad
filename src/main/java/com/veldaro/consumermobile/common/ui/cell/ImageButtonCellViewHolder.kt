/*
 * Binds an image-button cell into a grid item by sizing the image, its background layer and the
 * container margins, then showing a default, remote or local image. bindData first derives the
 * cell's width from the screen width, column count and margin, and stores it on the cell. When
 * both expected aspect-ratio values are present, it sizes the views up front through
 * performSizing. Remote loads call performSizing again from the loader callbacks with the decoded
 * image's real dimensions, so the final size follows the image. The stored width must be set
 * before any performSizing call, because the height is derived from it.
 */
package com.veldaro.consumermobile.common.ui.cell

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.drawee.generic.RoundingParams
import com.facebook.fresco.ui.common.ControllerListener2
import com.facebook.fresco.vito.core.VitoImageRequest
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.util.DesignSystemUtil
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoader
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoaderCallback
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

class ImageButtonCellViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Layer drawn behind the image. It gets the cell's background drawable and, for bordered
     * cells, the thick border shape, and keeps the full calculated width and height.
     */
    private val imageButtonBackground: AppCompatImageView = itemView.findViewById(R.id.image_button_background_layer)
    private val imageButtonView: VeldaroImageView = itemView.findViewById(R.id.image_button_image)
    private val imageButtonContainer: ConstraintLayout = itemView.findViewById(R.id.image_button_container)

    /**
     * Puts the image view into its loading state at construction, with a bordered skeleton that
     * uses the button's corner radius.
     */
    init {
        imageButtonView.setSkeletonHasBorder(true)
        imageButtonView.setSkeletonCornerRadius(itemView.resources.getDimension(R.dimen.image_button_corner_radius))
        imageButtonView.startLoading()
    }

    /**
     * Subtracts one margin per column plus one more for the outer edge (cols + 1 margins), then
     * splits the rest evenly with integer division. For example, a 1080 px screen with 2 columns
     * and a 16 px margin gives (1080 - 48) / 2 = 516, while 1 column gives 1080 - 32 = 1048. The
     * result is written to the cell, where performSizing and the remote loader read it.
     */
    private fun calculateImageButtonWidth(context: Context?, position: Int, imageButtonCell: ImageButtonCell) {
        imageButtonCell.calculatedWidth = VeldaroDisplay.getScreenWidth(context) - (imageButtonCell.cols + 1) * imageButtonCell.margin
        if (imageButtonCell.cols > 1) {
            imageButtonCell.calculatedWidth = imageButtonCell.calculatedWidth / imageButtonCell.cols
        }
    }

    /**
     * The width and height arguments are only ratio inputs. The real width is the cell's stored
     * calculatedWidth, and the stored height is what UiUtil.getHeightFromRatio returns for that
     * ratio and width. Both the image and the background layer receive these sizes.
     */
    private fun performSizing(context: Context, position: Int, imageButtonCell: ImageButtonCell, width: Int, height: Int) {
        var marginLeft: Int? = null
        var marginRight: Int? = null
        // Multi-column cells take margins from dimension resources: position 0 gets the medium
        // left margin, every other position the extra-small one, and all right margins are
        // extra-small. Single-column cells leave both null and fall back to the cell's own margin
        // below.
        if (imageButtonCell.cols > 1) {
            marginLeft = if (position == 0) {
                context.resources.getDimensionPixelSize(R.dimen.common_margin_medium)
            } else {
                context.resources.getDimensionPixelSize(R.dimen.common_margin_xs)
            }
            marginRight = context.resources.getDimensionPixelSize(R.dimen.common_margin_xs)
        }

        imageButtonCell.calculatedHeight = UiUtil.getHeightFromRatio(width, height, imageButtonCell.calculatedWidth)

        imageButtonView.layoutParams.width = imageButtonCell.calculatedWidth
        imageButtonView.layoutParams.height = imageButtonCell.calculatedHeight
        // Only the image loses both strokes, so it sits inside the border drawn on the background
        // layer, which keeps the full height.
        if (imageButtonCell.border) {
            imageButtonView.layoutParams.height -= context.resources.getDimensionPixelSize(R.dimen.card_stroke_thick) * 2
        }

        imageButtonBackground.layoutParams.width = imageButtonCell.calculatedWidth
        imageButtonBackground.layoutParams.height = imageButtonCell.calculatedHeight

        // The container's params are cast to GridLayoutManager.LayoutParams, so this holder must
        // sit in a grid-managed list. Top and bottom margins are always zero.
        val containerParams = imageButtonContainer.layoutParams as GridLayoutManager.LayoutParams
        containerParams.setMargins(
            marginLeft ?: imageButtonCell.margin,
            0,
            marginRight ?: imageButtonCell.margin,
            0
        )
        // The layout params were changed in place, so a layout pass is requested for the new sizes
        // to apply.
        imageButtonView.requestLayout()
    }

    override fun bindData(
            context: BaseActivity,
            position: Int,
            commonCell: CommonCell,
            totalSpanCount: Int,
            gridViewListener: GridRecyclerViewFragment.GridViewListener?
    ) {
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)

        // A cell of any other type gets only the base binding.
        if (commonCell is ImageButtonCell) {
            val imageButtonCell = commonCell
            // Every sizing call below uses this screen-based width.
            calculateImageButtonWidth(context, position, imageButtonCell)
            // If we know the exact aspect ratio, then we can calculate the exact needed sizing.
            val width = commonCell.expectedAspectRatioWidth?.toInt()
            // Sizing happens here only when both expected dimensions are present. toInt()
            // truncates fractional values.
            if (width != null) {
                val height = commonCell.expectedAspectRatioHeight?.toInt()
                if (height != null) {
                    performSizing(context, position, imageButtonCell, width, height)
                }
            }

            // If a background was provided, set it, falling back to the default background.
            val background = commonCell.background
            // With no background set, the layer keeps whatever drawable it already had.
            if (background != null) {
                val drawable = DesignSystemUtil.getDrawableForEnum(context, background)
                    ?: ContextCompat.getDrawable(context, R.drawable.background_sticker_white)
                imageButtonBackground.setImageDrawable(drawable)
            }


            // Sets the border background and adjusts height to properly fit in border
            if (commonCell.border) {
                val thickBorderThickness = context.resources.getDimensionPixelSize(R.dimen.card_stroke_thick)
                imageButtonBackground.background = ResourcesCompat.getDrawable(context.resources, R.drawable.shape_common_card_solid_thick_border, null)
                // Removes the top and bottom stroke so the image fits inside the border. For
                // example, a height of 300 with a stroke of 4 becomes 292. A height not yet
                // calculated is left alone; performSizing applies the reduction once it is.
                if (imageButtonCell.calculatedHeight > 0) {
                    imageButtonView.layoutParams.height = imageButtonCell.calculatedHeight - (thickBorderThickness * 2)
                }
            }

            // A null or empty URL shows the default icon and sizes the cell as a square, because
            // width is passed as both ratio values. For example, a width of 516 gives 516 x 516,
            // replacing any expected-ratio sizing done above.
            if (imageButtonCell.url == null || imageButtonCell.url!!.isEmpty()) {
                imageButtonView.setImageResource(R.drawable.veldaro_default_icon)
                performSizing(context, position, imageButtonCell, imageButtonCell.calculatedWidth, imageButtonCell.calculatedWidth)
            } else if (imageButtonCell.url!!.contains("http")) {
                RemoteVitoImageLoader.loadImageUsingAspectRatio(
                    context, imageButtonView, null, imageButtonCell.url,
                    imageButtonCell.calculatedWidth, null, true,
                    object : RemoteVitoImageLoaderCallback {
                        // Shows the final drawable and, when image info is present, resizes the
                        // views to the downloaded image's own aspect ratio.
                        override fun onFinalVitoImageSet(
                            id: Long,
                            imageRequest: VitoImageRequest,
                            imageOrigin: Int,
                            imageInfo: ImageInfo?,
                            extras: ControllerListener2.Extras?,
                            drawable: Drawable?
                        ) {
                            if (imageInfo != null) {
                                Loggable.log(Log.VERBOSE, TAG, "Final Remote Image Set Size: " + imageInfo.sizeInBytes)
                            }
                            imageButtonView.setImageDrawable(drawable)
                            if (imageInfo != null) {
                                performSizing(context, position, imageButtonCell, imageInfo.width, imageInfo.height)
                            }

                            val borderRadius = context.resources.getDimension(R.dimen.image_button_corner_radius)
                            val borderColor = ContextCompat.getColor(context, R.color.primary_black)

                            val roundingParams: RoundingParams = RoundingParams.fromCornersRadius(borderRadius)
                            roundingParams.setBorder(borderColor, context.resources.getDimensionPixelSize(R.dimen.image_button_tile_border).toFloat())
                        }

                        // Intermediate images only resize the views, so the cell can take the
                        // right proportions before the final image arrives. The drawable is not
                        // set here.
                        override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                            if (imageInfo != null) {
                                performSizing(context, position, imageButtonCell, imageInfo.width, imageInfo.height)
                            }
                        }

                        // On failure the default icon is shown with no resizing, so the cell keeps
                        // whatever size it already had.
                        override fun onFailure(ex: Throwable) {
                            Loggable.log(Log.ERROR, TAG, "Image Loading Failed " + ex.message)
                            imageButtonView.setImageResource(R.drawable.veldaro_default_icon)
                        }
                    }
                )
            } else {
                // Local URIs are shown without any resizing beyond what was computed above.
                imageButtonView.setImageURI(Uri.parse(commonCell.url!!))
            }
        }
    }

}
