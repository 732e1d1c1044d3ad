package listeners;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.jalsatix.ui.fragment.JalsaTixLookupFragment;
import com.veldaro.consumermobile.jalsatix.ui.fragment.ScanAndGoBarcodeTroubleFragment;

/**
 * Validates a barcode typed by hand on the barcode trouble screens. The text watcher picks the
 * barcode type from the entry's length first; the entry is valid when it is all digits and
 * complete for that type: 6 to 8 digits for UPC-E, 12 for UPC-A, 13 for EAN-13 and 14 or more
 * for a shop order.
 */
public final class BarcodeEntryValidationListener implements VeldaroEditText.EditTextValidationListener {
    public final BaseFragment fragment;

    public BarcodeEntryValidationListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getErrorTextForInput(String input) {
        return fragment.getString(R.string.barcode_entry_invalid);
    }

    @Override
    public boolean validate(String input) {
        if (input == null || input.isEmpty() || !input.chars().allMatch(Character::isDigit)) {
            return false;
        }
        int length = input.length();
        switch (getLookupType()) {
            case ScanAndGoBarcodeTroubleFragment.BARCODE_UPCE:
                return length >= 6 && length <= 8;
            case ScanAndGoBarcodeTroubleFragment.BARCODE_UPCA:
                return length == 12;
            case ScanAndGoBarcodeTroubleFragment.BARCODE_EAN13:
                return length == 13;
            default:
                return length >= 14;
        }
    }

    private int getLookupType() {
        if (fragment instanceof ScanAndGoBarcodeTroubleFragment) {
            return ScanAndGoBarcodeTroubleFragment.getLookupType((ScanAndGoBarcodeTroubleFragment) fragment);
        }
        return JalsaTixLookupFragment.getLookupType((JalsaTixLookupFragment) fragment);
    }
}
