/*
 * Carries one unique work request through a PIN check on BaseActivity. A valid current PIN
 * enqueues the work at once, using the held tags, policy, request and observer. When a PIN screen
 * starts instead, those same values are packed into a PendingWorkerModel on the activity and
 * pinExpired is set.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.model.PendingWorkerModel;

public final class PinCheckCallback implements BaseActivity.CheckPinInterface {

    public final BaseActivity.UniqueWorkTagObserver observer;
    public final ExistingWorkPolicy policy;
    public final OneTimeWorkRequest request;
    public final BaseActivity activity;
    public final String observerTag;
    public final String workerTag;

    public PinCheckCallback(final ExistingWorkPolicy policy,
                     final OneTimeWorkRequest request,
                     final BaseActivity.UniqueWorkTagObserver observer,
                     final BaseActivity activity,
                     final String workerTag,
                     final String observerTag) {
        this.activity = activity;
        this.workerTag = workerTag;
        this.observerTag = observerTag;
        this.policy = policy;
        this.request = request;
        this.observer = observer;
    }

    @Override
    public final void currentPinValid() {
        this.activity.enqueueUniqueWork(
                this.workerTag,
                this.observerTag,
                this.policy,
                this.request,
                this.observer
        );
    }

    @Override
    public final void pinActivityStarted(final boolean isPinErrored) {
        // isPinErrored is not read, so the flag is set the same way for an expired PIN and an
        // errored one.
        this.activity.pinExpired = true;
        // Store data to retry with after getting new pin
        PendingWorkerModel model = new PendingWorkerModel();
        model.setWorkerTag(this.workerTag);
        model.setObserverTag(this.observerTag);
        model.setExistingWorkPolicy(this.policy);
        model.setOneTimeWorkRequest(this.request);
        model.setUniqueWorkTagObserver(this.observer);
        this.activity.pendingWorkerModel = model;
    }

    /**
     * On a failed check, and when no PIN is required, this callback neither enqueues nor stores
     * the request.
     */
    @Override
    public final void failedToRetrieveCheck(final int responseStatus,
                                            final ServerResponse serverResponse) {

    }

    @Override
    public final void pinNotRequired() {
    }


}
