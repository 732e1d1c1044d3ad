package com.veldaro.consumermobile.subscription.ui.view

import com.veldaro.consumermobile.subscription.data.Subscription

/**
 * Interface for interactions between the subscription warning dialog and the hosting activity.
 */
interface ActiveSubsWarningDialogInterface {
    /**
     * Called after the dialog has been dismissed from its action button. It is never called for
     * multi-warning dialogs. cancel tells the host which action was confirmed.
     */
    fun topButtonClicked(subscription: Subscription, cancel: Boolean)
}
