/*
 * An abstract card container that inflates a common card layout holding a MaterialCardView, a
 * shadow card and a padded container, and places the subclass's inflateChildView result inside the
 * card. The stroke style comes from the cardStrokeType attribute or from setStrokeType, and
 * showShadow toggles the shadow card and pads the container to make room for it. Touches on the
 * card are routed to this view's onTouchEvent, which, while cardView is clickable, darkens and
 * thickens the card on press and restores it on release or any other action. Every constructor
 * ends in the four-argument one, which calls initialize, so inflateChildView runs during
 * superclass construction, before a subclass's own property initializers.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.veldaro.consumermobile.R

abstract class VeldaroCard : ConstraintLayout {

    companion object {
        /**
         * These values come from the cardStrokeType attribute or from callers of setStrokeType;
         * any other int falls into the thick solid style.
         */
        const val SOLID_THICK = 1
        const val SOLID_THIN = 2
        const val DASHED = 3
    }

    lateinit var cardView: MaterialCardView
    private lateinit var cardShadow: MaterialCardView
    private lateinit var cardContainer: ConstraintLayout
    /**
     * Stays null when the subclass returns null, in which case nothing is added to the card.
     */
    var childView: View? = null

    /**
     * Called from initialize inside the constructor, so subclass fields set by initializers are
     * not yet assigned when it runs.
     */
    abstract fun inflateChildView(): View?

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val view: View = inflate(context, R.layout.component_common_card, this)

        cardContainer = view.findViewById(R.id.common_card_container)

        cardShadow = view.findViewById(R.id.common_card_shadow)
        // The shadow starts hidden and the container unpadded until showShadow(true) is called.
        showShadow(false)

        cardView = view.findViewById(R.id.common_card)
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
        cardView.radius =
            resources.getDimensionPixelSize(R.dimen.image_button_corner_radius).toFloat()
        cardView.strokeWidth = resources.getDimensionPixelSize(R.dimen.card_stroke_thick)
        // The card starts not clickable, so onTouchEvent changes no styling until a caller sets
        // cardView.isClickable to true.
        cardView.isClickable = false
        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.VeldaroCard, 0, 0
            )
            // The hasValue check keeps the thick default stroke when the attribute is absent from
            // XML.
            if (array.hasValue(R.styleable.VeldaroCard_cardStrokeType)) {
                val styleValue = array.getInt(R.styleable.VeldaroCard_cardStrokeType, SOLID_THICK)
                setStrokeType(styleValue)
            }
            array.recycle()
        }

        childView = inflateChildView()
        if (childView != null) {
            cardView.addView(childView)
        }

        // Touches on the card update this view's pressed styling before the click is performed
        cardView.setOnTouchListener { v, event->
            super.onTouchEvent(event)
            // Inside the lambda, super calls ConstraintLayout.onTouchEvent directly, bypassing the
            // override; the override then applies the card styling, and both return values are
            // ignored.
            onTouchEvent(event)
            // Only a lift performs the click; a set click listener decides whether the touch is
            // consumed.
            if (event.action == MotionEvent.ACTION_UP) v.performClick() else v.hasOnClickListeners()
        }
    }

    /**
     * Always returns false, so as this layout's own touch handler it never consumes events; when
     * called from the card's listener, its result is discarded.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (cardView.isClickable) {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // On press the card gets a dark background and a thick stroke; ACTION_MOVE,
                // ACTION_CANCEL and any other action fall through to the else branch and restore
                // white with a thin stroke.
                setStrokeType(SOLID_THICK)
                cardView.setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.primary_black_2
                    )
                )
                cardView.strokeWidth =
                    resources.getDimensionPixelSize(R.dimen.card_stroke_thick)
            } else if (event?.action == MotionEvent.ACTION_UP) {
                // After the first release the stroke is thin, although initialize started the card
                // with a thick stroke.
                setStrokeType(SOLID_THIN)
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                cardView.strokeWidth =
                    resources.getDimensionPixelSize(R.dimen.card_stroke_thin)
            } else {
                setStrokeType(SOLID_THIN)
                cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
                cardView.strokeWidth =
                    resources.getDimensionPixelSize(R.dimen.card_stroke_thin)
            }
        }

        return false
    }

    /**
     * Only the DASHED branch replaces the card background, with a dashed-border drawable, and
     * makes the stroke transparent, leaving the stroke width unchanged.
     */
    fun setStrokeType(strokeType: Int) {
        when (strokeType) {
            SOLID_THICK -> {
                cardView.strokeColor = ContextCompat.getColor(context, R.color.primary_dark_gray)
                cardView.strokeWidth = resources.getDimensionPixelSize(R.dimen.card_stroke_thick)
            }
            SOLID_THIN -> {
                cardView.strokeColor = ContextCompat.getColor(context, R.color.primary_dark_gray)
                cardView.strokeWidth = resources.getDimensionPixelSize(R.dimen.card_stroke_thin)
            }
            DASHED -> {
                cardView.strokeColor = ContextCompat.getColor(context, R.color.transparent)
                cardView.background   =    ContextCompat.getDrawable(
                    context,
                    R.drawable.shape_common_card_dashed_border
                )
            }
            else -> {
                cardView.strokeColor =
                    ContextCompat.getColor(context, R.color.primary_dark_gray)
                cardView.strokeWidth =
                    resources.getDimensionPixelSize(R.dimen.card_stroke_thick)
            }
        }
    }

    fun showShadow(show: Boolean) {
        if (show) {
            cardShadow.visibility = View.VISIBLE
            val padding = resources.getDimensionPixelSize(R.dimen.common_card_shadow_padding)
            // Only the right and bottom edges are padded, so the card is inset on those sides and
            // leaves room for the shadow card.
            cardContainer.setPadding(0, 0, padding, padding)
        } else {
            cardShadow.visibility = View.GONE
            cardContainer.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * The shorter constructors each pass null or 0 down the chain until the four-argument
     * constructor runs initialize.
     */
    constructor(context: Context)
            : this(context, null)


    constructor(context: Context, attrs: AttributeSet?)
            : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?, defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initialize(context, attrs)
    }
}
