package com.veldaro.consumermobile.common.ui.landing;

/**
 * Applies a condition to the activity. Id 0 updates the landing fragment already shown
 * (runUpdateLandingFragment), and any other id builds a new one (runNewLandingFragment).
 */
public final class ActivityConditionRunnable implements Runnable
{
	final public int id;
	final public BaseLandingActivity activity;
	final public LandingCondition condition;

	public ActivityConditionRunnable(BaseLandingActivity activity, LandingCondition condition, int id)
	{
		this.id = id;
		this.activity = activity;
		this.condition = condition;
	}

	@Override
	public final void run()
	{
		switch (id)
		{
			case 0:
				BaseLandingActivity.runUpdateLandingFragment(activity, condition);
				break;
			default:
				BaseLandingActivity.runNewLandingFragment(activity, condition);
				break;
		}
	}
}
