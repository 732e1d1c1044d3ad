package transferfunds;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsFromFragment;

/**
 * TextWatcher for the inputs of the transfer-from Fragment; re-checks the inputs after each change.
 */
public final class CardNumberTextWatcher implements TextWatcher {
    /** Selects which input of the parent Fragment this watcher handles */
    public final int index;
    /** Parent Fragment for access to methods from inside */
    public final TransferFundsFromFragment fragment;

    /**
     * @param fragment Parent Fragment for access to methods from inside
     * @param index    selects which input this watcher handles
     */
    public CardNumberTextWatcher(TransferFundsFromFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Single function implementation of the TextWatcher class.  This is called just before text is
     * going to be changed.
     *
     * @param s     sequence of input characters still not updated
     * @param start start position of where the text should be changed
     * @param count number of  characters changed between the CharSequence and the position of start
     *              (0 - count), or they can be found between start and end
     * @param after size of the sequence that is going to be inserted and replaced the section
     *              from start to start + count
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Index 0 routes to the first input. Every other value, including negative ones, routes to
        // the second.
        switch (index) {
            case 0:
                beforeFirstInputChanged(s, start, count, after);
                break;
            default:
                beforeSecondInputChanged(s, start, count, after);
        }
    }

    /**
     * Single function Implementation of the TextWatcher class. This is called while the text is changed.
     *
     * @param s      sequence of input characters still not updated
     * @param start  start position of where the text should be changed
     * @param before number of  characters changed between the CharSequence and the position of start
     *               (0 - before), or they can be found between 0 and before.
     * @param count  size of the sequence that is going to be inserted and replaced
     *               the section from start to start + count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the same routing by index as beforeTextChanged, so a watcher always handles one
        // input for all its callbacks.
        switch (index) {
            case 0:
                onFirstInputChanged(s, start, before, count);
                break;
            default:
                onSecondInputChanged(s, start, before, count);
        }
    }

    /**
     * Single function implementation of the TextWatcher class.  This function gets called after the
     * text has changed and lets the parent Fragment re-check its inputs.
     *
     * @param editable the user input editable
     */
    @Override
    public void afterTextChanged(@NonNull Editable editable) {
        // Both branches make the same call, so a change to either input re-checks the fragment's
        // save state, whatever the index.
        switch (index) {
            case 0:
                // This runs after the text has changed, so the re-check sees the new value, not
                // the one before the edit.
                TransferFundsFromFragment.enableSaveFromFragment(fragment);
                break;
            default:
                TransferFundsFromFragment.enableSaveFromFragment(fragment);
        }
    }

    /**
     * Does nothing. The before and on callbacks for both inputs leave the work to
     * afterTextChanged.
     */
    private void beforeFirstInputChanged(CharSequence s, int start, int count, int after) {
        // Not Used
    }

    /**
     * @param s      sequence of input characters still not updated
     * @param start  start position of where the text should be changed
     * @param before number of  characters changed between the CharSequence and the position of start
     *               (0 - before), or they can be found between 0 and before.
     * @param count  size of the sequence that is going to be inserted and replaced the section from
     *               start to start + count
     */
    private void onFirstInputChanged(CharSequence s, int start, int before, int count) {
        // Not used
    }

    private void beforeSecondInputChanged(CharSequence s, int start, int count, int after) {
        // Not Used

    }

    /**
     * @param s      sequence of input characters still not updated
     * @param start  start position of where the text should be changed
     * @param before number of  characters changed between the CharSequence and the position of start
     *               (0 - before), or they can be found between 0 and before.
     * @param count  size of the sequence that is going to be inserted and replaced the section from
     *               start to start + count
     */
    private void onSecondInputChanged(CharSequence s, int start, int before, int count) {
        //Not Used
    }
}
