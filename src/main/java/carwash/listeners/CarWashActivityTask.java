/*
 * Defers one of three static callbacks that take the stored activity until a thread or handler
 * runs this task. The int given at construction picks the callback, so one class serves several
 * posted actions.
 */
package carwash.listeners;

import com.veldaro.consumermobile.carwash.ui.CarWashActivity;
import com.veldaro.consumermobile.carwash.ui.CarWashActivity$fetchMyWashes$1;

public final class CarWashActivityTask implements Runnable {
    // Selects which activity callback run forwards to.
    public final int caseId;
    public final CarWashActivity activity;

    public CarWashActivityTask(CarWashActivity carWashActivity, int i) {
        this.caseId = i;
        this.activity = carWashActivity;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are matched exactly; any other value, such as 2 or -1, falls to the default
        // branch and calls respondCallback.
        switch (this.caseId) {
            case 0:
                CarWashActivity.initObserversCallback(this.activity);
                return;
            case 1:
                CarWashActivity.hideAboveBottomViewCallback(this.activity);
                return;
            default:
                CarWashActivity$fetchMyWashes$1.respondCallback(this.activity);
                return;
        }
    }
}
