/*
 * Routes clicks on the car wash start-wash screen to one of two static handlers on its fragment,
 * passing the clicked view along. An integer fixed at construction picks the handler, so one class
 * can serve several buttons.
 */
package app.carwash;

import android.view.View;

import com.veldaro.consumermobile.carwash.ui.activation.CarWashStartWashFragment;

public final class CarWashStartWashClickListener implements View.OnClickListener {
    // Picks which fragment handler this listener forwards to.
    public final int selector;
    public final CarWashStartWashFragment fragment;

    public CarWashStartWashClickListener(CarWashStartWashFragment carWashStartWashFragment, int selector) {
        this.selector = selector;
        this.fragment = carWashStartWashFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 reaches the start-wash handler; any other value, such as 1 or -1, falls to the
        // close handler.
        switch (this.selector) {
            case 0:
                CarWashStartWashFragment.onStartWashClick(this.fragment, view);
                return;
            default:
                CarWashStartWashFragment.onCloseClick(this.fragment, view);
                return;
        }
    }
}
