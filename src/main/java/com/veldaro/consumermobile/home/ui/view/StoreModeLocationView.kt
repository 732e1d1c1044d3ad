/*
 * Builds a store-mode panel that inflates its own layout into this ConstraintLayout and holds a
 * tape tag, a title, a subtitle and two buttons for sharing and finding location. Every
 * constructor ends in the four-argument one, which runs initialize, so the lateinit children are
 * bound before any public method can be called. Callers pick a state with showLocationOff or
 * showNotAtStore, which set the subtitle and the share button's visibility, and can then override
 * texts through the three setters.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroTapeTag

class StoreModeLocationView : ConstraintLayout {
    private lateinit var tapeTag: VeldaroTapeTag
    private lateinit var title: AppCompatTextView
    private lateinit var subtitle: AppCompatTextView
    private lateinit var shareBtn: VeldaroButtonNew
    private lateinit var findBtn: VeldaroButtonNew

    /**
     * Each shorter constructor fills the missing arguments with null or 0 and delegates down, so
     * initialize runs once per instance whichever constructor the framework uses.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // Passing this as the root attaches the inflated views to this layout and returns it, so
        // the lookups below search this view's own children.
        val view = inflate(context, R.layout.component_store_mode_location, this)
        tapeTag = view.findViewById(R.id.store_mode_location_tape_tag)
        title = view.findViewById(R.id.store_mode_location_title)
        subtitle = view.findViewById(R.id.store_mode_location_subtitle)
        shareBtn = view.findViewById(R.id.store_mode_location_share_btn)
        findBtn = view.findViewById(R.id.store_mode_location_find_btn)

        // Set specific button properties
        shareBtn.setButtonIconSize(R.dimen.button_icon_tiny)
        findBtn.setButtonIconSize(R.dimen.button_icon_tiny)

        // Set specific icons
        shareBtn.setIcon(ContextCompat.getDrawable(context, R.drawable.location_share_white))
        findBtn.setIcon(ContextCompat.getDrawable(context, R.drawable.icon_map_pin_black))
    }

    /**
     * Listen for clicks on the buttons
     */
    fun setListener(listener: OnClickListener) {
        // Both buttons share one listener, so it must tell them apart by the View passed to
        // onClick.
        shareBtn.setOnClickListener(listener)
        findBtn.setOnClickListener(listener)
    }

    /**
     * Show location information as off
     */
    fun showLocationOff() {
        subtitle.text = ContextCompat.getString(context, R.string.store_mode_drawer_location_off_subtitle)
        shareBtn.visibility = View.VISIBLE
    }

    /**
     * Show location information as not at store
     */
    fun showNotAtStore() {
        subtitle.text = ContextCompat.getString(context, R.string.store_mode_drawer_not_at_store_subtitle)
        // GONE, unlike INVISIBLE, also removes the button's space from the layout; neither state
        // method changes the title, the tag or the find button.
        shareBtn.visibility = View.GONE
    }

    /**
     * Set the text for the subtitle
     */
    fun setSubtitleText(text: String) {
        subtitle.text = text
    }

    /**
     * Set text for the tape tag text
     */
    fun setTapeTagText(text: String) {
        tapeTag.text = text
    }

    /**
     * Set the text for the title text view
     */
    fun setTitleText(text: String) {
        title.text = text
    }
}
