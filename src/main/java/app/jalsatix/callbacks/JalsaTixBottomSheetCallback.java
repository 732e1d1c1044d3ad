/*
 * Ties the scanner to the bottom sheet's state. An expanded sheet pauses scanning and lets the
 * lookup list scroll; a collapsed sheet resumes scanning and locks scrolling.
 */
package app.jalsatix.callbacks;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.veldaro.consumermobile.jalsatix.ui.JalsaTixActivity;

public final class JalsaTixBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final JalsaTixActivity activity;

    public JalsaTixBottomSheetCallback(JalsaTixActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        // Dragging, settling, hidden and any other states change nothing here.
        switch (newState) {
            case BottomSheetBehavior.STATE_EXPANDED:
                activity.stopScanning();
                // The lookup fragment is touched only when the activity reports it valid, so a
                // missing fragment skips just the scroll change and scanning still stops.
                if (activity.isFragmentValid(JalsaTixActivity.getItemLookUpFragment(activity)))
                    JalsaTixActivity.getItemLookUpFragment(activity).setScrollingEnabled(true);
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                activity.startScanning(); //After collapsing, scan.
                if (activity.isFragmentValid(JalsaTixActivity.getItemLookUpFragment(activity)))
                    JalsaTixActivity.getItemLookUpFragment(activity).setScrollingEnabled(false);
                break;
        }
    }
}
