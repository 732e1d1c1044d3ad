/*
 * Routes a text field's editor action to one of two static handlers on the age verification
 * fragment, passing the fragment along with the action's arguments.
 */
package wellazo;

import android.view.KeyEvent;
import android.widget.TextView;

import com.veldaro.consumermobile.account.ui.verification.AgeVerificationFragment;

/**
 * Forwards editor actions to one of two handlers of {@link AgeVerificationFragment}, chosen by mode.
 */
public final class AgeVerificationEditorListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final AgeVerificationFragment fragment;

    public AgeVerificationEditorListener(AgeVerificationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // Mode 0 selects the last-name handler and any other value selects the address handler;
        // the handler's result becomes the listener's result.
        switch (this.mode) {
            case 0:
                return AgeVerificationFragment.onLastNameEditorAction(this.fragment, view, actionId, event);
            default:
                return AgeVerificationFragment.onAddressEditorAction(this.fragment, view, actionId, event);
        }
    }
}
