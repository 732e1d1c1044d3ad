/*
 * Mutable holder that groups a WorkManager OneTimeWorkRequest with the ExistingWorkPolicy to apply
 * to it, a BaseActivity.UniqueWorkTagObserver, and separate observer and worker tag strings. Every
 * field starts null and has a plain getter and setter with no checks, so callers must set each
 * value they later read.
 */
package com.veldaro.consumermobile.model;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.veldaro.consumermobile.common.ui.BaseActivity;

public class PendingWorkerModel {
    private OneTimeWorkRequest        oneTimeWorkRequest;
    /**
     * In WorkManager, this policy decides what happens when unique work under the same name is
     * already enqueued, such as keeping or replacing the existing work.
     */
    private ExistingWorkPolicy        existingWorkPolicy;
    private BaseActivity.UniqueWorkTagObserver uniqueWorkTagObserver;
    private String                    observerTag;
    private String                    workerTag;

    public ExistingWorkPolicy getExistingWorkPolicy() {
        return this.existingWorkPolicy;
    }

    public String getObserverTag() {
        return this.observerTag;
    }

    public OneTimeWorkRequest getOneTimeWorkRequest() {
        return this.oneTimeWorkRequest;
    }

    public BaseActivity.UniqueWorkTagObserver getUniqueWorkTagObserver() {
        return this.uniqueWorkTagObserver;
    }

    public String getWorkerTag() {
        return this.workerTag;
    }

    public void setExistingWorkPolicy(ExistingWorkPolicy policy) {
        this.existingWorkPolicy = policy;
    }

    public void setObserverTag(String tag) {
        this.observerTag = tag;
    }

    public void setOneTimeWorkRequest(OneTimeWorkRequest request) {
        this.oneTimeWorkRequest = request;
    }

    public void setUniqueWorkTagObserver(BaseActivity.UniqueWorkTagObserver observer) {
        this.uniqueWorkTagObserver = observer;
    }

    public void setWorkerTag(String tag) {
        this.workerTag = tag;
    }
}
