/*
 * Runs one of four BaseActivity actions, picked by targetAction, on the activity given at
 * construction whenever run is called.
 */
package com.veldaro.consumermobile.common.ui;

public final class ActivityActionRunnable implements Runnable {
    public final BaseActivity activity;
    public final int targetAction;

    public ActivityActionRunnable(final BaseActivity base, final int targetAction) {
        this.activity = base;
        this.targetAction = targetAction;
    }

    @Override
    public void run() {
        switch(targetAction) {
            case 0:
                BaseActivity.runPostedAction(activity);
                break;
            case 1:
                BaseActivity.runQueuedAction(activity);
                break;
            case 2:
                this.activity.showWebViewProgressDialog();
                break;
            // Any value other than 0, 1 or 2, negatives included, hides the progress dialog.
            default :
                this.activity.hideProgressDialog();
                break;

        }
    }

}
