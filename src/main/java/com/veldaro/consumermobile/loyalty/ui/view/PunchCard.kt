/*
 * PunchCard is a loyalty card view that shows a title, description, expiry date, a row of punch
 * check marks and a remote image, then celebrates once the punches are complete. inflateChildView
 * builds the content tree and binds every lateinit view, so it must run before setContents or any
 * animation call. setContents fills the views, rebuilds the check marks, loads the image into two
 * image views and records whether the card is complete. triggerAnimationIfNeeded then plays a
 * Lottie celebration at most once, and showEarnedState recolors the card and slides the
 * earned-state views in from both screen edges.
 */
package com.veldaro.consumermobile.loyalty.ui.view

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.facebook.fresco.ui.common.ControllerListener2
import com.facebook.fresco.vito.core.VitoImageRequest
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroCard
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.AnimationHelper
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoader
import com.veldaro.consumermobile.common.util.RemoteVitoImageLoaderCallback

/**
 * Card for use in the punch card component.
 */
class PunchCard : VeldaroCard {

    /**
     * Each shorter constructor passes null attributes or zero style values down until the
     * four-argument form reaches VeldaroCard.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Each of these lateinit views is assigned only in inflateChildView, and reading one before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var punchCheckGrid: ViewGroup
    private lateinit var title: VeldaroTextView
    private lateinit var description: VeldaroTextView
    private lateinit var expiresLabel: VeldaroTextView
    private lateinit var expiresDate: VeldaroTextView
    private lateinit var purchaseCount: VeldaroTextView
    private lateinit var celebrationAnimation: LottieAnimationView
    private lateinit var completeStateContainer: View
    private lateinit var earnedStateContainer: ConstraintLayout
    private lateinit var layoutContainer: ConstraintLayout
    private lateinit var punchContainer: ConstraintLayout
    private lateinit var punchesContainer: ConstraintLayout

    private lateinit var topRip: AppCompatImageView
    private lateinit var bottomRip: AppCompatImageView
    private lateinit var punchCardImage: VeldaroImageView
    private lateinit var punchCardEndImage: VeldaroImageView
    private lateinit var punchCardOverlay: AppCompatImageView

    /**
     * setContents sets isComplete, and triggerAnimationIfNeeded reads it; the shown code never
     * resets hasPlayedAnimation, so that path celebrates at most once for each instance.
     */
    private var isComplete = false
    private var hasPlayedAnimation = false

    /**
     * The layout is inflated with no parent and returned to the base class, and each child is
     * looked up on that returned tree rather than on this card.
     */
    override fun inflateChildView(): View? {
        val itemView = inflate(context, R.layout.component_punch_card_content, null)

        punchCheckGrid = itemView.findViewById(R.id.punch_card_check_grid)

        title = itemView.findViewById(R.id.punch_card_title)
        description = itemView.findViewById(R.id.punch_card_description)
        expiresLabel = itemView.findViewById(R.id.punch_card_expires)
        expiresDate = itemView.findViewById(R.id.punch_card_date)
        purchaseCount = itemView.findViewById(R.id.punch_card_purchase_count)
        celebrationAnimation = itemView.findViewById(R.id.punch_card_celebration_animation)
        earnedStateContainer = itemView.findViewById(R.id.punch_card_earned_state_container)
        layoutContainer = itemView.findViewById(R.id.punch_card_layout_container)
        punchContainer = itemView.findViewById(R.id.punch_card_punch_container)
        punchesContainer = itemView.findViewById(R.id.punch_card_punches)
        topRip = itemView.findViewById(R.id.punch_card_top_rip)
        bottomRip = itemView.findViewById(R.id.punch_card_bottom_rip)
        punchCardImage = itemView.findViewById(R.id.punch_card_image)
        punchCardEndImage = itemView.findViewById(R.id.punch_card_end_image)
        punchCardOverlay = itemView.findViewById(R.id.punch_card_overlay)

        return itemView
    }

    fun setContents(
        titleText: String,
        imageUrl: String?,
        descriptionText: String,
        expirationDate: String,
        punchesEarned: Int,
        punchesRequired: Int
    ) {
        title.text = titleText

        // isBlank treats both empty and whitespace-only text as missing; the else branch sets
        // VISIBLE again so a card filled a second time can show a description it hid before.
        if (descriptionText.isBlank()) {
            description.visibility = GONE
        } else {
            description.text = descriptionText
            description.visibility = VISIBLE
        }

        expiresDate.text = expirationDate

        // The check marks are removed and re-added, so both the grid and the outer container ask
        // for a new layout pass to fit the new number of children.
        renderPunches(punchesEarned, punchesRequired)
        punchCheckGrid.requestLayout()
        layoutContainer.requestLayout()
        // The string resource receives earned first and required second, so 3 of 10 punches fill
        // it with 3 and then 10.
        purchaseCount.text = context.getString(R.string.punch_purchased_count, punchesEarned, punchesRequired)

        // A null URL skips both loads and leaves whatever images the two views already hold.
        imageUrl?.let {
            // The two loads share one callback, so a failure from either one sets the default icon
            // on both image views.
            val imageLoaderCallback = object : RemoteVitoImageLoaderCallback {
                override fun onFinalVitoImageSet(
                    id: Long,
                    imageRequest: VitoImageRequest,
                    imageOrigin: Int,
                    imageInfo: ImageInfo?,
                    extras: ControllerListener2.Extras?,
                    drawable: Drawable?
                ) {
                    // Do nothing
                }

                override fun onFailure(throwable: Throwable) {
                    Loggable.logException("PunchCardImageLoadError", throwable)
                    punchCardImage.setImageResource(R.drawable.veldaro_default_icon)
                    punchCardEndImage.setImageResource(R.drawable.veldaro_default_icon)
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                    // Do nothing
                }
            }

            RemoteVitoImageLoader.loadImageUsingAspectRatio(
                context,
                punchCardImage,
                null,
                imageUrl,
                null,
                null,
                false,
                imageLoaderCallback
            )

            RemoteVitoImageLoader.loadImageUsingAspectRatio(
                context,
                punchCardEndImage,
                null,
                imageUrl,
                null,
                null,
                false,
                imageLoaderCallback
            )
        }

        setStrokeType(1)
        // Examples: 10 earned of 10 or 12 earned of 10 mark the card complete, 9 of 10 does not,
        // and 0 required makes any count complete.
        isComplete = punchesEarned >= punchesRequired
    }

    /**
     * The flag is set before the animation starts, so a second call that arrives while the
     * celebration is still running does not start it again.
     */
    fun triggerAnimationIfNeeded() {
        if (isComplete && !hasPlayedAnimation) {
            hasPlayedAnimation = true
            triggerCelebrationAnimation()
        }
    }

    /**
     * Order of events: the view is shown at half speed, play starts 1000 ms later, and
     * showEarnedState is queued for the slowed play time minus 600 ms. For example, a 3000 ms
     * composition at speed 0.5 plays for 6000 ms, so the earned state starts at 5400 ms into play,
     * or 6400 ms after this call. A slowed duration under 600 ms gives a negative delay, which the
     * view's handler runs as soon as it can.
     */
    private fun triggerCelebrationAnimation() {
        celebrationAnimation.visibility = VISIBLE
        celebrationAnimation.setRenderMode(RenderMode.HARDWARE)
        celebrationAnimation.speed = 0.5F
        celebrationAnimation.postDelayed({
            celebrationAnimation.playAnimation()

            // Show the earned state shortly before the animation finishes
            val playDuration = celebrationAnimation.duration / celebrationAnimation.speed
            celebrationAnimation.postDelayed(
                { showEarnedState() },
                playDuration.toLong() - 600
            )
        }, 1000)

        // The listener is registered only when system animations are on; otherwise the celebration
        // view is hidden and the earned state is shown at once.
        if (AnimationHelper.areSystemAnimationsEnabled(context)) {
            celebrationAnimation.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Do nothing
                }

                // After playback ends, the celebration view fades out over 700 ms, which uncovers
                // the earned state that was already revealed about 600 ms earlier.
                override fun onAnimationEnd(animation: Animator) {
                    AnimationHelper.fadeViewOut(celebrationAnimation, 700)
                }

                // A cancelled animation never reaches its end, so this path still reveals the
                // earned state instead of leaving the card in its unpunched look.
                override fun onAnimationCancel(animation: Animator) {
                    showEarnedState()
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // Do nothing
                }
            })
        } else {
            // System animations are disabled, so skip straight to the earned state
            celebrationAnimation.visibility = GONE
            showEarnedState()
        }
    }

    /**
     * The views are cleared first so that repeated calls replace the marks instead of adding to
     * them. With 3 earned of 5 required the grid gets 3 full and 2 empty marks, while a required
     * count of 0 or less gives an empty range and no marks.
     */
    private fun renderPunches(punchesEarned: Int, punchesRequired: Int) {
        punchCheckGrid.removeAllViews()
        (1..punchesRequired).forEach { punchNumber ->
            // One check mark per required punch, filled for each earned one
            val image = AppCompatImageView(context)
            image.setImageResource(
                if (punchNumber <= punchesEarned) {
                    R.drawable.red_circle_check_full
                } else {
                    R.drawable.red_circle_check_empty
                }
            )

            // The same extra-small margin goes on all four sides, so two neighboring marks are
            // spaced by twice that value.
            val margin = resources.getDimensionPixelSize(R.dimen.common_margin_xs)
            val marginLayoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(margin, margin, margin, margin)
            }
            image.layoutParams = marginLayoutParams

            punchCheckGrid.addView(image)
        }
    }

    /**
     * The background and both rip images all get the same tint. The earned container starts one
     * full screen width to the left, and the end image and overlay start one width to the right.
     * After a 200 ms delay, all three slide to 0 over 500 ms, so a repeated call replays the slide
     * from off screen.
     */
    private fun showEarnedState() {
        val primaryColor = ContextCompat.getColor(context, R.color.pastel_purple)
        punchesContainer.setBackgroundColor(primaryColor)
        topRip.setColorFilter(primaryColor)
        bottomRip.setColorFilter(primaryColor)

        punchContainer.visibility = VISIBLE
        layoutContainer.visibility = VISIBLE
        punchCheckGrid.visibility = GONE
        purchaseCount.visibility = GONE

        // The full display width is used as the offset, so each moved view begins outside the
        // visible screen whatever the card's own position.
        val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()

        earnedStateContainer.translationX = -screenWidth
        earnedStateContainer.visibility = VISIBLE

        punchCardEndImage.translationX = screenWidth
        punchCardOverlay.translationX = screenWidth

        earnedStateContainer.animate().translationX(0f).setDuration(500).setStartDelay(200).start()
        punchCardEndImage.animate().translationX(0f).setDuration(500).setStartDelay(200).start()
        punchCardOverlay.animate().translationX(0f).setDuration(500).setStartDelay(200).start()
    }

    /**
     * Both entries call the private methods directly and skip the isComplete and
     * hasPlayedAnimation checks in triggerAnimationIfNeeded.
     */
    companion object {
        /** Entries for the runnable class in app.loyalty: the celebration and the earned state. */
        @JvmStatic
        fun startCelebrationAnimation(card: PunchCard) = card.triggerCelebrationAnimation()

        @JvmStatic
        fun revealEarnedState(card: PunchCard) = card.showEarnedState()
    }
}
