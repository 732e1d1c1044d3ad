/*
 * A WorkManager worker that calls Glassbox.flushEventsSync with a null argument. It reports
 * success when that call returns true and failure otherwise, and WorkManager does not retry a
 * failed run.
 */
package com.soltefen.mobile.async;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltefen.mobile.Glassbox;

public class FlushEventsWorker extends Worker {
    public FlushEventsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        if(Glassbox.flushEventsSync(null)){
            return Result.success();
        }
        return Result.failure();
    }
}
