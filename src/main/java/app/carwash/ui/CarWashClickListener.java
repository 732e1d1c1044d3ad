/*
 * Forwards a click to one of three static MyWashView handlers, chosen by the action code fixed at
 * construction, and passes the captured listener, wash and clicked view along.
 */
package app.carwash.ui;

import android.view.View;

import com.veldaro.consumermobile.carwash.data.CarWash;
import com.veldaro.consumermobile.carwash.ui.mywash.MyWashView;

public final class CarWashClickListener implements View.OnClickListener {
    public final int action;
    public final MyWashView.MyWashViewListener listener;
    public final CarWash wash;

    public CarWashClickListener(MyWashView.MyWashViewListener listener,
                                CarWash wash,
                                int action) {
        this.action = action;
        this.listener = listener;
        this.wash = wash;
    }

    @Override
    public void onClick(View view) {
        // Action 0 reaches handleStartWashClick and 1 reaches handleDetailsClick; every other
        // value, negative ones included, falls through to handleBuyMoreClick.
        switch (action) {
            case 0:
                MyWashView.handleStartWashClick(listener, wash, view);
                return;
            case 1:
                MyWashView.handleDetailsClick(listener, wash, view);
                return;

            default:
                MyWashView.handleBuyMoreClick(listener, wash, view);
        }
    }
}
