/*
 * Shows a full-screen blocking error with no top bar or bottom navigation, built from a fixed
 * layout. Subclasses supply the title, the message, two button labels and two click handlers
 * through abstract methods, and any text returned as null hides its view. Clicks on the two
 * buttons go to the subclass handlers, and every other click goes to the base class. The back
 * press is swallowed, and subclasses can leave the screen through startIntentWithExitAnimation or
 * goHomeClearRest.
 */
package com.veldaro.consumermobile.error;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.home.ui.HomeActivity;

public abstract class CriticalErrorActivity extends BaseActivity {

	private TextView title;
	private TextView message;
	private VeldaroButton button1;
	private VeldaroButton button2;

	@Override
	public int getContentView() {
		return R.layout.activity_critical_error;
	}

	@Override
	public boolean shouldShowTopBar() {
		return false;
	}

	@Override
	public boolean shouldShowBottomNav() {
		return false;
	}

	/**
	 * Each getter is called twice, once for the null check and once for setText, so it should give
	 * the same result both times. A button gets this activity as its click listener only when its
	 * text is non-null.
	 */
	@Override
	public void buildContentView(View contentView, Bundle savedInstanceState) {
		super.buildContentView(contentView, savedInstanceState);

		title = contentView.findViewById(R.id.critical_error_title_text);
		message = contentView.findViewById(R.id.critical_error_message_text);

		button1 = contentView.findViewById(R.id.critical_error_button_1);
		button2 = contentView.findViewById(R.id.critical_error_button_2);

		if (getErrorMessage() != null) {
			message.setText(getErrorMessage());
		} else {
			message.setVisibility(View.GONE);
		}

		if (getErrorTitle() != null) {
			title.setText(getErrorTitle());
		} else {
			title.setVisibility(View.GONE);
		}

		if (getButton1Text() != null) {
			button1.setText(getButton1Text());
			button1.setOnClickListener(this);
		} else {
			button1.setVisibility(View.GONE);
		}

		if (getButton2Text() != null) {
			button2.setText(getButton2Text());
			button2.setOnClickListener(this);
		} else {
			button2.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityBackPressed() {
		// Back press does nothing on this screen
	}

	/**
	 * Routes by view id rather than by field, so only the two critical error buttons reach the
	 * subclass handlers.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.critical_error_button_1) {
			button1Clicked();
		} else if (v.getId() == R.id.critical_error_button_2) {
			button2Clicked();
		} else {
			super.onClick(v);
		}
	}

	/**
	 * Calling finish right after startActivity drops this error screen from the back stack.
	 * overridePendingTransition comes after both calls so the fade-in and slide-out-up animations
	 * replace the default transition.
	 */
	public void startIntentWithExitAnimation(Intent intent) {
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.slide_out_up);
	}

	/**
	 * With CLEAR_TOP plus SINGLE_TOP, an existing HomeActivity in the task gets the intent and the
	 * activities above it are removed; otherwise a new one is started.
	 */
	public void goHomeClearRest() {
		Intent intent = HomeActivity.newIntent(baseActivity);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startIntentWithExitAnimation(intent);
	}

	public abstract void button1Clicked();
	public abstract void button2Clicked();

	/**
	 * Returning null from any of these four getters hides the matching view.
	 */
	public abstract String getErrorMessage();
	public abstract String getErrorTitle();
	public abstract String getButton1Text();
	public abstract String getButton2Text();
}
