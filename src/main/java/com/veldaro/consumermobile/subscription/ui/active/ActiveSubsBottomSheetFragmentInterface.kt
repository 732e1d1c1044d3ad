/*
 * Callbacks from the host through which the sheet reports back presses and cancel taps.
 */
package com.veldaro.consumermobile.subscription.ui.active

interface ActiveSubsBottomSheetFragmentInterface
{
    fun onDismiss()
    fun cancelSubscription()
}
