/*
 * Routes TextWatcher callbacks for several unrelated screens through one class. The constructor
 * pairs a target object with an integer type, and each callback switches on that type, casts the
 * object to the matching screen class and calls that class's static helpers. Only onTextChanged
 * and afterTextChanged do any work, since every case in beforeTextChanged is empty. The caller
 * must pass an object whose class matches the type, or the cast throws ClassCastException on the
 * first edit. A type outside 0 to 7 takes the lookup-fragment default in onTextChanged and does
 * nothing in afterTextChanged.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.veldaro.consumermobile.account.ui.fragment.ChangePasswordFragment;
import com.veldaro.consumermobile.common.ui.view.materialsearchview.MaterialSearchView;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsFragment;
import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyEditFragment;
import com.veldaro.consumermobile.pay.ui.creditcard.CreditCardBaseFragment;
import com.veldaro.consumermobile.pay.ui.giftcard.EditGiftCardFragment;
import com.veldaro.consumermobile.jalsatix.ui.fragment.ScanAndGoBarcodeTroubleFragment;
import com.veldaro.consumermobile.jalsatix.ui.fragment.JalsaTixLookupFragment;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;

/**
 * Shared text watcher; {@code type} selects which screen {@code object} is and what to do with it.
 */
public final class MultiTextWatcher implements TextWatcher {

    /**
     * Target screen or view. Its runtime class must match type, because each case casts it without
     * checking first.
     */
    public final Object object;

    /**
     * Picks the branch in every callback and is fixed at construction.
     */
    public final int type;

    public MultiTextWatcher(Object object, int type) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Every case is empty, so the state before an edit is ignored for all types.
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (type) {
            case 0:
                // Type 0 runs three calls on each keystroke, in this order: the search view stores
                // the new query, re-filters its suggestions, then reports the change.
                MaterialSearchView searchView = (MaterialSearchView) object;
                MaterialSearchView.updateUserQuery(searchView, s);
                MaterialSearchView.filterSuggestions(searchView, s);
                MaterialSearchView.notifyQueryTextChange(searchView, s);
                break;
            case 1:
                break;
            case 2:
                FindAVeldaroActivity findAVeldaroActivity = (FindAVeldaroActivity) object;
                // The clear button stays hidden while the field is empty and appears as soon as it
                // holds at least one character.
                if (s.length() <= 0) { // length == 0
                    FindAVeldaroActivity.getClearButton(findAVeldaroActivity).setVisibility(View.GONE);
                } else {
                    FindAVeldaroActivity.getClearButton(findAVeldaroActivity).setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                ScanAndGoBarcodeTroubleFragment scanAndGoBarcodeTroubleFragment = (ScanAndGoBarcodeTroubleFragment) object;
                // Type 7 maps text length to a lookup type, checking the longest threshold first.
                // Length 14 or more gives 3, exactly 13 gives 2, 9 to 12 gives 1, and 0 to 8 gives
                // 0. For example, a 13-character entry fails the first test, passes the second and
                // gets 2.
                if (s.length() > 13) {
                    ScanAndGoBarcodeTroubleFragment.setLookupType(scanAndGoBarcodeTroubleFragment, 3);
                } else if (s.length() > 12) {
                    ScanAndGoBarcodeTroubleFragment.setLookupType(scanAndGoBarcodeTroubleFragment, 2);
                } else if (s.length() > 8) {
                    ScanAndGoBarcodeTroubleFragment.setLookupType(scanAndGoBarcodeTroubleFragment, 1);
                } else {
                    ScanAndGoBarcodeTroubleFragment.setLookupType(scanAndGoBarcodeTroubleFragment, 0);
                }
                // The lookup type is read back from the fragment and then applied. Only after that
                // update is the submit button enabled or disabled, according to whether the input
                // field reports itself valid.
                ScanAndGoBarcodeTroubleFragment.applyLookupType(scanAndGoBarcodeTroubleFragment, ScanAndGoBarcodeTroubleFragment.getLookupType(scanAndGoBarcodeTroubleFragment));
                ScanAndGoBarcodeTroubleFragment.getSubmitButton(scanAndGoBarcodeTroubleFragment).setEnabled(ScanAndGoBarcodeTroubleFragment.getInputField(scanAndGoBarcodeTroubleFragment).isValid(true));
                break;
            default:
                // Handles every type not listed above with the same scheme as type 7, but it has
                // no level 3. A 14-character entry therefore also gets lookup type 2.
                JalsaTixLookupFragment jalsaTixLookupFragment = (JalsaTixLookupFragment) object;
                if (s.length() > 12) { // length >= 13
                    JalsaTixLookupFragment.setLookupType(jalsaTixLookupFragment, 2);
                } else if (s.length() > 8) { // length >= 9
                    JalsaTixLookupFragment.setLookupType(jalsaTixLookupFragment, 1);
                } else {
                    JalsaTixLookupFragment.setLookupType(jalsaTixLookupFragment, 0);
                }
                // Same order as type 7: apply the stored lookup type first, then set the submit
                // button from the field's validity.
                JalsaTixLookupFragment.applyLookupType(jalsaTixLookupFragment, JalsaTixLookupFragment.getLookupType(jalsaTixLookupFragment));
                JalsaTixLookupFragment.getSubmitButton(jalsaTixLookupFragment).setEnabled(JalsaTixLookupFragment.getInputField(jalsaTixLookupFragment).isValid(true));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (type) {
            case 0:
                break;
            case 1:
                // Type 1 re-evaluates the save action after every edit. The edited text itself is
                // not passed along.
                CreditCardBaseFragment creditCardBaseFragment = (CreditCardBaseFragment) object;
                creditCardBaseFragment.enableSave();
                break;
            case 2:
                break;
            case 3:
                // Types 3 and 4 only notify their fragment and do not hand over the text.
                ChangePasswordFragment.onInputChanged((ChangePasswordFragment) object);
                break;
            case 4:
                ContactUsFragment.notifyFormUpdated((ContactUsFragment) object);
                break;
            case 5:
                EditGiftCardFragment editGiftCardFragment = (EditGiftCardFragment) object;
                // Type 5 passes an empty string when the Editable is null, so the fragment always
                // receives a non-null string.
                if (s != null) {
                    EditGiftCardFragment.onInputChanged(editGiftCardFragment, s.toString());
                } else {
                    EditGiftCardFragment.onInputChanged(editGiftCardFragment, "");
                }
                break;
            case 6:
                LoyaltyEditFragment loyaltyEditFragment = (LoyaltyEditFragment) object;
                // Type 6 forwards the full current text as a string.
                LoyaltyEditFragment.onInputChanged(loyaltyEditFragment, s.toString());
                break;
            case 7:
                break;
        }
    }
}
