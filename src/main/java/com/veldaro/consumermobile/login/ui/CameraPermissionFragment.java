/*
 * Shows a camera-access prompt as a bottom sheet over a full-size image, with an allow button and
 * a skip link that both report to baseFragmentListener, passing the clicked view so the listener
 * can tell them apart. newInstance stores the chosen type in the arguments bundle, and
 * getArgumentsFromBundle restores it into fragmentType. buildBottomSheet then inflates the sheet,
 * wires the clicks and records when the camera check happened. For the FEATURE type only, it also
 * swaps in feature-specific texts.
 */
package com.veldaro.consumermobile.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.ImageWithBottomSheetFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CameraPermissionFragment extends ImageWithBottomSheetFragment {
    private TextView title;
    private TextView message;
    private VeldaroButton allowFeature;
    private TextView skipFeature;

    /**
     * Key under which the prompt type travels in the arguments bundle; newInstance writes it and
     * getArgumentsFromBundle reads it.
     */
    private static final String EXTRA_FRAGMENT_TYPE = "com.veldaro.consumermobile.login.ui.CameraPermissionFragment.EXTRA_FRAGMENT_TYPE";

    @Retention(RetentionPolicy.SOURCE)
    public @interface CAMERA_PERMISSION_FRAGMENT_TYPE {}

    /**
     * FEATURE is 1 and PERMISSION is 2; only FEATURE changes the texts in buildBottomSheet, while
     * any other value keeps the texts from the layout.
     */
    public static final int FEATURE = 1;
    public static final int PERMISSION = FEATURE + 1;

    private int fragmentType = FEATURE;

    public static void onAllowClick(CameraPermissionFragment fragment, View view) { fragment.handleAllowFeatureClick(view); }
    public static void onSkipClick(CameraPermissionFragment fragment, View view) { fragment.handleSkipFeatureClick(view); }
    private void handleAllowFeatureClick(View view) { baseFragmentListener.onButtonClicked(allowFeature); }
    private void handleSkipFeatureClick(View view) { baseFragmentListener.onButtonClicked(skipFeature); }

    public static CameraPermissionFragment newInstance(@CAMERA_PERMISSION_FRAGMENT_TYPE int type) {
         // Calls the base factory only for its argument bundle, which holds the camera image, the
         // false flag and the highlight colour, then adds the type to it; the base fragment
         // instance itself is discarded.
         Bundle args = ImageWithBottomSheetFragment
                .newInstance(R.drawable.bg_camera_access, false, R.color.veldaro_red_highlight)
                .getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(EXTRA_FRAGMENT_TYPE,type);
        CameraPermissionFragment fragment = new CameraPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void buildBottomSheet(LayoutInflater inflater, RelativeLayout bottomSheetView) {
        super.buildBottomSheet(inflater, bottomSheetView);
        View view = inflater.inflate(R.layout.fragment_register_camera, bottomSheetView, false);

        title = view.findViewById(R.id.fragment_register_camera_title);
        message = view.findViewById(R.id.fragment_register_camera_message);
        allowFeature = view.findViewById(R.id.register_allow_camera);
        skipFeature = view.findViewById(R.id.register_skip_camera);

        allowFeature.setOnClickListener(this::handleAllowFeatureClick);
        skipFeature.setOnClickListener(this::handleSkipFeatureClick);

        bottomSheetView.addView(view);

        // Stores the current time every time the sheet is built, so the stored value marks the
        // latest showing of this prompt.
        PreferenceObjectWriter.putLastCameraCheckedTime(parentActivity, DateUtils.getCurrentTimeMillis());

        if(fragmentType == FEATURE) {
            title.setText(R.string.camera_required);
            message.setText(R.string.camera_feature_needed);
            skipFeature.setText(R.string.dont_want_to_use_feature);
        }
    }

    @Override
    public String getAnalyticsName() {
        return "PermissionRequestCamera";
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);
        // getInt yields 0 when the key is absent, which matches neither FEATURE nor PERMISSION, so
        // the layout texts stay.
        this.fragmentType = arguments.getInt(EXTRA_FRAGMENT_TYPE);
    }
}
