/*
 * Changes a store-list activity's top bar title when run: action 0 hides the title on the left,
 * and any other value restores it.
 */
package com.veldaro.consumermobile.common.ui;

public final class StoreListRunnable implements Runnable {
    public final int action;
    public final BaseStoreListActivity activity;

    public StoreListRunnable(BaseStoreListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any value other than 0, such as 1 or -1, takes the restore branch.
        switch (action) {
            case 0:
                BaseStoreListActivity.hideTopBarTitleLeft(activity);
                break;
            default:
                BaseStoreListActivity.restoreTopBarTitle(activity);
                break;
        }
    }
}
