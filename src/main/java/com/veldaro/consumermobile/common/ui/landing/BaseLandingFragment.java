/*
 * Shows one landing screen: a feature panel with title, description, hero image and accent colour
 * taken from fragment arguments, plus buttons and icons whose visibility comes from a
 * LandingCondition. onCreateView binds the views, fills the fixed content and applies the argument
 * condition through updateLandingFragment, which the host can call again later with other
 * conditions. Button taps go to baseFragmentListener, and each applied condition is reported to
 * the host activity through BaseLandingListener. firstSet and current skip reapplying the
 * condition object that is already shown.
 */
package com.veldaro.consumermobile.common.ui.landing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.interfaces.BaseLandingListener;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.Loggable;

public class BaseLandingFragment extends BaseFragment
{
	private static final String EXTRA_LANDING_COLOR = "com.veldaro.consumermobile.common.landing.BaseLandingFragment.EXTRA_LANDING_COLOR";
	private static final String EXTRA_LANDING_FEATURE_DESCRIPTION = "com.veldaro.consumermobile.common.landing.BaseLandingFragment.EXTRA_LANDING_FEATURE_DESCRIPTION";
	private static final String EXTRA_LANDING_FEATURE_TITLE = "com.veldaro.consumermobile.common.landing.BaseLandingFragment.EXTRA_LANDING_FEATURE_TITLE";
	private static final String EXTRA_LANDING_IMAGE = "com.veldaro.consumermobile.common.landing.BaseLandingFragment.EXTRA_LANDING_IMAGE";
	private static final String EXTRA_LANDING_TYPE = "com.veldaro.consumermobile.common.landing.BaseLandingFragment.EXTRA_LANDING_TYPE";
	private BaseLandingListener baseLandingListener;
	private int color;
	private String description;
	private TextView featureDescriptionText;
	private LinearLayout featureLinearLayout;
	private TextView featureTitleText;
	private VeldaroButton findAVeldaroButton;
	private int heroImageScr;
	private ImageView loadingIcon;
	private ImageView locationIcon;
	private String title;
	private ImageView rip;
	private ImageView heroImage;
	private LandingCondition landingCondition;
	private VeldaroButton permissionButton;
	private VeldaroButton sessionRetryButton;
	private TextView titleTextView;
	/**
	 * Forces the next updateLandingFragment call to run even if it gets the same condition object
	 * as current.
	 */
	private boolean firstSet = true;
	/**
	 * The condition last applied, compared by reference and not with equals.
	 */
	private LandingCondition current = null;

	/**
	 * Sets only the bottom padding, to the system bar bottom inset plus the given base padding;
	 * for example a base of 32 px and an inset of 48 px gives 80 px. Returning the insets instead
	 * of a consumed value lets the rest of the view tree still receive them.
	 */
	public static WindowInsetsCompat applyBottomInsetPadding(int padding, View view, WindowInsetsCompat paddingInsets)
	{
		Insets systemBarsInsets = paddingInsets.getInsets(WindowInsetsCompat.Type.systemBars()); //  ensuring that the systemBars are accounted for;
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), systemBarsInsets.bottom + padding);
		return paddingInsets;
	}

	/**
	 * The values go through the arguments Bundle, so getArgumentsFromBundle can rebuild the same
	 * state when the fragment is recreated.
	 */
	public static BaseLandingFragment newInstance(LandingCondition landingCondition, String title, String description, @ColorRes int color, @DrawableRes int newImg)
	{
		BaseLandingFragment f = new BaseLandingFragment();
		Bundle args = putArgumentsInBundle(landingCondition, title, description, color, newImg);
		f.setArguments(args);
		return f;
	}

	/**
	 * Each key here must match the one read in getArgumentsFromBundle. color and newImg are
	 * resource ids, not resolved colour or drawable values.
	 */
	public static Bundle putArgumentsInBundle(LandingCondition landingCondition, String title, String description, @ColorRes int color, @DrawableRes int newImg)
	{
		final Bundle args = new Bundle();
		args.putParcelable(EXTRA_LANDING_TYPE, landingCondition);
		args.putString(EXTRA_LANDING_FEATURE_TITLE, title);
		args.putString(EXTRA_LANDING_FEATURE_DESCRIPTION, description);
		args.putInt(EXTRA_LANDING_COLOR, color);
		args.putInt(EXTRA_LANDING_IMAGE, newImg);
		return args;
	}

	@Override
	public String getAnalyticsName()
	{
		return "LandingFragment";
	}

	@Override
	public void getArgumentsFromBundle(Bundle args)
	{
		super.getArgumentsFromBundle(args);
		landingCondition = args.getParcelable(EXTRA_LANDING_TYPE);
		title = args.getString(EXTRA_LANDING_FEATURE_TITLE);
		description = args.getString(EXTRA_LANDING_FEATURE_DESCRIPTION);
		color = args.getInt(EXTRA_LANDING_COLOR);
		heroImageScr = args.getInt(EXTRA_LANDING_IMAGE);
	}

	@Override
	public void onAttach(@NonNull Context context)
	{
		super.onAttach(context);
		// The host context must implement BaseLandingListener; otherwise this cast throws
		// ClassCastException on attach.
		baseLandingListener = (BaseLandingListener) context;
	}

	@Override
	@Nullable
	public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_base_landing, container, false);
		featureLinearLayout = view.findViewById(R.id.fragment_landing_feature_layout);
		titleTextView = view.findViewById(R.id.fragment_landing_title);
		permissionButton = view.findViewById(R.id.fragment_landing_permission_button);
		findAVeldaroButton = view.findViewById(R.id.fragment_landing_find_a_veldaro_button);
		sessionRetryButton = view.findViewById(R.id.fragment_landing_session_retry_button);
		heroImage = view.findViewById(R.id.fragment_landing_hero_image);
		locationIcon = view.findViewById(R.id.landing_icon_location);
		loadingIcon = view.findViewById(R.id.landing_icon_loading);
		rip = view.findViewById(R.id.fragment_landing_rip);
		featureDescriptionText = view.findViewById(R.id.landing_feature_description_text);
		featureTitleText = view.findViewById(R.id.landing_feature_title_text);
		featureTitleText.setText(this.title);
		featureDescriptionText.setText(this.description);
		// heroImageScr is a drawable resource id from the arguments.
		heroImage.setImageDrawable(ContextCompat.getDrawable(parentActivity, heroImageScr));
		// Compares colour resource ids. Only the red and blue ids restyle the panel and tint rip;
		// any other id keeps the layout's own background and tint.
		if (this.color == R.color.veldaro_red)
		{
			featureLinearLayout.setBackgroundColor(
					ContextCompat.getColor(parentActivity, R.color.veldaro_red_highlight));
			rip.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(parentActivity, R.color.veldaro_red)));
		}
		else if (this.color == R.color.veldaro_blue)
		{
			featureLinearLayout.setBackgroundColor(ContextCompat.getColor(parentActivity, R.color.veldaro_blue_highlight));
			rip.setImageTintList(
					ColorStateList.valueOf(ContextCompat.getColor(parentActivity, R.color.veldaro_blue)));
		}
		// Each listener passes its own button, so the shared listener can tell the three taps
		// apart by view.
		permissionButton.setOnClickListener(v -> baseFragmentListener.onButtonClicked(permissionButton));
		findAVeldaroButton.setOnClickListener(v -> baseFragmentListener.onButtonClicked(findAVeldaroButton));
		sessionRetryButton.setOnClickListener(v -> baseFragmentListener.onButtonClicked(sessionRetryButton));
		// Runs after all views are bound. This call always applies because firstSet is reset to
		// true for the newly created views.
		firstSet = true;
		updateLandingFragment(landingCondition);
		// The base padding is read once and captured, so every insets dispatch computes from the
		// same base instead of adding onto padding already applied.
		final int startingPadding = getResources().getDimensionPixelSize(R.dimen.scan_and_go_landing_padding);
		ViewCompat.setOnApplyWindowInsetsListener(featureLinearLayout, (v, insets) -> applyBottomInsetPadding(startingPadding, v, insets));
		return view;
	}

	public void updateLandingFragment(LandingCondition landingCondition)
	{
		// Skips the work only when the same object is passed again after the first application; a
		// different instance with equal flags is still applied.
		if (landingCondition == current && !firstSet)
		{
			return;
		}
		// current is recorded before the view check. If views are not bound yet, a later call with
		// the same object is skipped until onCreateView sets firstSet again and applies the
		// argument condition.
		firstSet = false;
		current = landingCondition;
		if (featureLinearLayout == null)
		{
			Loggable.log(Log.ERROR, TAG, "Views were null when update landing fragment was shown");
			return;
		}
		if (landingCondition.isTopLinearLayoutVisible())
		{
			featureLinearLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			featureLinearLayout.setVisibility(View.GONE);
		}
		if (landingCondition.isTitleTextViewVisbile())
		{
			titleTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			titleTextView.setVisibility(View.GONE);
		}
		// The text is set even when the title is GONE, so it is already in place if a later
		// condition shows it.
		titleTextView.setText(landingCondition.getTitleTextViewText());
		final String permissionButtonText = landingCondition.getPermissionButtonText();
		// A non-null permission text is what shows the permission button; null hides it.
		if (permissionButtonText != null)
		{
			permissionButton.setVisibility(View.VISIBLE);
			permissionButton.setText(permissionButtonText);
		}
		else
		{
			permissionButton.setVisibility(View.GONE);
		}
		if (landingCondition.isFindAVeldaroButtonVisible())
		{
			findAVeldaroButton.setVisibility(View.VISIBLE);
		}
		else
		{
			findAVeldaroButton.setVisibility(View.GONE);
		}
		if (landingCondition.isRetryButtonVisible())
		{
			sessionRetryButton.setVisibility(View.VISIBLE);
		}
		else
		{
			sessionRetryButton.setVisibility(View.GONE);
		}
		if (landingCondition.isLocationIconVisible())
		{
			locationIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			locationIcon.setVisibility(View.GONE);
		}
		if (landingCondition.isLoadingIconVisible())
		{
			loadingIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			loadingIcon.setVisibility(View.GONE);
		}
		// Runs only after every view has been updated, and not on the early returns above.
		baseLandingListener.onLandingPageChanged(landingCondition);
	}
}
