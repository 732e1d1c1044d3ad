/*
 * A background WorkManager job that fetches the minimum supported app version from the auth
 * network layer and saves it to shared preferences. getOneTimeWorkRequest builds a single-run
 * request tagged with TAG. getTag exposes that same tag so callers can find or observe the job.
 */
package com.veldaro.consumermobile.login.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.AuthNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.MobileAppVersionMDTO;
import com.veldaro.mbff.invoker.ApiException;

public class ForceUpdateWorker extends BaseWorker
{
    private static final String TAG = "ForceUpdateWorker";

    public ForceUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork()
    {
        try
        {
            // The fetch and the save sit in one try block, so a failed fetch leaves the previously
            // stored minimum version untouched.
            MobileAppVersionMDTO mobileAppVersionMDTO = AuthNetworkManager.getMinAppVersion(getApplicationContext());

            PreferenceObjectWriter.putMinAppVersion(getApplicationContext(), mobileAppVersionMDTO);

            // Success carries no output data; the stored preference is the result.
            return returnResultSuccess(null);
        }
        catch (ApiException e)
        {
            // Only ApiException is caught here. It is logged and turned into failure output built
            // from the exception.
            Loggable.logException(TAG, e);

            return returnResultFailure(createFailureOutputDataBuilder(e));
        }
    }

    public static OneTimeWorkRequest getOneTimeWorkRequest()
    {
        return new OneTimeWorkRequest.Builder(ForceUpdateWorker.class)
                .addTag(TAG)
                .build();
    }

    @Override
    public String getAnalyticsName() {
        // No analytics name is given for this job.
        return null;
    }

    public static String getTag()
    {
        return TAG;
    }
}
