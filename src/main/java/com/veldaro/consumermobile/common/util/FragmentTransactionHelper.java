package com.veldaro.consumermobile.common.util;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment replacements and dialog showing, shared by the screens.
 */
public class FragmentTransactionHelper {

    /**
     * How the incoming fragment enters and the outgoing one leaves.
     */
    public enum AnimationType {
        NONE,
        FADE,
        SLIDE
    }

    private FragmentTransactionHelper() {
    }

    public static void replace(Activity activity, FragmentManager fragmentManager, int containerId, Fragment fragment,
                               String tag, boolean addToBackStack) {
        replace(activity, fragmentManager, containerId, fragment, AnimationType.NONE, tag, addToBackStack, false);
    }

    public static void replace(Activity activity, FragmentManager fragmentManager, int containerId, Fragment fragment,
                               AnimationType animationType, String tag, boolean addToBackStack) {
        replace(activity, fragmentManager, containerId, fragment, animationType, tag, addToBackStack, false);
    }

    /**
     * Puts the fragment into the container under the tag; with addToBackStack, back brings the
     * previous one again, under the same tag. Nothing happens for a destroyed activity. With
     * allowStateLoss the transaction is also committed after the state was saved, and is lost if
     * the activity is then recreated.
     */
    public static void replace(Activity activity, FragmentManager fragmentManager, int containerId, Fragment fragment,
                               AnimationType animationType, String tag, boolean addToBackStack, boolean allowStateLoss) {
        if (activity == null || activity.isDestroyed() || fragmentManager == null || fragment == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (animationType == null ? AnimationType.NONE : animationType) {
            case FADE:
                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case SLIDE:
                transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            default:
                break;
        }
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * Shows the dialog under the tag. After the state was saved it is still added, allowing the
     * state loss, since a dialog is the outcome the user waits for.
     */
    public static void showDialogFragment(FragmentManager fragmentManager, DialogFragment dialogFragment, String tag) {
        if (fragmentManager == null || dialogFragment == null) {
            return;
        }
        if (fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction().add(dialogFragment, tag).commitAllowingStateLoss();
        } else {
            dialogFragment.show(fragmentManager, tag);
        }
    }
}
