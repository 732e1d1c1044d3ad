/*
 * Saves a user by showing the activity's progress dialog and enqueuing a one-time
 * AccountUpdateWorker request for that user as unique work with ExistingWorkPolicy.KEEP;
 * completion is observed through a DialogWorkObserver that gets the fragment manager and the
 * caller's observer.
 */
package com.veldaro.consumermobile.common.network;

import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.account.network.AccountUpdateWorker;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.model.User;

public class NetworkHelper {

    public static void saveUser(BaseActivity activity, FragmentManager fragmentManager, User user, BaseActivity.UniqueWorkTagObserver moreObserver) {
        activity.showProgressDialog();
        activity.enqueueUniqueWorkReauth(AccountUpdateWorker.getTag(), "UpdateAccountWorkerMoreObserver", ExistingWorkPolicy.KEEP,
                AccountUpdateWorker.getOneTimeWorkRequest(activity, user), new DialogWorkObserver(activity, fragmentManager, moreObserver));
    }

}
