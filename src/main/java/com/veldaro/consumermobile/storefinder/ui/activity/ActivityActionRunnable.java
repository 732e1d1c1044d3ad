/*
 * Wraps one of five UI actions on the store finder activity in a Runnable, chosen by an integer
 * index, so the action can be posted and run later.
 */
package com.veldaro.consumermobile.storefinder.ui.activity;

public final class ActivityActionRunnable implements Runnable {

	public final int actionIndex;
	public final FindAVeldaroActivity activity;

	public ActivityActionRunnable(final FindAVeldaroActivity activity, final int actionIndex) {
		this.actionIndex = actionIndex;
		this.activity = activity;
	}

	@Override
	public void run() {
		switch(actionIndex) {
			case 0: {
				activity.dismissProgress();
				break;
			}
			case 1: {
				activity.resetFilterViews();
				break;
			}
			case 2: {
				activity.displayErrorView();
				break;
			}
			case 3: {
				activity.slideTopBarTitleOff();
				break;
			}
			// Any index other than 0 to 3, negatives included, falls through to restoring the top
			// bar title.
			default: {
				activity.restoreTopBarTitle();
				break;
			}
		}
	}
}
