/*
 * Shows a fixed verification-progress view. It takes no arguments, keeps no state and reports no
 * analytics name.
 */
package com.veldaro.consumermobile.account.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;

public class VerificationProgressFragment extends BaseFragment {

    public static VerificationProgressFragment newInstance() {
        return new VerificationProgressFragment();
    }

    @Nullable
    @Override
    public String getAnalyticsName() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.cell_verification_progress, container, false);
    }
}
