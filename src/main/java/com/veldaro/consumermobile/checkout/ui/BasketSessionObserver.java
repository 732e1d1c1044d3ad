/*
 * Runs after the basket's session refresh job succeeds and decides whether the basket screen may
 * stay open. It reads the stored session again, closes the activity if there is none or its store
 * does not match the one the activity holds, and otherwise adopts the new session and restarts the
 * session tracker.
 */
package com.veldaro.consumermobile.checkout.ui;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;

public final class BasketSessionObserver implements BaseActivity.UniqueWorkTagObserver {

	public final BasketActivity activity;

	public BasketSessionObserver(BasketActivity activityInstance) {
		this.activity = activityInstance;
	}

	@Override
	public void onWorkStarted() {
		// do nothing
	}

	@Override
	public void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo work) {
		// do nothing
	}

	@Override
	public void onWorkSucceeded(WorkInfo work, Boolean eTagNotCached) {
		BasketActivity localActivity = activity;
		JalsaTixSession jalsaTixSession = PreferenceObjectWriter.getJalsaTixSession(localActivity.getBaseActivityRef());

		// A store number of -1 is handled the same as having no stored session.
		if (jalsaTixSession == null || jalsaTixSession.getStoreNumber() == -1) {
			localActivity.finish();
			return;
		}

		// A different store means the basket belongs to another store, so the screen closes.
		if (localActivity.session.getStoreNumber() != jalsaTixSession.getStoreNumber()) {
			localActivity.finish();
			return;
		}

		localActivity.session = jalsaTixSession;
		localActivity.startSessionTracker();
	}
}
