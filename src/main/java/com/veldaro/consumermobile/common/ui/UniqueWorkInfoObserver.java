/*
 * Observes the WorkInfo list for one work request tag, which is passed to UniqueObserver, and
 * routes each change to BaseActivity under a separate observer tag. For each non-empty list it
 * first records every worker's state by id in the map held for observerTag in the activity's
 * work-finished map. It then hands each WorkInfo to handleMultipleWorkersFor together with the
 * caller's observer.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.network.UniqueObserver;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class UniqueWorkInfoObserver extends UniqueObserver {
    public final BaseActivity.UniqueWorkTagObserver observer;
    public final BaseActivity activity;
    public final String observerTag;

    public UniqueWorkInfoObserver(final BaseActivity activity,
                           final String workRequestTag,
                           final String observerTag,
                           final BaseActivity.UniqueWorkTagObserver observer) {
        super(workRequestTag);
        this.activity = activity;
        this.observerTag = observerTag;
        this.observer = observer;
    }

    @Override
    public final void onChanged(List<WorkInfo> workInfoList) {
        // An empty list is ignored.

        if (workInfoList.size() > 0) {
            HashMap<?, ?> workerHashMap = BaseActivity.getWorkFinishedMap(this.activity);
            HashMap<UUID, WorkInfo.State> tagMap = (HashMap<UUID, WorkInfo.State>)
                    workerHashMap.get(this.observerTag);

            // If no map is registered for observerTag, states are not recorded, but each WorkInfo
            // is still handled below.
            if (tagMap != null) {
                for (WorkInfo info : workInfoList) {
                    tagMap.put(info.getId(), info.getState());
                }
            }

            // Handling starts only after every state is stored, so the map already holds the whole
            // list when the first worker is handled.
            for (WorkInfo info : workInfoList) {
                BaseActivity.handleMultipleWorkersFor(
                        this.activity,
                        this.observerTag,
                        info,
                        this.observer
                );
            }
        }
    }

}
