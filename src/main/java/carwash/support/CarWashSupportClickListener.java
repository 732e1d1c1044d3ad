/*
 * Routes clicks from a car-wash support screen to one of three static handlers on the fragment,
 * chosen by the index fixed at construction, so one listener class can serve several views.
 */
package carwash.support;

import android.view.View;

import com.veldaro.consumermobile.carwash.ui.support.CarWashSupportFragment;

public final class CarWashSupportClickListener implements View.OnClickListener {
    /**
     * Selects the handler: 0 contacts support, 1 runs the first section's call action, and any
     * other value runs the third section's call action.
     */
    public final int index;
    public final CarWashSupportFragment fragment;

    public CarWashSupportClickListener(CarWashSupportFragment carWashSupportFragment, int index) {
        this.index = index;
        this.fragment = carWashSupportFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                CarWashSupportFragment.onContactSupportClicked(this.fragment, view);
                return;
            case 1:
                CarWashSupportFragment.onSection1CallClicked(this.fragment, view);
                return;
            default:
                CarWashSupportFragment.onSection3CallClicked(this.fragment, view);
                return;
        }
    }
}
