/*
 * Forwards clicks on the camera-permission screen to the fragment's allow or skip handler, picked
 * by the selector stored at construction, passing along the clicked view.
 */
package app.login;

import android.view.View;

import com.veldaro.consumermobile.login.ui.CameraPermissionFragment;

public final class CameraPermissionClickListener implements View.OnClickListener {
    // Picks which fragment handler this listener forwards to.
    public final int selector;
    public final CameraPermissionFragment fragment;

    public CameraPermissionClickListener(CameraPermissionFragment cameraPermissionFragment, int selector) {
        this.selector = selector;
        this.fragment = cameraPermissionFragment;
    }

    @Override
    public final void onClick(View view) {
        // Selector 0 means allow; every other value, for example 1, 7 or -1, calls the skip
        // handler.
        switch (this.selector) {
            case 0:
                CameraPermissionFragment.onAllowClick(this.fragment, view);
                return;
            default:
                CameraPermissionFragment.onSkipClick(this.fragment, view);
                return;
        }
    }
}
