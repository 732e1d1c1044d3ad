/*
 * Bottom sheet asking the user to allow push notifications, with allow and skip controls. Both
 * controls are forwarded to the inherited baseFragmentListener, which decides what each one does.
 * Each time the sheet is built, the current time is stored as the last push check. Each time the
 * fragment resumes, a flag marks that a permission prompt has been shown in this session.
 */
package com.veldaro.consumermobile.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.ImageWithBottomSheetFragment;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

public class PushPermissionFragment extends ImageWithBottomSheetFragment {

    private VeldaroButton allowPush;
    private TextView skipPush;

    /**
     * These static entry points let code outside the class trigger the same handlers as the click
     * listeners.
     */
    public static void onAllowClick(PushPermissionFragment fragment, View view) {
        fragment.onAllowPushClick(view);
    }

    public static void onSkipClick(PushPermissionFragment fragment, View view) {
        fragment.onSkipPushClick(view);
    }

    private void onAllowPushClick(View view) {
        baseFragmentListener.onButtonClicked(allowPush);
    }

    private void onSkipPushClick(View view) {
        baseFragmentListener.onButtonClicked(skipPush);
    }

    @Override
    public String getAnalyticsName() {
        return "PushPermission";
    }

    @Override
    public void buildBottomSheet(LayoutInflater layoutInflater, RelativeLayout bottomView) {
        super.buildBottomSheet(layoutInflater, bottomView);
        View v = layoutInflater.inflate(R.layout.fragment_register_push, bottomView, false);
        allowPush = v.findViewById(R.id.register_allow_push);
        skipPush = v.findViewById(R.id.register_skip_push);

        allowPush.setOnClickListener(this::onAllowPushClick);
        skipPush.setOnClickListener(this::onSkipPushClick);

        // The view is added to the container only after both listeners are attached.
        bottomView.addView(v);

        // The check time is recorded when the sheet is built, whether or not the user then allows
        // or skips.
        PreferenceObjectWriter.putLastPushCheckedTime(parentActivity,DateUtils.getCurrentTimeMillis());
    }

    public static PushPermissionFragment newInstance() {

        // Reuses the base class's arguments for the background image, flag and colour, and falls
        // back to an empty bundle if there are none.
        Bundle pushPermissionBundle = ImageWithBottomSheetFragment.newInstance(R.drawable.push_permission_bg, false,
                R.color.veldaro_red_highlight).getArguments();
        if (pushPermissionBundle == null) {
            pushPermissionBundle = new Bundle();
        }

        PushPermissionFragment pushPermissionFragment = new PushPermissionFragment();
        pushPermissionFragment.setArguments(pushPermissionBundle);
        return pushPermissionFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the per-session prompt flag on every resume, not just the first.
        PreferenceObjectWriter.putBoolean(parentActivity,
                TutorialPreferenceWriter.PERMISSION_PROMPT_THIS_SESSION,
                true);
    }
}
