/*
 * Shows the active car wash screen. onCreateView inflates the layout, binds four views, sizes the
 * top area, underlines the instructions text and starts an animated background. The return
 * button's click goes to the host's onButtonClicked, which handles carwash_active_return_button.
 */
package com.veldaro.consumermobile.carwash.ui.activation

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.AnimatedImageDrawableCompat
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

class CarWashActiveFragment : BaseFragment() {
    private lateinit var topGifImage: AppCompatImageView
    private lateinit var topArea: ConstraintLayout
    private lateinit var viewInstructions: AppCompatTextView
    private lateinit var returnToMyWashes: VeldaroButton

    private fun loadGif() {
        // The drawable is converted and animated only on API 28 and above. On older versions the
        // image view keeps whatever the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val drawable =
                AnimatedImageDrawableCompat.toAnimatedImageDrawable(
                    ContextCompat.getDrawable(
                        parentActivity,
                        R.drawable.carwash_bg_blue
                    )
                )
            if (drawable != null) {
                // The height comes from UiUtil.getHeightFromRatio, using the drawable's intrinsic
                // width and height and the screen width. The animation starts after the drawable
                // is set.
                topGifImage.layoutParams.height = UiUtil.getHeightFromRatio(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    VeldaroDisplay.getScreenWidth(parentActivity)
                )
                topGifImage.setImageDrawable(drawable)
                drawable.start()
            } else {
                // When conversion yields no drawable, the view is hidden rather than left empty.
                topGifImage.visibility = View.GONE
            }
        }
    }

    override fun getAnalyticsName() = "CarWashActiveFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_carwash_active, container, false)

        topGifImage = rootView.findViewById(R.id.carwash_active_gif)
        topArea = rootView.findViewById(R.id.carwash_active_top_container)
        viewInstructions = rootView.findViewById(R.id.carwash_active_view_instructions_text)
        returnToMyWashes = rootView.findViewById(R.id.carwash_active_return_button)

        // Multiplying before dividing keeps integer precision. For example, 2000 px of available
        // space gives 14000 / 10 = 1400 px, while computing 7 / 10 first would give 0.
        topArea.layoutParams.height = VeldaroDisplay.getAvailableSpaceWithBottomNav(parentActivity) * 7 / 10

        // OR adds the underline flag while keeping the existing paint flags.
        viewInstructions.paintFlags = viewInstructions.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        returnToMyWashes.setOnClickListener { view ->
            baseFragmentListener.onButtonClicked(
                view
            )
        }

        loadGif()

        return rootView
    }

    companion object {
        /** Click entry for the shared click listener: the return button goes to the host. */
        @JvmStatic
        fun onViewClick(fragment: CarWashActiveFragment, view: View) = fragment.baseFragmentListener.onButtonClicked(view)

        /**
         * Uses an empty argument bundle, since this fragment reads no arguments.
         */
        fun newInstance(): CarWashActiveFragment {
            val args = Bundle()
            val fragment = CarWashActiveFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
