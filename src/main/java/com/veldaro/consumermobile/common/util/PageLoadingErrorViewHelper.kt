/*
 * Sets up a PageLoadingErrorView for the case where the refunds feature is unavailable, and sends
 * its contact link to the customer service contact page.
 * getPageLoadingErrorViewForFeatureNotAvailable fills the title, message, button text and image
 * from resources, makes the view visible, and attaches the caller's button listener and a contact
 * link listener. It then returns the same view it was given.
 */
package com.veldaro.consumermobile.common.util

import android.content.Context
import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.PageLoadingErrorView

object PageLoadingErrorViewHelper {


    /**
     * Open contact us screen
     */
    @JvmStatic
    fun openContactUs(context: Context, view: View?) {
        // Navigation is left to DeepLinkHandler, with a fixed link to the contactus page of
        // customerservice.
        DeepLinkHandler.handleDeepLink(
            context,
            "veldaro://customerservice?page=contactus"
        )
    }

    /**
     * Sets up the error view shown when the refunds
     * feature isn't available
     */
    @JvmStatic
    fun getPageLoadingErrorViewForFeatureNotAvailable(
        context: Context,
        pageLoadingErrorView: PageLoadingErrorView,
        onClickListener: View.OnClickListener,
    ): PageLoadingErrorView {

        pageLoadingErrorView.setErrorMessaging(
            context.getString(R.string.refunds_feature_not_available_title),
            context.getString(R.string.refunds_feature_not_available_message)
        )

        pageLoadingErrorView.setButtonText(
            context.getString(R.string.refunds_feature_not_available_button)
        )

        pageLoadingErrorView.setImage(R.drawable.donut_guy)

        // Visibility is forced on here, so callers need not show the view themselves; hiding it
        // again is up to them.
        pageLoadingErrorView.visibility = View.VISIBLE

        // The caller's listener handles the main button, while the link below always goes to the
        // contact page.
        pageLoadingErrorView.setButtonClickListener(onClickListener)

        // Contact us link
        pageLoadingErrorView.setBlueTextLink(
            context.getString(R.string.feature_not_available_contact_us),
            View.OnClickListener { openContactUs(context, it) }
        )

        // The view passed in is changed in place and returned, so a caller can use the result
        // directly.
        return pageLoadingErrorView
    }
}
