/*
 * Forwards each click, with the clicked view, to one of three static handlers on the fragment it
 * was built with. The int set at construction fixes which handler this listener calls for its
 * whole lifetime.
 */
package carwash.listeners;

import android.view.View;

import com.veldaro.consumermobile.carwash.ui.BaseCarWashFragment;

public final class CarWashClickListener implements View.OnClickListener {
    // Selects which fragment handler onClick forwards to.
    public final int caseId;
    public final BaseCarWashFragment fragment;

    public CarWashClickListener(BaseCarWashFragment baseCarWashFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = baseCarWashFragment;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 and 1 are matched; every other value, for example 2 or 5, reaches the third-click
        // handler.
        switch (this.caseId) {
            case 0:
                BaseCarWashFragment.setUpViewsFirstClick(this.fragment, v);
                return;
            case 1:
                BaseCarWashFragment.setUpViewsSecondClick(this.fragment, v);
                return;
            default:
                BaseCarWashFragment.setUpViewsThirdClick(this.fragment, v);
                return;
        }
    }
}
