/*
 * Abstract worker base that adds no fields or behavior to BaseWorker; its constructor only
 * forwards the worker context and parameters for subclasses to build on.
 */
package com.veldaro.consumermobile.order.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.worker.BaseWorker;

public abstract class BaseGetOrderWorker extends BaseWorker {

    /**
     * Constructor for the BaseGetOrderWorker
     * @param context Context
     * @param workerParams WorkerParameters
     */
    public BaseGetOrderWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        // Both arguments pass unchanged to BaseWorker, and no state of its own is set here.
        super(context, workerParams);
    }
}
