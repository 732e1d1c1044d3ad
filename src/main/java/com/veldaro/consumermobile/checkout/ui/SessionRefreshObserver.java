/*
 * Checks the session after the refresh job succeeds, and either keeps the checkout screen open
 * with it or closes the screen. The session is read back from preferences by the type of the
 * session given at construction. A missing session, a store number of -1, or a store different
 * from that original session finishes the activity.
 */
package com.veldaro.consumermobile.checkout.ui;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public final class SessionRefreshObserver implements BaseActivity.UniqueWorkTagObserver {

	public final CheckoutActivity checkoutActivity;
	public final BaseSession session;

	public SessionRefreshObserver(final CheckoutActivity checkoutActivity, final BaseSession session) {
		this.checkoutActivity = checkoutActivity;
		this.session = session;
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
		final CheckoutActivity localActivity = this.checkoutActivity;
		final BaseSession refreshedSession = PreferenceObjectWriter.getSession(
				localActivity.getActivityContext(),
				this.session.getSessionType()
		);

		if (refreshedSession == null || refreshedSession.getStoreNumber() == -1) {
			localActivity.finish();
			return;
		}

		if (this.session.getStoreNumber() != refreshedSession.getStoreNumber()) {
			localActivity.finish();
			return;
		}

		localActivity.session = refreshedSession;
		localActivity.startSessionTracker();
	}
}
