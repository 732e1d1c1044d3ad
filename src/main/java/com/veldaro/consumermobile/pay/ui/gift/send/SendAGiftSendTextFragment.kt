/*
 * Inflates a screen holding a Lottie animation and three controls, widens the animation to the
 * screen width, and forwards every tap to the host through baseFragmentListener.onButtonClicked.
 * Each click listener calls a static companion handler, which passes the matching button field
 * rather than the view it was handed. The fragment carries no arguments of its own.
 */
package com.veldaro.consumermobile.pay.ui.gift.send

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.VeldaroDisplay

class SendAGiftSendTextFragment : BaseFragment() {
    private lateinit var animationImageView: LottieAnimationView
    private lateinit var sendMessageButton: VeldaroButtonNew
    private lateinit var copyButton: VeldaroButtonNew
    private lateinit var viewReceiptButton: VeldaroTextView

    override fun getAnalyticsName(): String = "SendAGiftSendTextFragment"

    override fun getTitle(): Int {
        return R.string.send_a_gift_top_bar_title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.send_gift_send_text_message_fragment, container, false)
        animationImageView = layout.findViewById<LottieAnimationView>(R.id.send_gift_text_message_animation)
        sendMessageButton = layout.findViewById<VeldaroButtonNew>(R.id.send_gift_send_message_button)
        copyButton = layout.findViewById<VeldaroButtonNew>(R.id.send_gift_copy_text_button)
        viewReceiptButton = layout.findViewById<VeldaroTextView>(R.id.send_gift_view_receipt_text_button)

        // The inflated params object is changed in place before the layout is returned, so the
        // first measure pass already uses the new size.
        val lottieLayoutParams = animationImageView.layoutParams
        lottieLayoutParams.width = VeldaroDisplay.getScreenWidth(context)
        // Layout params are in pixels, so this fixed height is not scaled for screen density.
        lottieLayoutParams.height = 874
        sendMessageButton.setOnClickListener { onViewClick(this, it) }
        copyButton.setOnClickListener { onSecondViewClick(this, it) }
        viewReceiptButton.setOnClickListener { onThirdViewClick(this, it) }
        return layout
    }

    companion object {
        @JvmStatic
        fun onViewClick(fragment: SendAGiftSendTextFragment, view: View?) {
            fragment.baseFragmentListener.onButtonClicked(fragment.sendMessageButton)
        }

        @JvmStatic
        fun onSecondViewClick(fragment: SendAGiftSendTextFragment, view: View?) {
            fragment.baseFragmentListener.onButtonClicked(fragment.copyButton)
        }

        @JvmStatic
        fun onThirdViewClick(fragment: SendAGiftSendTextFragment, view: View?) {
            fragment.baseFragmentListener.onButtonClicked(fragment.viewReceiptButton)
        }

        fun newInstance(): SendAGiftSendTextFragment {
            // The Bundle is empty but non-null, so arguments is set for this fragment.
            val arguments = Bundle()
            val fragment = SendAGiftSendTextFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
