/*
 * Connects a PinEntryEditText to CreatePinFragment. When four characters are entered, the fragment
 * confirms the entry; clearing every character does nothing.
 */
package app.pin;

import com.veldaro.consumermobile.common.ui.pin.CreatePinFragment;
import com.veldaro.consumermobile.common.ui.view.PinEntryEditText;

public final class PinEntryListener implements PinEntryEditText.PinEntryInterface {

    public final CreatePinFragment fragment;

    public PinEntryListener(CreatePinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void allCharsDeleted() {
    }

    @Override
    public void fourCharsEntered() {
        // The fragment is passed in explicitly because confirmPinEntry is called through the class
        // rather than on the instance.
        CreatePinFragment.confirmPinEntry(fragment);
    }
}
