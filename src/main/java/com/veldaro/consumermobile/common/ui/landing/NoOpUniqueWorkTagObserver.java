/*
 * Implements every UniqueWorkTagObserver callback as empty, for callers that must pass an observer
 * but need no reaction to work start, success or failure.
 */
package com.veldaro.consumermobile.common.ui.landing;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class NoOpUniqueWorkTagObserver implements BaseActivity.UniqueWorkTagObserver
{
	@Override
	public final void onWorkFailed(int status, ServerResponse response, WorkInfo workInfo)
	{
	}

	@Override
	public final void onWorkStarted()
	{
	}

	@Override
	public final void onWorkSucceeded(WorkInfo workInfo, Boolean response)
	{
	}
}
