package callbacks;

import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * Posts one of HomeActivity's UI steps: 0 the update once its calls are finished, 1 the startup
 * decision, 2 and 3 the debug success overlays.
 */
public final class HomeUiStepRunnable implements Runnable {
    public final HomeActivity activity;
    public final int step;

    public HomeUiStepRunnable(HomeActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        HomeActivity.runUiStep(activity, step);
    }
}
