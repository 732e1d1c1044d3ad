/*
 * Forwards a click to one of two static chooser methods on ActivePaymentMethodView, passing the
 * stored view, the BaseActivity and the clicked view.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class ActivePaymentMethodClickListener implements View.OnClickListener {

    // Selects which handler the click is forwarded to.
    public final int type;
    public final ActivePaymentMethodView view;
    public final BaseActivity activity;

    /**
     * type is fixed for the listener's lifetime: 0 calls showChooserWithContext and any other
     * value calls showChooserWithActivity. Both branches receive the same view and activity.
     */
    public ActivePaymentMethodClickListener(ActivePaymentMethodView activePaymentMethodView, BaseActivity baseActivity,
                                     int type) {
        this.type = type;
        this.view = activePaymentMethodView;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View clickedView) {
        switch (type) {
            case 0 : {
                ActivePaymentMethodView.showChooserWithContext(this.view, this.activity, clickedView);
                return;
            }
            default : {
                ActivePaymentMethodView.showChooserWithActivity(this.view, this.activity, clickedView);
                return;
            }
        }
    }
}
