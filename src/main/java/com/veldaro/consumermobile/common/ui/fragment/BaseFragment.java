/*
 * Base for the app's fragments. On attach it takes the host as the button-click listener. On
 * create it caches the activity, resources and fragment manager, then feeds the arguments and the
 * saved state to two overridable hooks. On every resume it reports the screen to Analytics.
 * Subclasses supply an analytics name and may override the title, colour and feature-flag hooks.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.Analytics;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds the simple name of the runtime subclass, not of BaseFragment.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected Resources resources;
    protected BaseActivity parentActivity;
    protected FragmentManager fragmentManager;
    protected BaseFragmentListener baseFragmentListener;

    public abstract String getAnalyticsName();

    public void getArgumentsFromBundle(Bundle bundle) {
    }

    public void getArgumentsSavedInstance(Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement BaseFragmentListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        baseFragmentListener = (BaseFragmentListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host activity to be a BaseActivity, and the fragment manager below comes
        // from it.
        parentActivity = (BaseActivity) getActivity();
        resources = getResources();
        fragmentManager = parentActivity.getSupportFragmentManager();

        Bundle args = getArguments();

        // Arguments are applied first and saved state second, so values restored from saved state
        // override the original arguments.
        if (args != null) {
            getArgumentsFromBundle(args);
        }

        if (savedInstanceState != null) {
            getArgumentsSavedInstance(savedInstanceState);
        }
    }

    // Returns TAG by default.
    public String getFragmentTag() {
        return TAG;
    }

    public int getTitle() {
        return -1;
    }

    public int getTitleColor() {
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        reportCurrentScreen();
    }

    /**
     * Runs on each onResume, so returning to the fragment reports the screen again.
     */
    public void reportCurrentScreen() {
        Analytics.setCurrentScreen(parentActivity, this);
    }

    public void onFeatureFlagUpdate() {
        //Empty by Default.
    }

    public interface BaseFragmentListener {
        void onButtonClicked(View view);
    }
}
