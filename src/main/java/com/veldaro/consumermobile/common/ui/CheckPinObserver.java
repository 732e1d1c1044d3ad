/*
 * Reacts to the unique work a PIN check waits on: on success it has the activity run checkPin with
 * the stored flag and callback, on failure it passes the error code and server response straight
 * to that callback, and it ignores the start event.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.annotation.NonNull;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;

public final class CheckPinObserver implements BaseActivity.UniqueWorkTagObserver {
    public final BaseActivity activity;
    public final BaseActivity.CheckPinInterface checkPinInterface;
    public final boolean checkPinFlag;

    public CheckPinObserver(BaseActivity activity, BaseActivity.CheckPinInterface checkPinInterface,
            boolean checkPinFlag) {
        this.activity = activity;
        this.checkPinInterface = checkPinInterface;
        this.checkPinFlag = checkPinFlag;
    }


    @Override
    public void onWorkSucceeded(@NonNull WorkInfo info, Boolean success) {
        // The work's own success flag is not read; reaching success alone triggers the check.
        activity.checkPin(checkPinFlag, checkPinInterface);
    }

    @Override
    public void onWorkFailed(int errorCode, ServerResponse response,
            @NonNull WorkInfo info) {
        checkPinInterface.failedToRetrieveCheck(errorCode, response);
    }

    @Override
    public void onWorkStarted() {
        // Do Nothing
    }
}
