/*
 * Holds everything needed to schedule one unique work request. When run, it passes those values to
 * one of two static BaseActivity schedulers, chosen by target. Storing the arguments lets the
 * scheduling run later, unchanged.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

public final class UniqueWorkRunnable implements Runnable {
    public final String workerTag;
    public final ExistingWorkPolicy policy;
    public final OneTimeWorkRequest request;
    public final BaseActivity.UniqueWorkTagObserver tagObserver;
    public final BaseActivity activity;
    public final String observerTag;
    public final int target;

    public UniqueWorkRunnable(final BaseActivity activity,
                       final String workerTag,
                       final ExistingWorkPolicy policy,
                       final OneTimeWorkRequest workRequest,
                       final BaseActivity.UniqueWorkTagObserver observer,
                       final String observerTag,
                       final int target) {

        this.target = target;
        this.activity = activity;
        this.workerTag = workerTag;
        this.policy = policy;
        this.request = workRequest;
        this.tagObserver = observer;
        this.observerTag = observerTag;
    }

    @Override
    public final void run() {
        switch (target) {
            case 0:
                BaseActivity.scheduleUniqueWork(this.policy, this.request, this.tagObserver, this.activity, this.workerTag, this.observerTag);
                break;
            // Any target other than 0, negatives included, uses scheduleObservedUniqueWork. Both
            // calls take the same arguments in the same order.
            default:
                BaseActivity.scheduleObservedUniqueWork(this.policy, this.request, this.tagObserver, this.activity, this.workerTag, this.observerTag);
                break;
        }

    }

}
