/*
 * Observes background work for a ConfirmPurchaseWidget. On success it zeroes the confirm button's
 * top margin, refreshes the widget, then swaps the progress view for the content. On failure it
 * shows the widget's payment network error. Nothing happens when the work starts.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class WorkObserver implements BaseActivity.UniqueWorkTagObserver {

    public final ConfirmPurchaseWidget widget;

    public WorkObserver(ConfirmPurchaseWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean payEnabled) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ConfirmPurchaseWidget.getConfirmPurchaseButton(widget).getLayoutParams();
        // Only the top margin changes to 0. The start, end and bottom values are read back and
        // kept.
        params.setMargins(params.getMarginStart(), 0, params.getMarginEnd(), params.bottomMargin);
        widget.refreshWidget();
        // The progress view is hidden only after refreshWidget, so the content appears already
        // updated.
        ConfirmPurchaseWidget.getProgressContainer(widget).setVisibility(View.GONE);
        ConfirmPurchaseWidget.getContentContainer(widget).setVisibility(View.VISIBLE);
    }

    @Override
    public void onWorkFailed(int result, ServerResponse serverResponse, WorkInfo workInfo) {
        ConfirmPurchaseWidget.invokeShowPaymentNetworkError(this.widget);
    }

    @Override
    public void onWorkStarted() {
    }
}
