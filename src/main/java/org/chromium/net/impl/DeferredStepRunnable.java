package org.chromium.net.impl;

import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyInfoFragment;

/**
 * Deferred step posted on a handler; the kind picks the step. Kind 7 marks the loyalty details
 * views as adjusted once their layout pass is done.
 */
public final class DeferredStepRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DeferredStepRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 7:
                LoyaltyInfoFragment.dispatchMarkViewsAdjusted((LoyaltyInfoFragment) this.target);
                return;
        }
    }
}
