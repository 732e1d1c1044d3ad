/*
 * Shows the start wash screen for one wash code. The code arrives in the fragment arguments, is
 * drawn as a QR code and shown as text, and an animated background fills the screen behind them.
 * The return and need-help clicks are passed to the host through baseFragmentListener, where the
 * activity routes them by view id.
 */
package com.veldaro.consumermobile.carwash.ui.activation

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.zxing.BarcodeFormat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.util.AnimatedImageDrawableCompat
import com.veldaro.consumermobile.common.util.BarcodeHelper
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

class CarWashStartWashFragment : BaseFragment() {
    private lateinit var backgroundImage: AppCompatImageView
    private lateinit var qrCode: AppCompatImageView
    private lateinit var codeTextView: AppCompatTextView
    private lateinit var returnButton: VeldaroButtonNew
    private lateinit var needHelpButton: AppCompatTextView
    /**
     * Set only by getArgumentsFromBundle, and stays null if the argument key is absent.
     */
    private var washCode: String? = null

    private fun loadGif() {
        // The animated background is set up only on API 28 and above. Older versions leave the
        // layout's image view as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val drawable =
                AnimatedImageDrawableCompat.toAnimatedImageDrawable(
                    ContextCompat.getDrawable(
                        parentActivity,
                        R.drawable.carwash_bg_blue
                    )
                )
            if (drawable != null) {
                backgroundImage.layoutParams.height = UiUtil.getHeightFromRatio(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    VeldaroDisplay.getScreenWidth(parentActivity)
                )
                // Stretch the background to at least the full screen height
                if (backgroundImage.layoutParams.height < VeldaroDisplay.getScreenHeight(
                        parentActivity
                    )
                ) {
                    // After the height is raised, getWidthFromRatio recomputes the width from the
                    // intrinsic size and the new, larger height. The width is then no longer tied
                    // to the screen width used above.
                    backgroundImage.layoutParams.height =
                        VeldaroDisplay.getScreenHeight(parentActivity)
                    backgroundImage.layoutParams.width = UiUtil.getWidthFromRatio(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        backgroundImage.layoutParams.height
                    )
                }
                backgroundImage.setImageDrawable(drawable)
                drawable.start()
            } else {
                // With no animated drawable, the background view is hidden.
                backgroundImage.visibility = View.GONE
            }
        }
    }

    override fun getAnalyticsName(): String {
        return "StartWashFragment"
    }

    override fun getArgumentsFromBundle(bundle: Bundle?) {
        super.getArgumentsFromBundle(bundle)

        // Checking containsKey leaves washCode untouched when the key is missing.
        if (bundle != null && bundle.containsKey(EXTRA_WASH_CODE)) {
            washCode = bundle.getString(EXTRA_WASH_CODE)
        }
    }

    override fun getTitle() = R.string.start_wash_title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = LayoutInflater.from(context).inflate(R.layout.fragment_carwash_start_wash, container, false)

        backgroundImage = rootView.findViewById(R.id.carwash_start_wash_background_image)
        qrCode = rootView.findViewById(R.id.carwash_start_wash_qr_code)
        codeTextView = rootView.findViewById(R.id.carwash_start_wash_enter_code_number)
        returnButton = rootView.findViewById(R.id.carwash_start_wash_return_button)
        needHelpButton = rootView.findViewById(R.id.carwash_start_wash_need_help_link)

        // Width and height both come from start_wash_qr_code_size, so the QR image is square. It
        // encodes the same washCode that is shown as text below.
        BarcodeHelper.generateBarcode(
            washCode, qrCode,
            resources.getDimensionPixelSize(R.dimen.start_wash_qr_code_size),
            resources.getDimensionPixelSize(R.dimen.start_wash_qr_code_size),
            BarcodeFormat.QR_CODE
        )

        codeTextView.text = washCode

        loadGif()

        // Both clicks go to the host's onButtonClicked, which opens the help screen for need-help
        // and CarWashActivity for return.
        returnButton.setOnClickListener { view -> baseFragmentListener.onButtonClicked(view) }
        needHelpButton.setOnClickListener { view -> baseFragmentListener.onButtonClicked(view) }

        return rootView
    }

    companion object {
        /** Click entries for the listener class: both buttons go to the host. */
        @JvmStatic
        fun onStartWashClick(fragment: CarWashStartWashFragment, view: View) = fragment.baseFragmentListener.onButtonClicked(view)

        @JvmStatic
        fun onCloseClick(fragment: CarWashStartWashFragment, view: View) = fragment.baseFragmentListener.onButtonClicked(view)

        /**
         * This key is separate from the activity's own wash code key. The activity passes the code
         * through newInstance, which stores it under this key.
         */
        private val EXTRA_WASH_CODE =
            "com.veldaro.consumermobile.carwash.activation.CarWashStartWashFragment.EXTRA_WASH_CODE"

        fun newInstance(washCode: String): CarWashStartWashFragment {
            val arguments = Bundle()
            arguments.putString(EXTRA_WASH_CODE, washCode)
            val fragment = CarWashStartWashFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
